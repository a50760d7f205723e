/*
 * Connects a Login activity to its layout. bind finds five required views and stores each one in
 * the target. It attaches debounced click listeners to three of them: start calls doLogin,
 * register_notice calls goRegisterNotice and btn_code calls getCode. unbind nulls all five fields.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

public class Login$$ViewBinder<T extends Login> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start, "field 'start' and method 'doLogin'");
    target.start = finder.castView(view, R.id.start, "field 'start'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.register_notice, "field 'register_notice' and method 'goRegisterNotice'");
    target.register_notice = finder.castView(view, R.id.register_notice, "field 'register_notice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRegisterNotice();
      }
    });
    // The phone number and code inputs are only bound as fields; they get no click handler, and
    // Login reads their text when the buttons are pressed.
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phone_num'");
    target.phone_num = finder.castView(view, R.id.phone_num, "field 'phone_num'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    // findRequiredView fails with the given description if the layout lacks this id, so the layout
    // must define all five views.
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'getCode'");
    target.btn_code = finder.castView(view, R.id.btn_code, "field 'btn_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
  }

  /**
   * After unbind the fields are null, so Login code that runs later, such as a timer tick, must
   * not touch them.
   */
  @Override public void unbind(T target) {
    target.start = null;
    target.register_notice = null;
    target.phone_num = null;
    target.code = null;
    target.btn_code = null;
  }
}
