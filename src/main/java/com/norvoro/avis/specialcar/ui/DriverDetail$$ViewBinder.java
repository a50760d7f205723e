/*
 * Connects the nine view fields of a DriverDetail to their views by id when it is bound, and makes
 * a tap on the tel view run callDriver. Every lookup is required, so a layout that lacks any of
 * these ids makes binding fail with a message naming the field. unbind sets all nine fields back
 * to null so the activity stops holding its views.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

import in.srain.cube.image.CubeImageView;

public class DriverDetail$$ViewBinder<T extends DriverDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
    target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
    // The description names both the field and callDriver, so a missing view reports the click binding
    // too.
    view = finder.findRequiredView(source, R.id.tel, "field 'tel' and method 'callDriver'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    // The debouncing listener drops taps that come right after one it has just handled, so a quick
    // double tap on tel opens the dialer once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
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
    view = finder.findRequiredView(source, R.id.rel_no_result, "field 'rel_no_result'");
    target.rel_no_result = finder.castView(view, R.id.rel_no_result, "field 'rel_no_result'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    // DriverDetail later attaches its adapter and a header view to this list, so it must be bound
    // before initView runs.
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  /**
   * Clears the same nine fields that bind set; after this, nothing may touch them until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.img_head = null;
    target.tel = null;
    target.car_card = null;
    target.driver_name = null;
    target.car_inf = null;
    target.rating_bar = null;
    target.score = null;
    target.rel_no_result = null;
    target.list = null;
  }
}
