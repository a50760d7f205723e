/*
 * Connects a HelpActivity to its layout. bind looks up the required back and refresh views in the
 * source, stores each in the target's field, and attaches a click listener that calls doBack or
 * doRefresh. unbind clears both fields.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_back, "field 'rel_back' and method 'doBack'");
    target.rel_back = finder.castView(view, R.id.rel_back, "field 'rel_back'");
    // The debouncing listener drops a second click that arrives while the first is still being
    // handled, so a quick double tap runs doBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_refresh, "field 'rel_refresh' and method 'doRefresh'");
    target.rel_refresh = finder.castView(view, R.id.rel_refresh, "field 'rel_refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRefresh();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners stay on the views until those views are
   * discarded.
   */
  @Override public void unbind(T target) {
    target.rel_back = null;
    target.rel_refresh = null;
  }
}
