package com.norvoro.avis.specialcar.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

/**
 * Looks up tel and sends rel_back clicks to doBack through a debouncing listener. unbind clears only
 * tel, the sole bound field.
 */
public class TestActivity$$ViewBinder<T extends TestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    // The "method 'doBack'" text names the binding in the error raised when rel_back is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.rel_back, "method 'doBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tel = null;
  }
}
