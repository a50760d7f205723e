/*
 * On bind, finds the required list view in the given source and stores it in the activity's list
 * field; unbind sets that field back to null.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.norvoro.avis.specialcar.R;

public class CompanyUsers$$ViewBinder<T extends CompanyUsers> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
    }

    @Override public void unbind(T target) {
        target.list = null;
    }
}
