package com.norvoro.avis.specialcar.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

/**
 * contacts is bound to doContact through a debouncing listener. name and tel are bound only as fields.
 * All three views must exist in the layout, or binding fails.
 */
public class AddUserActivity$$ViewBinder<T extends AddUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contacts, "field 'contacts' and method 'doContact'");
    target.contacts = finder.castView(view, R.id.contacts, "field 'contacts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doContact();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
  }

  /**
   * Clears all three fields. The click listener on contacts is left in place.
   */
  @Override public void unbind(T target) {
    target.contacts = null;
    target.name = null;
    target.tel = null;
  }
}
