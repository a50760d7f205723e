package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

public class More$$ViewBinder<T extends More> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_question, "field 'rel_question' and method 'q2'");
    target.rel_question = finder.castView(view, R.id.rel_question, "field 'rel_question'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.q2();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_xieyi, "field 'rel_xieyi' and method 'q3'");
    target.rel_xieyi = finder.castView(view, R.id.rel_xieyi, "field 'rel_xieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.q3();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_store, "field 'rel_store' and method 'q4'");
    target.rel_store = finder.castView(view, R.id.rel_store, "field 'rel_store'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.q4();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_about, "field 'rel_about' and method 'q5'");
    target.rel_about = finder.castView(view, R.id.rel_about, "field 'rel_about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.q5();
      }
    });
    view = finder.findRequiredView(source, R.id.quit, "field 'quit' and method 'q1'");
    target.quit = finder.castView(view, R.id.quit, "field 'quit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.q1();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rel_question = null;
    target.rel_xieyi = null;
    target.rel_store = null;
    target.rel_about = null;
    target.quit = null;
  }
}
