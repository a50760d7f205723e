/*
 * Connects a UserDetail to its layout. Each of six ids is found and cast into the matching field,
 * and four of them also get a click listener that calls the activity's handler. bind must run
 * before the fields or handlers are used. unbind nulls all six fields but leaves the listeners on
 * the views.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

/**
 * Looks up six views. The three sex options and quit also get debouncing click listeners that call
 * setMan, setWoman, setUnknow and confirmQuit. findRequiredView raises an error when an id is absent
 * from the layout.
 */
public class UserDetail$$ViewBinder<T extends UserDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler, so a missing view's error says which
    // binding failed.
    view = finder.findRequiredView(source, R.id.sex_man, "field 'sex_man' and method 'setMan'");
    // castView casts to the field's declared type: TextView here, EditText for name.
    target.sex_man = finder.castView(view, R.id.sex_man, "field 'sex_man'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMan();
      }
    });
    view = finder.findRequiredView(source, R.id.sex_woman, "field 'sex_woman' and method 'setWoman'");
    target.sex_woman = finder.castView(view, R.id.sex_woman, "field 'sex_woman'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setWoman();
      }
    });
    view = finder.findRequiredView(source, R.id.sex_unknow, "field 'sex_unknow' and method 'setUnknow'");
    target.sex_unknow = finder.castView(view, R.id.sex_unknow, "field 'sex_unknow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setUnknow();
      }
    });
    // name and tel are plain fields with no click handler.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.quit, "field 'quit' and method 'confirmQuit'");
    target.quit = finder.castView(view, R.id.quit, "field 'quit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmQuit();
      }
    });
  }

  /**
   * Only the field references are cleared; the views keep their click listeners.
   */
  @Override public void unbind(T target) {
    target.sex_man = null;
    target.sex_woman = null;
    target.sex_unknow = null;
    target.name = null;
    target.tel = null;
    target.quit = null;
  }
}
