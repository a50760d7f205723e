/*
 * Custom View that draws up to five rows of a string list around the selected index and turns
 * vertical drags into selection changes. selected and offset hold the whole scroll state:
 * onTouchEvent moves rows across the middle one at a time, and onDraw places each row from
 * selected and offset. The listener is told only when the finger lifts or setSelected is called.
 * Labels and int values are given separately and matched by index.
 */
package com.norvoro.avis.specialcar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvoro.avis.specialcar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One picker column: the selected label in the middle, two neighbours above and below. Dragging
 * up or down moves the selection; when the finger lifts, onSelect gets the label and its int
 * value (setIntData, or the row index when none is given).
 */
public class PickerView extends View {
    private static final int SIDE_ROWS = 2;
    private List<String> data = new ArrayList<>();
    private List<Integer> intData = new ArrayList<>();
    private int selected;
    /** how far the column is dragged from its rest position, px */
    private float offset;
    private float lastY;
    private final float textSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectedColor;
    private final int otherColor;
    private onSelectListener listener;

    public interface onSelectListener {
        void onSelect(String text, int which);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
        selectedColor = getResources().getColor(R.color.colorMain);
        otherColor = getResources().getColor(R.color.gray_text);
    }

    public void setData(List<String> data) {
        this.data = data;
        // Keeps the previous selection if it still fits and clamps it otherwise; an empty list
        // leaves 0.
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setIntData(List<Integer> intData) {
        this.intData = intData;
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Selects a row and reports it like a drag would.
     */
    public void setSelected(int index) {
        // Out-of-range indices, including any index on an empty list, are ignored without a
        // callback.
        if (index < 0 || index >= data.size()) {
            return;
        }
        selected = index;
        offset = 0;
        invalidate();
        notifySelected();
    }

    private void notifySelected() {
        if (listener != null && selected < data.size()) {
            // A row with no int value at its index reports the index itself.
            int value = selected < intData.size() ? intData.get(selected) : selected;
            listener.onSelect(data.get(selected), value);
        }
    }

    private float rowHeight() {
        return textSize * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for five rows of height. With 16sp text at scaledDensity 3, a row is 48 ×
        // 2.2 = 105.6 px and the wanted height is 528 px; the parent's spec may still override it.
        int height = (int) (rowHeight() * (SIDE_ROWS * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float row = rowHeight();
        for (int i = -SIDE_ROWS; i <= SIDE_ROWS; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = cy + i * row + offset;
            // 0 in the middle, 1 at the edge: labels shrink and fade away from the middle
            float d = Math.min(1f, Math.abs(y - cy) / ((SIDE_ROWS + 0.5f) * row));
            paint.setTextSize(textSize * (1.2f - 0.4f * d));
            paint.setColor(i == 0 ? selectedColor : otherColor);
            paint.setAlpha((int) (255 * (1f - 0.7f * d)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on y instead
            // of placing their baseline on it.
            canvas.drawText(data.get(index), cx, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no rows the view declines the gesture, so it receives no MOVE or UP events.
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float row = rowHeight();
                offset += event.getY() - lastY;
                lastY = event.getY();
                // dragging down brings the earlier rows to the middle
                while (offset > row / 2 && selected > 0) {
                    selected--;
                    offset -= row;
                }
                while (offset < -row / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += row;
                }
                // At the first or last row the loops above stop, so this caps the drag at half a
                // row instead of letting it run on.
                offset = Math.max(-row / 2, Math.min(row / 2, offset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The column snaps back to rest, and the listener hears the final row once rather
                // than on each move.
                offset = 0;
                invalidate();
                notifySelected();
                break;
        }
        return true;
    }
}
