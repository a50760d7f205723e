/*
 * Connects CommonAddress to its layout. The two rows open the address editors, the two text views
 * show the saved home and company titles, and the list shows the other common addresses. unbind
 * sets each of the five fields back to null.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

/**
 * Binds the home and company rows to goHomeAddress and goCompanyAddress, plus the two labels and
 * the list. Every id is required in the layout.
 */
public class CommonAddress$$ViewBinder<T extends CommonAddress> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_home, "field 'rel_home' and method 'goHomeAddress'");
    target.rel_home = finder.castView(view, R.id.rel_home, "field 'rel_home'");
    // Clicks go through a debouncing listener, so a double tap on the home row starts the editor
    // only once and does not stack two ADD_HOME requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goHomeAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_company, "field 'rel_company' and method 'goCompanyAddress'");
    target.rel_company = finder.castView(view, R.id.rel_company, "field 'rel_company'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goCompanyAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.home, "field 'home'");
    target.home = finder.castView(view, R.id.home, "field 'home'");
    view = finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = finder.castView(view, R.id.company, "field 'company'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.rel_home = null;
    target.rel_company = null;
    target.home = null;
    target.company = null;
    target.list = null;
  }
}
