/*
 * Connects CompanyReserve's view fields to the views in its layout and routes their clicks to the
 * activity's handler methods. bind takes each id in turn. It looks up the view through the finder,
 * casts it into the matching field, and for clickable views attaches a debounced listener that
 * calls one handler on the target. unbind clears every field that bind assigned, so after it the
 * activity holds no view references from this binding.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

/**
 * T is bounded by CompanyReserve, so the same binder serves that activity or any subclass of it,
 * and it can reach the package-private fields and handlers directly.
 */
public class CompanyReserve$$ViewBinder<T extends com.norvoro.avis.specialcar.ui.CompanyReserve> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first lookup per id also names the click handler in its description, so a missing view
    // reports both the field and the method that needed it.
    view = finder.findRequiredView(source, R.id.rel_flight_code, "field 'rel_flight_code' and method 'onFlightClick'");
    // castView converts the found View to the field's declared type, here RelativeLayout, and
    // fails with the field's name if the layout holds a different widget class.
    target.rel_flight_code = finder.castView(view, R.id.rel_flight_code, "field 'rel_flight_code'");
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before the first one
    // has been handled on the main thread. A quick double tap on a row therefore opens only one
    // picker.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          // target is captured as a final parameter, so each listener always calls back into the
          // activity instance that was bound.
          target.onFlightClick();
        }
      });
    // The same find, cast and listen steps repeat for each clickable row. The only difference is
    // which handler the listener forwards to.
    view = finder.findRequiredView(source, R.id.rel_time, "field 'rel_time' and method 'onTimeClick'");
    target.rel_time = finder.castView(view, R.id.rel_time, "field 'rel_time'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          target.onTimeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rel_start, "field 'rel_start' and method 'onStartClick'");
    target.rel_start = finder.castView(view, R.id.rel_start, "field 'rel_start'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          target.onStartClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rel_end, "field 'rel_end' and method 'onEndClick'");
    target.rel_end = finder.castView(view, R.id.rel_end, "field 'rel_end'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          target.onEndClick();
        }
      });
    // The four tab views forward to selectGetAir, selectSendAir, selectGetTrain and
    // selectSendTrain. The activity also calls selectGetAir itself during setup.
    view = finder.findRequiredView(source, R.id.get_air, "field 'get_air' and method 'selectGetAir'");
    target.get_air = finder.castView(view, R.id.get_air, "field 'get_air'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          target.selectGetAir();
        }
      });
    view = finder.findRequiredView(source, R.id.send_air, "field 'send_air' and method 'selectSendAir'");
    target.send_air = finder.castView(view, R.id.send_air, "field 'send_air'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          target.selectSendAir();
        }
      });
    view = finder.findRequiredView(source, R.id.get_train, "field 'get_train' and method 'selectGetTrain'");
    target.get_train = finder.castView(view, R.id.get_train, "field 'get_train'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          target.selectGetTrain();
        }
      });
    view = finder.findRequiredView(source, R.id.send_train, "field 'send_train' and method 'selectSendTrain'");
    target.send_train = finder.castView(view, R.id.send_train, "field 'send_train'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          target.selectSendTrain();
        }
      });
    // The three car type views each forward to a handler that switches car_tag and restyles the
    // three views.
    view = finder.findRequiredView(source, R.id.car_comfortable, "field 'car_comfortable' and method 'onComfortableClick'");
    target.car_comfortable = finder.castView(view, R.id.car_comfortable, "field 'car_comfortable'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          target.onComfortableClick();
        }
      });
    view = finder.findRequiredView(source, R.id.car_bussiness, "field 'car_bussiness' and method 'onBussinessClick'");
    target.car_bussiness = finder.castView(view, R.id.car_bussiness, "field 'car_bussiness'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          target.onBussinessClick();
        }
      });
    view = finder.findRequiredView(source, R.id.car_luxury, "field 'car_luxury' and method 'onLuxuryClick'");
    target.car_luxury = finder.castView(view, R.id.car_luxury, "field 'car_luxury'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          target.onLuxuryClick();
        }
      });
    // Views with no handler, such as labels and input boxes, get only the lookup and the cast,
    // with no listener.
    view = finder.findRequiredView(source, R.id.time_txt, "field 'time_txt'");
    target.time_txt = finder.castView(view, R.id.time_txt, "field 'time_txt'");
    view = finder.findRequiredView(source, R.id.order_end, "field 'order_end'");
    target.order_end = finder.castView(view, R.id.order_end, "field 'order_end'");
    view = finder.findRequiredView(source, R.id.order_start, "field 'order_start'");
    target.order_start = finder.castView(view, R.id.order_start, "field 'order_start'");
    view = finder.findRequiredView(source, R.id.apply, "field 'apply' and method 'onApplyClick'");
    target.apply = finder.castView(view, R.id.apply, "field 'apply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          target.onApplyClick();
        }
      });
    view = finder.findRequiredView(source, R.id.contacts, "field 'contacts' and method 'onContactsClick'");
    target.contacts = finder.castView(view, R.id.contacts, "field 'contacts'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          target.onContactsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    // lin1, lin2 and lin3 are declared as plain View, so the found view is assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.lin1, "field 'lin1'");
    target.lin1 = view;
    view = finder.findRequiredView(source, R.id.lin2, "field 'lin2'");
    target.lin2 = view;
    view = finder.findRequiredView(source, R.id.lin3, "field 'lin3'");
    target.lin3 = view;
    view = finder.findRequiredView(source, R.id.notice_passage, "field 'notice_passage' and method 'onNoticeClick'");
    target.notice_passage = finder.castView(view, R.id.notice_passage, "field 'notice_passage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          target.onNoticeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.flightNo, "field 'flightNo'");
    target.flightNo = finder.castView(view, R.id.flightNo, "field 'flightNo'");
    view = finder.findRequiredView(source, R.id.lin_distance, "field 'lin_distance'");
    target.lin_distance = finder.castView(view, R.id.lin_distance, "field 'lin_distance'");
    view = finder.findRequiredView(source, R.id.lin_coupon, "field 'lin_coupon'");
    target.lin_coupon = finder.castView(view, R.id.lin_coupon, "field 'lin_coupon'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
    view = finder.findRequiredView(source, R.id.distance_text, "field 'distance_text'");
    target.distance_text = finder.castView(view, R.id.distance_text, "field 'distance_text'");
    // setOnClickListener makes pro_cost clickable. The activity turns that off again in initView,
    // after binding, until a price quote arrives.
    view = finder.findRequiredView(source, R.id.pro_cost, "field 'pro_cost' and method 'onCostClick'");
    target.pro_cost = finder.castView(view, R.id.pro_cost, "field 'pro_cost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view
        ) {
          target.onCostClick();
        }
      });
  }

  /**
   * Sets each of the 28 fields assigned in bind back to null, in the same order bind filled them.
   */
  @Override
  public void unbind(T target) {
    target.rel_flight_code = null;
    target.rel_time = null;
    target.rel_start = null;
    target.rel_end = null;
    target.get_air = null;
    target.send_air = null;
    target.get_train = null;
    target.send_train = null;
    target.car_comfortable = null;
    target.car_bussiness = null;
    target.car_luxury = null;
    target.time_txt = null;
    target.order_end = null;
    target.order_start = null;
    target.apply = null;
    target.contacts = null;
    target.name = null;
    target.tel = null;
    target.lin1 = null;
    target.lin2 = null;
    target.lin3 = null;
    target.notice_passage = null;
    target.flightNo = null;
    target.lin_distance = null;
    target.lin_coupon = null;
    target.coupon = null;
    target.distance_text = null;
    target.pro_cost = null;
  }
}
