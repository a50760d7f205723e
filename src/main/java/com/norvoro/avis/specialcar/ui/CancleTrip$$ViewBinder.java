/*
 * Wires the cancel-trip screen's views into CancleTrip. bind looks up each id in the source, casts
 * it into the matching field and attaches click listeners for the three reason rows and the
 * button, and unbind clears those fields again. Each lookup is required, so a layout missing any
 * of these ids fails during bind rather than later when the field is used.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

public class CancleTrip$$ViewBinder<T extends CancleTrip> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_one, "field 'rel_one' and method 'selectReasonOne'");
    target.rel_one = finder.castView(view, R.id.rel_one, "field 'rel_one'");
    // The debouncing listener drops a second click that arrives before the next frame, so a rapid
    // double tap on the row calls selectReasonOne only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectReasonOne();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_two, "field 'rel_two' and method 'selectReasonTwo'");
    target.rel_two = finder.castView(view, R.id.rel_two, "field 'rel_two'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectReasonTwo();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_three, "field 'rel_three' and method 'selectReasonThree'");
    target.rel_three = finder.castView(view, R.id.rel_three, "field 'rel_three'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectReasonThree();
      }
    });
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'doCancel'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    // The same debouncing guards the cancel button, so a fast double tap cannot send two cancel
    // requests through doCancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doCancel();
      }
    });
    // The three images get no listeners; they only show which reason row is selected.
    view = finder.findRequiredView(source, R.id.img1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.img2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.img3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img3, "field 'img3'");
  }

  @Override public void unbind(T target) {
    target.rel_one = null;
    target.rel_two = null;
    target.rel_three = null;
    target.button = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
  }
}
