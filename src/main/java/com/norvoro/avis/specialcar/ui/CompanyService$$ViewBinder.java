/*
 * Binds CompanyService's three row views by id and makes a click on each row call the matching
 * navigation method on the activity. unbind clears the same three fields.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

public class CompanyService$$ViewBinder<T extends CompanyService> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout and uses the description text
    // in its error message. DebouncingOnClickListener ignores a click that follows another too
    // closely, so a double tap opens the screen once.
    view = finder.findRequiredView(source, R.id.rel_reserve, "field 'rel_reserve' and method 'goReserve'");
    target.rel_reserve = finder.castView(view, R.id.rel_reserve, "field 'rel_reserve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goReserve();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_order, "field 'rel_order' and method 'goOrders'");
    target.rel_order = finder.castView(view, R.id.rel_order, "field 'rel_order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goOrders();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_user, "field 'rel_user' and method 'goUsers'");
    target.rel_user = finder.castView(view, R.id.rel_user, "field 'rel_user'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goUsers();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rel_reserve = null;
    target.rel_order = null;
    target.rel_user = null;
  }
}
