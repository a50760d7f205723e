/*
 * Binds SelectCityOne's list and rel_city fields to the required views with the same ids, cast to
 * ListView and LinearLayout, and unbind sets both back to null. No click listener is set here.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norvoro.avis.specialcar.R;

public class SelectCityOne$$ViewBinder<T extends SelectCityOne> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.rel_city, "field 'rel_city'");
    target.rel_city = finder.castView(view, R.id.rel_city, "field 'rel_city'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.rel_city = null;
  }
}
