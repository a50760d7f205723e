/*
 * Wires the destination-picking screen's layout into its target. bind looks up ten views by id in
 * the source and assigns them to the target's fields. It also attaches click handlers to four of
 * them, and unbind clears the same ten fields. The activity calls ButterKnife.bind right after
 * setContentView, so every id must exist in that inflated layout.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

public class SelectDestination$$ViewBinder<T extends com.norvoro.avis.specialcar.ui.SelectDestination> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the string only names the field in that
    // error. castView then casts to the field's declared type, so a view of the wrong type also
    // fails here.
    view = finder.findRequiredView(source, R.id.city_choice, "field 'city_choice'");
    target.city_choice = finder.castView(view, R.id.city_choice, "field 'city_choice'");
    view = finder.findRequiredView(source, R.id.keyWord, "field 'keyWord'");
    target.keyWord = finder.castView(view, R.id.keyWord, "field 'keyWord'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    // This view is both stored in a field and given a click handler, which is why the description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'doCancel'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    // The debouncing listener drops a click that arrives before the previous one has finished, so
    // a fast double tap on a button that finishes the screen calls the target method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_home, "field 'lin_home' and method 'homeSearch'");
    target.lin_home = finder.castView(view, R.id.lin_home, "field 'lin_home'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.homeSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_company, "field 'lin_company' and method 'companySearch'");
    target.lin_company = finder.castView(view, R.id.lin_company, "field 'lin_company'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.companySearch();
      }
    });
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    view = finder.findRequiredView(source, R.id.home, "field 'home'");
    target.home = finder.castView(view, R.id.home, "field 'home'");
    view = finder.findRequiredView(source, R.id.lin_location, "field 'lin_location' and method 'locationSearch'");
    target.lin_location = finder.castView(view, R.id.lin_location, "field 'lin_location'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.locationSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.my_location, "field 'my_location'");
    target.my_location = finder.castView(view, R.id.my_location, "field 'my_location'");
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind stay on the views
   * and still reach the target through their closures.
   */
  @Override public void unbind(T target) {
    target.city_choice = null;
    target.keyWord = null;
    target.list = null;
    target.search = null;
    target.lin_home = null;
    target.lin_company = null;
    target.company = null;
    target.home = null;
    target.lin_location = null;
    target.my_location = null;
  }
}
