/*
 * Connects a More activity to its layout. bind finds five required views, stores each one in the
 * target's field, and gives each a debounced click listener. Those listeners call goQuestion,
 * goAgreement, goStore, goAbout and confirmQuit. unbind clears all five fields.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

public class More$$ViewBinder<T extends More> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_question, "field 'rel_question' and method 'goQuestion'");
    target.rel_question = finder.castView(view, R.id.rel_question, "field 'rel_question'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goQuestion();
      }
    });
    // Each view is bound to exactly one handler; a layout missing any of these ids makes
    // findRequiredView fail with the given description.
    view = finder.findRequiredView(source, R.id.rel_xieyi, "field 'rel_xieyi' and method 'goAgreement'");
    target.rel_xieyi = finder.castView(view, R.id.rel_xieyi, "field 'rel_xieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAgreement();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_store, "field 'rel_store' and method 'goStore'");
    target.rel_store = finder.castView(view, R.id.rel_store, "field 'rel_store'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goStore();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_about, "field 'rel_about' and method 'goAbout'");
    target.rel_about = finder.castView(view, R.id.rel_about, "field 'rel_about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAbout();
      }
    });
    // The quit view is cast to the target's field type, a TextView, whereas the other four are
    // RelativeLayouts.
    view = finder.findRequiredView(source, R.id.quit, "field 'quit' and method 'confirmQuit'");
    target.quit = finder.castView(view, R.id.quit, "field 'quit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmQuit();
      }
    });
  }

  /**
   * Only the references held by More are cleared; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rel_question = null;
    target.rel_xieyi = null;
    target.rel_store = null;
    target.rel_about = null;
    target.quit = null;
  }
}
