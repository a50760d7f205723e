/*
 * Binds the sixteen views of CostDetail, each of them required, and casts each one to its field
 * type. Only count_detail gets a click listener. unbind nulls the same sixteen fields.
 */
package com.norvoro.avis.specialcar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

public class CostDetail$$ViewBinder<T extends CostDetail> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // lin_detail is the container that both fill paths make visible.
        view = finder.findRequiredView(source, R.id.lin_detail, "field 'lin_detail'");
        target.lin_detail = finder.castView(view, R.id.lin_detail, "field 'lin_detail'");
        view = finder.findRequiredView(source, R.id.start_fee, "field 'start_fee'");
        target.start_fee = finder.castView(view, R.id.start_fee, "field 'start_fee'");
        view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
        target.distance = finder.castView(view, R.id.distance, "field 'distance'");
        view = finder.findRequiredView(source, R.id.distance_fee, "field 'distance_fee'");
        target.distance_fee = finder.castView(view, R.id.distance_fee, "field 'distance_fee'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.time_fee, "field 'time_fee'");
        target.time_fee = finder.castView(view, R.id.time_fee, "field 'time_fee'");
        view = finder.findRequiredView(source, R.id.long_distance_fee, "field 'long_distance_fee'");
        target.long_distance_fee = finder.castView(view, R.id.long_distance_fee, "field 'long_distance_fee'");
        view = finder.findRequiredView(source, R.id.night_fee, "field 'night_fee'");
        target.night_fee = finder.castView(view, R.id.night_fee, "field 'night_fee'");
        view = finder.findRequiredView(source, R.id.over_time_fee, "field 'over_time_fee'");
        target.over_time_fee = finder.castView(view, R.id.over_time_fee, "field 'over_time_fee'");
        view = finder.findRequiredView(source, R.id.discount_fee, "field 'discount_fee'");
        target.discount_fee = finder.castView(view, R.id.discount_fee, "field 'discount_fee'");
        // count_detail is the only clickable view. A tap calls goPriceRule, which starts HelpActivity with
        // type 1.
        view = finder.findRequiredView(source, R.id.count_detail, "field 'count_detail' and method 'goPriceRule'");
        target.count_detail = finder.castView(view, R.id.count_detail, "field 'count_detail'");
        // The debounced listener drops a repeat tap that arrives before the first one is handled,
        // so a double tap starts HelpActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.goPriceRule();
            }
        });
        view = finder.findRequiredView(source, R.id.cost_total, "field 'cost_total'");
        target.cost_total = finder.castView(view, R.id.cost_total, "field 'cost_total'");
        // The lin1 field is declared as a plain View, so the found view is stored without
        // castView.
        view = finder.findRequiredView(source, R.id.lin1, "field 'lin1'");
        target.lin1 = view;
        // text1, text4 and rel_discount, together with lin1, are the views hidden when the screen
        // shows the estimate data.
        view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
        target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
        view = finder.findRequiredView(source, R.id.text4, "field 'text4'");
        target.text4 = finder.castView(view, R.id.text4, "field 'text4'");
        view = finder.findRequiredView(source, R.id.rel_discount, "field 'rel_discount'");
        target.rel_discount = finder.castView(view, R.id.rel_discount, "field 'rel_discount'");
    }

    /**
     * Nulls all sixteen fields assigned in bind.
     */
    @Override public void unbind(T target) {
        target.lin_detail = null;
        target.start_fee = null;
        target.distance = null;
        target.distance_fee = null;
        target.time = null;
        target.time_fee = null;
        target.long_distance_fee = null;
        target.night_fee = null;
        target.over_time_fee = null;
        target.discount_fee = null;
        target.count_detail = null;
        target.cost_total = null;
        target.lin1 = null;
        target.text1 = null;
        target.text4 = null;
        target.rel_discount = null;
    }
}
