/*
 * Connects the list field of a DirectoryActivity to the view with id list when bound, failing if
 * that view is absent, and sets the field back to null on unbind.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norvoro.avis.specialcar.R;

public class DirectoryActivity$$ViewBinder<T extends DirectoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void unbind(T target) {
    target.list = null;
  }
}
