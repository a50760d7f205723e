/*
 * Connects a Reserve screen to its layout. bind looks up each view by resource id under source,
 * casts it to the type of the matching Reserve field and stores it there. For ids that have a
 * handler it also installs a listener that forwards the click to a Reserve method. unbind undoes
 * only the field assignments, by setting them to null. bind has to run before Reserve reads any of
 * these fields, and Reserve should not use them after unbind.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

/**
 * The type parameter lets one binder serve Reserve and any subclass of it. Every field and handler
 * it touches must be reachable from this package, because it assigns and calls them directly,
 * without reflection.
 */
public class Reserve$$ViewBinder<T extends Reserve> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error message raised when the id cannot be found. It
    // names both the field and the handler, so a failure report shows which declaration needs the
    // view.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'doBack'");
    // castView casts to the declared field type, here the image type used in Reserve. If the
    // layout gives this id a widget of another class, the bind fails at this point instead of on
    // first use.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // A debouncing listener suppresses rapid repeated clicks on the views bound here, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures target. As long as this view lives, it keeps the Reserve instance
        // reachable, even after unbind has cleared the fields.
        target.doBack();
      }
    });
    // Ids with no handler get only the field assignment and no listener. top_bg is one example;
    // its background is changed by Reserve code.
    view = finder.findRequiredView(source, R.id.top_bg, "field 'top_bg'");
    target.top_bg = finder.castView(view, R.id.top_bg, "field 'top_bg'");
    view = finder.findRequiredView(source, R.id.left_button, "field 'left_button' and method 'doLeft'");
    target.left_button = finder.castView(view, R.id.left_button, "field 'left_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLeft();
      }
    });
    view = finder.findRequiredView(source, R.id.apply, "field 'apply' and method 'doApply'");
    target.apply = finder.castView(view, R.id.apply, "field 'apply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doApply();
      }
    });
    view = finder.findRequiredView(source, R.id.right_button, "field 'right_button' and method 'doRight'");
    target.right_button = finder.castView(view, R.id.right_button, "field 'right_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRight();
      }
    });
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text' and method 'doRightTop'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRightTop();
      }
    });
    // rel_fly is a container that Reserve shows or hides, so it needs no listener.
    view = finder.findRequiredView(source, R.id.rel_fly, "field 'rel_fly'");
    target.rel_fly = finder.castView(view, R.id.rel_fly, "field 'rel_fly'");
    // The handler is called doflight, all lower case, and it is invoked exactly by that name.
    view = finder.findRequiredView(source, R.id.rel_flight_code, "field 'rel_flight_code' and method 'doflight'");
    target.rel_flight_code = finder.castView(view, R.id.rel_flight_code, "field 'rel_flight_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doflight();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_time, "field 'rel_time' and method 'doTime'");
    target.rel_time = finder.castView(view, R.id.rel_time, "field 'rel_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doTime();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_start, "field 'rel_start' and method 'doStart'");
    target.rel_start = finder.castView(view, R.id.rel_start, "field 'rel_start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doStart();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_end, "field 'rel_end' and method 'doEnd'");
    target.rel_end = finder.castView(view, R.id.rel_end, "field 'rel_end'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEnd();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_top, "field 'rel_top'");
    target.rel_top = finder.castView(view, R.id.rel_top, "field 'rel_top'");
    // These four text views have no handlers; Reserve fills them from the trip information a
    // flight lookup returns.
    view = finder.findRequiredView(source, R.id.start_text, "field 'start_text'");
    target.start_text = finder.castView(view, R.id.start_text, "field 'start_text'");
    view = finder.findRequiredView(source, R.id.end_text, "field 'end_text'");
    target.end_text = finder.castView(view, R.id.end_text, "field 'end_text'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'start_time'");
    target.start_time = finder.castView(view, R.id.start_time, "field 'start_time'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'end_time'");
    target.end_time = finder.castView(view, R.id.end_time, "field 'end_time'");
    // Each of the three vehicle-class views gets its own handler, and each handler leads to a
    // different class tag in Reserve.
    view = finder.findRequiredView(source, R.id.car_comfortable, "field 'car_comfortable' and method 'doComfortable'");
    target.car_comfortable = finder.castView(view, R.id.car_comfortable, "field 'car_comfortable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doComfortable();
      }
    });
    view = finder.findRequiredView(source, R.id.car_bussiness, "field 'car_bussiness' and method 'doBussiness'");
    target.car_bussiness = finder.castView(view, R.id.car_bussiness, "field 'car_bussiness'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBussiness();
      }
    });
    view = finder.findRequiredView(source, R.id.car_luxury, "field 'car_luxury' and method 'doLuxury'");
    target.car_luxury = finder.castView(view, R.id.car_luxury, "field 'car_luxury'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLuxury();
      }
    });
    // time_txt and the two order_ text views are display only. Their parent rows (rel_time,
    // rel_start, rel_end) carry the click handlers.
    view = finder.findRequiredView(source, R.id.time_txt, "field 'time_txt'");
    target.time_txt = finder.castView(view, R.id.time_txt, "field 'time_txt'");
    view = finder.findRequiredView(source, R.id.order_end, "field 'order_end'");
    target.order_end = finder.castView(view, R.id.order_end, "field 'order_end'");
    view = finder.findRequiredView(source, R.id.order_start, "field 'order_start'");
    target.order_start = finder.castView(view, R.id.order_start, "field 'order_start'");
    view = finder.findRequiredView(source, R.id.flightNo, "field 'flightNo'");
    target.flightNo = finder.castView(view, R.id.flightNo, "field 'flightNo'");
    // The handler name doHelpOther is matched exactly; renaming the method in Reserve also requires
    // renaming it here.
    view = finder.findRequiredView(source, R.id.help_other, "field 'help_other' and method 'doHelpOther'");
    target.help_other = finder.castView(view, R.id.help_other, "field 'help_other'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doHelpOther();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_name, "field 'rel_name'");
    target.rel_name = finder.castView(view, R.id.rel_name, "field 'rel_name'");
    view = finder.findRequiredView(source, R.id.rel_mobile, "field 'rel_mobile'");
    target.rel_mobile = finder.castView(view, R.id.rel_mobile, "field 'rel_mobile'");
    view = finder.findRequiredView(source, R.id.contacts, "field 'contacts' and method 'doContact'");
    target.contacts = finder.castView(view, R.id.contacts, "field 'contacts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doContact();
      }
    });
    // name and tel are editable fields. Reserve reads them when the order is submitted and fills
    // them from a contact pick.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.lin_distance, "field 'lin_distance'");
    target.lin_distance = finder.castView(view, R.id.lin_distance, "field 'lin_distance'");
    view = finder.findRequiredView(source, R.id.lin_coupon, "field 'lin_coupon'");
    target.lin_coupon = finder.castView(view, R.id.lin_coupon, "field 'lin_coupon'");
    view = finder.findRequiredView(source, R.id.coupon, "field 'coupon'");
    target.coupon = finder.castView(view, R.id.coupon, "field 'coupon'");
    view = finder.findRequiredView(source, R.id.distance_text, "field 'distance_text'");
    target.distance_text = finder.castView(view, R.id.distance_text, "field 'distance_text'");
    // A listener is attached here, which makes the view clickable. Reserve turns clickability off
    // again right after binding, until a price has arrived.
    view = finder.findRequiredView(source, R.id.pro_cost, "field 'pro_cost' and method 'doCostDetail'");
    target.pro_cost = finder.castView(view, R.id.pro_cost, "field 'pro_cost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCostDetail();
      }
    });
  }

  /**
   * Clears exactly the same fields that bind assigned, so Reserve's references are dropped. The
   * click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.top_bg = null;
    target.left_button = null;
    target.apply = null;
    target.right_button = null;
    target.right_text = null;
    target.rel_fly = null;
    target.rel_flight_code = null;
    target.rel_time = null;
    target.rel_start = null;
    target.rel_end = null;
    target.rel_top = null;
    target.start_text = null;
    target.end_text = null;
    target.start_time = null;
    target.end_time = null;
    target.car_comfortable = null;
    target.car_bussiness = null;
    target.car_luxury = null;
    target.time_txt = null;
    target.order_end = null;
    target.order_start = null;
    target.flightNo = null;
    target.help_other = null;
    target.rel_name = null;
    target.rel_mobile = null;
    target.contacts = null;
    target.name = null;
    target.tel = null;
    target.lin_distance = null;
    target.lin_coupon = null;
    target.coupon = null;
    target.distance_text = null;
    target.pro_cost = null;
  }
}
