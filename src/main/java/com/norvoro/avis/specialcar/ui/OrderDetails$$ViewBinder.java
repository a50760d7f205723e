/*
 * Connects OrderDetails to its layout. bind looks up each view by id, casts it to the type of the
 * matching field and stores it on target. For six views it also installs a click listener that
 * calls a method on target. bind can only work once the layout holding these ids is in place.
 * unbind later clears the fields it filled.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

/**
 * T only has to extend OrderDetails, so the same binder can fill a subclass instance, since every
 * access goes through fields and methods declared on OrderDetails.
 */
public class OrderDetails$$ViewBinder<T extends OrderDetails> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(this) in OrderDetails.onCreate runs this right after setContentView, so every
   * id below must exist in that layout. findRequiredView fails with the quoted description when an
   * id is absent, and castView fails when the view's type does not match the field. target is
   * final so the anonymous listeners below can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up one id and then casts it into the field's type. The description string is
    // used only in the error message when that step fails.
    view = finder.findRequiredView(source, R.id.wait_second, "field 'wait_second'");
    target.wait_second = finder.castView(view, R.id.wait_second, "field 'wait_second'");
    view = finder.findRequiredView(source, R.id.rel_waiting, "field 'rel_waiting'");
    target.rel_waiting = finder.castView(view, R.id.rel_waiting, "field 'rel_waiting'");
    view = finder.findRequiredView(source, R.id.lin_driver_inf, "field 'lin_driver_inf'");
    target.lin_driver_inf = finder.castView(view, R.id.lin_driver_inf, "field 'lin_driver_inf'");
    // When an id has both a field and a method, the field is assigned first. The same view then
    // gets a DebouncingOnClickListener that calls the method, which filters rapid repeat clicks so
    // a double tap runs it once.
    view = finder.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'openDriverDetail'");
    target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view p0 is ignored, because openDriverDetail takes no arguments and only
          // passes the order id on.
          target.openDriverDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.tel, "field 'tel' and method 'callDriver'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // callDriver reads driverPhone at click time. Until a driver info response has arrived
          // it is unset, and the click shows a toast instead of opening the dialer.
          target.callDriver();
        }
      });
    view = finder.findRequiredView(source, R.id.car_card, "field 'car_card'");
    target.car_card = finder.castView(view, R.id.car_card, "field 'car_card'");
    view = finder.findRequiredView(source, R.id.driver_name, "field 'driver_name'");
    target.driver_name = finder.castView(view, R.id.driver_name, "field 'driver_name'");
    view = finder.findRequiredView(source, R.id.car_inf, "field 'car_inf'");
    target.car_inf = finder.castView(view, R.id.car_inf, "field 'car_inf'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'rating_bar'");
    target.rating_bar = finder.castView(view, R.id.rating_bar, "field 'rating_bar'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.rel_main_two, "field 'rel_main_two'");
    target.rel_main_two = finder.castView(view, R.id.rel_main_two, "field 'rel_main_two'");
    // The second avatar calls openDriverDetailTwo, which forwards to openDriverDetail, so both
    // avatars open the same driver screen.
    view = finder.findRequiredView(source, R.id.img_head_two, "field 'img_head_two' and method 'openDriverDetailTwo'");
    target.img_head_two = finder.castView(view, R.id.img_head_two, "field 'img_head_two'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openDriverDetailTwo();
        }
      });
    // The second phone icon calls callDriverTwo, which forwards to callDriver and dials the same
    // number.
    view = finder.findRequiredView(source, R.id.tel_two, "field 'tel_two' and method 'callDriverTwo'");
    target.tel_two = finder.castView(view, R.id.tel_two, "field 'tel_two'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.callDriverTwo();
        }
      });
    view = finder.findRequiredView(source, R.id.car_card_two, "field 'car_card_two'");
    target.car_card_two = finder.castView(view, R.id.car_card_two, "field 'car_card_two'");
    view = finder.findRequiredView(source, R.id.driver_name_two, "field 'driver_name_two'");
    target.driver_name_two = finder.castView(view, R.id.driver_name_two, "field 'driver_name_two'");
    view = finder.findRequiredView(source, R.id.car_inf_two, "field 'car_inf_two'");
    target.car_inf_two = finder.castView(view, R.id.car_inf_two, "field 'car_inf_two'");
    view = finder.findRequiredView(source, R.id.rating_bar_two, "field 'rating_bar_two'");
    target.rating_bar_two = finder.castView(view, R.id.rating_bar_two, "field 'rating_bar_two'");
    view = finder.findRequiredView(source, R.id.score_two, "field 'score_two'");
    target.score_two = finder.castView(view, R.id.score_two, "field 'score_two'");
    view = finder.findRequiredView(source, R.id.rel_main, "field 'rel_main'");
    target.rel_main = finder.castView(view, R.id.rel_main, "field 'rel_main'");
    view = finder.findRequiredView(source, R.id.start_data, "field 'start_data'");
    target.start_data = finder.castView(view, R.id.start_data, "field 'start_data'");
    view = finder.findRequiredView(source, R.id.state_text, "field 'state_text'");
    target.state_text = finder.castView(view, R.id.state_text, "field 'state_text'");
    view = finder.findRequiredView(source, R.id.start, "field 'start'");
    target.start = finder.castView(view, R.id.start, "field 'start'");
    view = finder.findRequiredView(source, R.id.end, "field 'end'");
    target.end = finder.castView(view, R.id.end, "field 'end'");
    view = finder.findRequiredView(source, R.id.order_state, "field 'order_state'");
    target.order_state = finder.castView(view, R.id.order_state, "field 'order_state'");
    view = finder.findRequiredView(source, R.id.lin_top, "field 'lin_top'");
    target.lin_top = finder.castView(view, R.id.lin_top, "field 'lin_top'");
    view = finder.findRequiredView(source, R.id.cost_time, "field 'cost_time'");
    target.cost_time = finder.castView(view, R.id.cost_time, "field 'cost_time'");
    view = finder.findRequiredView(source, R.id.cost_distance, "field 'cost_distance'");
    target.cost_distance = finder.castView(view, R.id.cost_distance, "field 'cost_distance'");
    // The fee panel opens the fee detail screen through openFeeDetail.
    view = finder.findRequiredView(source, R.id.lin_fee, "field 'lin_fee' and method 'openFeeDetail'");
    target.lin_fee = finder.castView(view, R.id.lin_fee, "field 'lin_fee'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openFeeDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.now_time, "field 'now_time'");
    target.now_time = finder.castView(view, R.id.now_time, "field 'now_time'");
    view = finder.findRequiredView(source, R.id.now_distance, "field 'now_distance'");
    target.now_distance = finder.castView(view, R.id.now_distance, "field 'now_distance'");
    view = finder.findRequiredView(source, R.id.total_cost, "field 'total_cost'");
    target.total_cost = finder.castView(view, R.id.total_cost, "field 'total_cost'");
    // title_text is looked up only to attach the dotest listener. No field is assigned, which is
    // why it does not appear in unbind.
    view = finder.findRequiredView(source, R.id.title_text, "method 'dotest'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // dotest does nothing unless DEBUG is set, so in other builds this listener has no
          // effect.
          target.dotest();
        }
      });
  }

  /**
   * Clears the same 31 fields that bind assigned, in the same order. The click listeners attached
   * in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.wait_second = null;
    target.rel_waiting = null;
    target.lin_driver_inf = null;
    target.img_head = null;
    target.tel = null;
    target.car_card = null;
    target.driver_name = null;
    target.car_inf = null;
    target.rating_bar = null;
    target.score = null;
    target.rel_main_two = null;
    target.img_head_two = null;
    target.tel_two = null;
    target.car_card_two = null;
    target.driver_name_two = null;
    target.car_inf_two = null;
    target.rating_bar_two = null;
    target.score_two = null;
    target.rel_main = null;
    target.start_data = null;
    target.state_text = null;
    target.start = null;
    target.end = null;
    target.order_state = null;
    target.lin_top = null;
    target.cost_time = null;
    target.cost_distance = null;
    target.lin_fee = null;
    target.now_time = null;
    target.now_distance = null;
    target.total_cost = null;
  }
}
