/*
 * Binds CompanyUserAdd's contact button, name field and phone field by id, and routes a click on
 * the contact button to doContact. unbind clears all three fields.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

public class CompanyUserAdd$$ViewBinder<T extends CompanyUserAdd> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The contact view is the only one that gets a listener; it uses a debouncing listener so that
    // rapid taps do not launch the picker twice.
    view = finder.findRequiredView(source, R.id.contacts, "field 'contacts' and method 'doContact'");
    target.contacts = finder.castView(view, R.id.contacts, "field 'contacts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doContact();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
  }

  @Override public void unbind(T target) {
    target.contacts = null;
    target.name = null;
    target.tel = null;
  }
}
