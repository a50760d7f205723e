/*
 * Wires MyWallet's views and click handlers. bind looks up each view by id, stores it in the
 * matching MyWallet field, and attaches click handlers to the four rows. Those handlers call
 * goMoney, goCoupons, goPoints and goInvoice. unbind clears the seven view fields again; the
 * listeners stay attached to the views themselves.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

public class MyWallet$$ViewBinder<T extends com.norvoro.avis.specialcar.ui.MyWallet> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are looked up in, here the activity passed to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not in the layout, so every
    // one of these views must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.remain_money, "field 'remain_money'");
    target.remain_money = finder.castView(view, R.id.remain_money, "field 'remain_money'");
    view = finder.findRequiredView(source, R.id.coupons_counts, "field 'coupons_counts'");
    target.coupons_counts = finder.castView(view, R.id.coupons_counts, "field 'coupons_counts'");
    view = finder.findRequiredView(source, R.id.points_counts, "field 'points_counts'");
    target.points_counts = finder.castView(view, R.id.points_counts, "field 'points_counts'");
    view = finder.findRequiredView(source, R.id.rel_money, "field 'rel_money' and method 'goMoney'");
    target.rel_money = finder.castView(view, R.id.rel_money, "field 'rel_money'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap starts the next screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goMoney();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_coupons, "field 'rel_coupons' and method 'goCoupons'");
    target.rel_coupons = finder.castView(view, R.id.rel_coupons, "field 'rel_coupons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goCoupons();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_points, "field 'rel_points' and method 'goPoints'");
    target.rel_points = finder.castView(view, R.id.rel_points, "field 'rel_points'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goPoints();
      }
    });
    view = finder.findRequiredView(source, R.id.rel_paper, "field 'rel_paper' and method 'goInvoice'");
    target.rel_paper = finder.castView(view, R.id.rel_paper, "field 'rel_paper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goInvoice();
      }
    });
  }

  /**
   * Clears only the fields; the target's methods remain reachable through the listeners until the
   * views themselves are released.
   */
  @Override public void unbind(T target) {
    target.remain_money = null;
    target.coupons_counts = null;
    target.points_counts = null;
    target.rel_money = null;
    target.rel_coupons = null;
    target.rel_points = null;
    target.rel_paper = null;
  }
}
