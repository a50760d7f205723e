/*
 * Connects a RunningCostDetail screen to its layout. bind looks up each required view by id, casts
 * it to the type of the matching field on the target and stores it there. It also wires the detail
 * view's click to goPriceRule. unbind clears the same eight fields so the target no longer refers
 * to the views. Every lookup is required, so bind only works once the layout holding all these ids
 * is in place, and each description string names the field in the error that a missing view
 * produces.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

import in.srain.cube.image.CubeImageView;

public class RunningCostDetail$$ViewBinder<T extends RunningCostDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_car, "field 'img_car'");
    // castView checks the found view against the field type (CubeImageView here), so an img_car of
    // another type in the layout fails at bind time rather than later.
    target.img_car = finder.castView(view, R.id.img_car, "field 'img_car'");
    // The detail view is both a bound field and the click target for goPriceRule.
    view = finder.findRequiredView(source, R.id.detail, "field 'detail' and method 'goPriceRule'");
    target.detail = finder.castView(view, R.id.detail, "field 'detail'");
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // double tap does not run goPriceRule twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goPriceRule();
      }
    });
    view = finder.findRequiredView(source, R.id.startFee, "field 'startFee'");
    target.startFee = finder.castView(view, R.id.startFee, "field 'startFee'");
    view = finder.findRequiredView(source, R.id.mailFee, "field 'mailFee'");
    target.mailFee = finder.castView(view, R.id.mailFee, "field 'mailFee'");
    view = finder.findRequiredView(source, R.id.timeFee, "field 'timeFee'");
    target.timeFee = finder.castView(view, R.id.timeFee, "field 'timeFee'");
    view = finder.findRequiredView(source, R.id.longTimeFee, "field 'longTimeFee'");
    target.longTimeFee = finder.castView(view, R.id.longTimeFee, "field 'longTimeFee'");
    view = finder.findRequiredView(source, R.id.longTripFee, "field 'longTripFee'");
    target.longTripFee = finder.castView(view, R.id.longTripFee, "field 'longTripFee'");
    view = finder.findRequiredView(source, R.id.nightFee, "field 'nightFee'");
    target.nightFee = finder.castView(view, R.id.nightFee, "field 'nightFee'");
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays attached to the detail
   * view itself.
   */
  @Override public void unbind(T target) {
    target.img_car = null;
    target.detail = null;
    target.startFee = null;
    target.mailFee = null;
    target.timeFee = null;
    target.longTimeFee = null;
    target.longTripFee = null;
    target.nightFee = null;
  }
}
