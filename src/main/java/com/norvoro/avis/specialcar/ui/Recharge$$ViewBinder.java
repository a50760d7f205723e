/*
 * Wires the rating-and-fee screen's layout views into the fields of a Recharge instance, and
 * routes four view clicks to its handler methods. bind runs once per layout: each lookup is
 * required, so a missing or wrongly typed view fails straight away. The description string on each
 * call names the field, and the method where there is one, for that failure. unbind clears every
 * field that bind assigned. lin_detail is not handled here; Recharge looks it up itself in
 * initView.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

public class Recharge$$ViewBinder<T extends Recharge> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up, cast into its field and, for the four clickable ones, given a
   * listener, in that order. The same local view variable is reused for the next id, so a listener
   * must be attached before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when R.id.img_head is absent from the layout. castView throws when
    // the view is not the field's type (here CubeImageView), so a layout change that renames or
    // retypes a view breaks binding at startup.
    view = finder.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'openDriverDetail'");
    target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
    // DebouncingOnClickListener drops a further click that arrives before the current one has been
    // handled, so a quick double tap opens DriverDetail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openDriverDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.tel, "field 'tel' and method 'callDriver'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callDriver();
      }
    });
    // From here down to cost_total the views only display data, so they get a field and no
    // listener.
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
    view = finder.findRequiredView(source, R.id.rating_bar_down, "field 'rating_bar_down'");
    target.rating_bar_down = finder.castView(view, R.id.rating_bar_down, "field 'rating_bar_down'");
    view = finder.findRequiredView(source, R.id.start_fee, "field 'start_fee'");
    target.start_fee = finder.castView(view, R.id.start_fee, "field 'start_fee'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.distance_fee, "field 'distance_fee'");
    target.distance_fee = finder.castView(view, R.id.distance_fee, "field 'distance_fee'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.time_fee, "field 'time_fee'");
    target.time_fee = finder.castView(view, R.id.time_fee, "field 'time_fee'");
    view = finder.findRequiredView(source, R.id.long_distance_fee, "field 'long_distance_fee'");
    target.long_distance_fee = finder.castView(view, R.id.long_distance_fee, "field 'long_distance_fee'");
    view = finder.findRequiredView(source, R.id.night_fee, "field 'night_fee'");
    target.night_fee = finder.castView(view, R.id.night_fee, "field 'night_fee'");
    view = finder.findRequiredView(source, R.id.over_time_fee, "field 'over_time_fee'");
    target.over_time_fee = finder.castView(view, R.id.over_time_fee, "field 'over_time_fee'");
    view = finder.findRequiredView(source, R.id.discount_fee, "field 'discount_fee'");
    target.discount_fee = finder.castView(view, R.id.discount_fee, "field 'discount_fee'");
    view = finder.findRequiredView(source, R.id.cost_total, "field 'cost_total'");
    target.cost_total = finder.castView(view, R.id.cost_total, "field 'cost_total'");
    // cost_detail is both the fee total label and the button that shows or hides the fee breakdown
    // through toggleDetail.
    view = finder.findRequiredView(source, R.id.cost_detail, "field 'cost_detail' and method 'toggleDetail'");
    target.cost_detail = finder.castView(view, R.id.cost_detail, "field 'cost_detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleDetail();
      }
    });
    // The save click reaches rateDriver, which checks driverId before sending the rating.
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'rateDriver'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rateDriver();
      }
    });
    // recharge_text is the free-text remark that rateDriver reads, and mark shows either the
    // stored remark or a prompt.
    view = finder.findRequiredView(source, R.id.recharge_text, "field 'recharge_text'");
    target.recharge_text = finder.castView(view, R.id.recharge_text, "field 'recharge_text'");
    view = finder.findRequiredView(source, R.id.mark, "field 'mark'");
    target.mark = finder.castView(view, R.id.mark, "field 'mark'");
  }

  /**
   * Sets each of the 22 bound fields back to null. Listeners already set on the views stay
   * attached.
   */
  @Override public void unbind(T target) {
    target.img_head = null;
    target.tel = null;
    target.car_card = null;
    target.driver_name = null;
    target.car_inf = null;
    target.rating_bar = null;
    target.score = null;
    target.rating_bar_down = null;
    target.start_fee = null;
    target.distance = null;
    target.distance_fee = null;
    target.time = null;
    target.time_fee = null;
    target.long_distance_fee = null;
    target.night_fee = null;
    target.over_time_fee = null;
    target.discount_fee = null;
    target.cost_total = null;
    target.cost_detail = null;
    target.save = null;
    target.recharge_text = null;
    target.mark = null;
  }
}
