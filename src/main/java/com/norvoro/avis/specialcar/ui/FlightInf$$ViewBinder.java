package com.norvoro.avis.specialcar.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvoro.avis.specialcar.R;

/**
 * Binds flight_code and fly_time, and both views are required. Tapping fly_time runs pickFlyTime through a
 * debouncing listener, so a quick double tap opens one picker.
 */
public class FlightInf$$ViewBinder<T extends FlightInf> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flight_code, "field 'flight_code'");
    target.flight_code = finder.castView(view, R.id.flight_code, "field 'flight_code'");
    view = finder.findRequiredView(source, R.id.fly_time, "field 'fly_time' and method 'pickFlyTime'");
    target.fly_time = finder.castView(view, R.id.fly_time, "field 'fly_time'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.pickFlyTime();
        }
      });
  }

  /**
   * Only the fields are cleared. The click listener stays on the fly_time view.
   */
  @Override public void unbind(T target) {
    target.flight_code = null;
    target.fly_time = null;
  }
}
