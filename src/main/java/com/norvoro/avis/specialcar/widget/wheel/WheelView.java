package com.norvoro.avis.specialcar.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Wheel picker view named by the wheel listeners; no screen uses the wheel package.
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
