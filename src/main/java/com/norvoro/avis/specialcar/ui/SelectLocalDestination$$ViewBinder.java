/*
 * Connects the three views of a SelectLocalDestination screen to its fields. bind looks up
 * city_choice, list and select_text by id, with each lookup required to find its view, and casts
 * them into the target's fields. unbind sets all three back to null, and no click handlers are
 * attached.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoro.avis.specialcar.R;

public class SelectLocalDestination$$ViewBinder<T extends com.norvoro.avis.specialcar.ui.SelectLocalDestination>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_choice, "field 'city_choice'");
    target.city_choice = finder.castView(view, R.id.city_choice, "field 'city_choice'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.select_text, "field 'select_text'");
    target.select_text = finder.castView(view, R.id.select_text, "field 'select_text'");
  }

  @Override public void unbind(T target) {
    target.city_choice = null;
    target.list = null;
    target.select_text = null;
  }
}
