/*
 * Binds the city screen's list view and city header from the layout into CityList, and clears both
 * fields on unbind; both ids are required, so bind fails if either is missing.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoro.avis.specialcar.R;

public class CityList$$ViewBinder<T extends CityList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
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
