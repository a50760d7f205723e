/*
 * Connects the views of a SelectDistanceTwo screen to its fields and click handler. bind looks up
 * the list and the rel_shift container by id, casts them into the target's fields, and routes taps
 * on rel_shift to selectCity. unbind clears both fields again.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

public class SelectDistanceTwo$$ViewBinder<T extends com.norvoro.avis.specialcar.ui.SelectDistanceTwo>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.rel_shift, "field 'rel_shift' and method 'selectCity'");
    target.rel_shift = finder.castView(view, R.id.rel_shift, "field 'rel_shift'");
    // The listener is debounced, so several taps in quick succession call selectCity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectCity();
      }
    });
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.rel_shift = null;
  }
}
