package com.norvoro.avis.specialcar.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

/**
 * Both views are required. A layout missing rel_back or rel_right fails at bind time. Clicks go
 * through a debouncing listener, so rapid repeat taps do not fire doBack or doShare twice.
 */
public class AdWeb$$ViewBinder<T extends AdWeb> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_back, "field 'rel_back' and method 'doBack'");
    target.rel_back = finder.castView(view, R.id.rel_back, "field 'rel_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doBack();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_right, "field 'rel_right' and method 'doShare'");
    target.rel_right = finder.castView(view, R.id.rel_right, "field 'rel_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doShare();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rel_back = null;
    target.rel_right = null;
  }
}
