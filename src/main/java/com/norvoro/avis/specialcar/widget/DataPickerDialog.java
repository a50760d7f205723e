/*
 * Bottom time picker built from three PickerView columns whose selections are copied into day,
 * hour and minute through onSelect listeners. The constructor builds the columns and preselects a
 * time derived from earliest(). On confirm it rebuilds a Calendar from today plus the stored
 * fields, checks it again against earliest() and formats it for the callback. Minutes come only in
 * 10-minute steps, so no time between steps can be picked.
 */
package com.norvoro.avis.specialcar.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog with day, hour and minute columns (minutes in 10-minute steps). On confirm the
 * callback gets dayData, the text to show (e.g. "5月3日 08:30"), and data, the value to send
 * ("yyyy-MM-dd HH:mm"), or two empty strings when the time is too early for the type:
 * 0 car booking, at least 15 minutes ahead; 1 flight departure, at most 24 hours ago (the day
 * column starts yesterday); 2 reserved car, at least one hour ahead.
 */
public class DataPickerDialog extends Dialog {
    private static final String[] DAY_NAMES = {"昨天", "今天", "明天", "后天"};
    /**
     * The day column covers today and the next two days; for type 1 it also has yesterday, so it
     * then holds four rows.
     */
    private static final int DAYS_AHEAD = 3;
    private final Context mContext;
    private final String msg;
    private final int type;
    private View view;
    private DialogCallBack callBack;
    /** selected day as an offset from today, hour and minute */
    private int day, hour, minute;

    public interface DialogCallBack {
        void BtnClick(String dayData, String data);
    }

    public DataPickerDialog(Context context, String title, int type) {
        super(context, R.style.bottomDialog);
        mContext = context;
        msg = title;
        this.type = type;
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_data_picker, null);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        // initView runs before setContentView and works on the view inflated just above.
        initView();
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(view);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    /** Earliest allowed time for this type. */
    private Calendar earliest() {
        Calendar c = Calendar.getInstance();
        if (type == 1) {
            c.add(Calendar.HOUR_OF_DAY, -24);
        } else if (type == 2) {
            c.add(Calendar.HOUR_OF_DAY, 1);
        } else {
            c.add(Calendar.MINUTE, 15);
        }
        return c;
    }

    private void initView() {
        TextView msg_text = (TextView) view.findViewById(R.id.msg_text);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ensure = (TextView) view.findViewById(R.id.ensure);
        PickerView data_pv = (PickerView) view.findViewById(R.id.data_pv);
        PickerView hour_pv = (PickerView) view.findViewById(R.id.hour_pv);
        PickerView minute_pv = (PickerView) view.findViewById(R.id.minute_pv);
        msg_text.setText(msg);

        Calendar today = Calendar.getInstance();
        List<String> days = new ArrayList<>();
        List<Integer> dayValues = new ArrayList<>();
        // i is the day offset from today, and DAY_NAMES[i + 1] maps -1 to the first name and 2 to
        // the last. Raising DAYS_AHEAD above 3 would need more names in DAY_NAMES.
        for (int i = type == 1 ? -1 : 0; i <= DAYS_AHEAD - 1; i++) {
            Calendar c = (Calendar) today.clone();
            c.add(Calendar.DAY_OF_MONTH, i);
            days.add((c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日 " + DAY_NAMES[i + 1]);
            dayValues.add(i);
        }
        List<String> hours = new ArrayList<>();
        List<Integer> hourValues = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.format(Locale.US, "%02d", i));
            hourValues.add(i);
        }
        List<String> minutes = new ArrayList<>();
        List<Integer> minuteValues = new ArrayList<>();
        for (int i = 0; i < 60; i += 10) {
            minutes.add(String.format(Locale.US, "%02d", i));
            minuteValues.add(i);
        }
        data_pv.setData(days);
        // The int values are day offsets, so onSelect hands back -1 to 2 rather than the row
        // index; hours and minutes map to their own numbers.
        data_pv.setIntData(dayValues);
        hour_pv.setData(hours);
        hour_pv.setIntData(hourValues);
        minute_pv.setData(minutes);
        minute_pv.setIntData(minuteValues);
        // The listeners must be set before the setSelected calls below. setSelected reports the
        // preset through them, which fills day, hour and minute if the user never drags.
        data_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text, int which) {
                day = which;
            }
        });
        hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text, int which) {
                hour = which;
            }
        });
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text, int which) {
                minute = which;
            }
        });

        // Start at the next 10-minute step after the earliest allowed time (now for flights).
        Calendar start = type == 1 ? Calendar.getInstance() : earliest();
        // Always moves forward, even from an exact step: 08:42 gains 8 minutes to 08:50, and 08:40
        // gains 10 to 08:50. Any overflow carries into the hour and the day.
        start.add(Calendar.MINUTE, 10 - start.get(Calendar.MINUTE) % 10);
        // Gives 0 while start is still today, and e.g. 1 when 23:55 rounds up to 00:00 tomorrow.
        int dayOffset = daysBetween(today, start);
        // The clamp keeps the offset inside the day column, so a start beyond the last day selects
        // the last day.
        data_pv.setSelected(dayValues.indexOf(Math.min(dayOffset, DAYS_AHEAD - 1)));
        hour_pv.setSelected(start.get(Calendar.HOUR_OF_DAY));
        // Minute 50 maps to index 5, the last row of the minute column.
        minute_pv.setSelected(start.get(Calendar.MINUTE) / 10);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The date is the current day plus the chosen offset. Hour and minute are set
                // outright and seconds are zeroed, so the compared time matches the formatted
                // strings exactly.
                Calendar chosen = Calendar.getInstance();
                chosen.add(Calendar.DAY_OF_MONTH, day);
                chosen.set(Calendar.HOUR_OF_DAY, hour);
                chosen.set(Calendar.MINUTE, minute);
                chosen.set(Calendar.SECOND, 0);
                chosen.set(Calendar.MILLISECOND, 0);
                String dayData = "";
                String data = "";
                // A time equal to earliest passes, and anything before it leaves both strings
                // empty. E.g. type 0 at 08:27: 08:40 fails and 08:50 passes.
                if (!chosen.before(earliest())) {
                    dayData = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(chosen.getTime());
                    data = new SimpleDateFormat(Util.DATE_FORMAT, Locale.CHINA).format(chosen.getTime());
                }
                if (callBack != null) {
                    callBack.BtnClick(dayData, data);
                }
            }
        });
    }

    /**
     * Counts whole calendar-day steps from one date to the other by comparing year and day of
     * year. The loop stops after DAYS_AHEAD + 1 steps, so a target that is earlier or further off
     * returns 4.
     */
    private static int daysBetween(Calendar from, Calendar to) {
        Calendar a = (Calendar) from.clone();
        int n = 0;
        while (a.get(Calendar.YEAR) != to.get(Calendar.YEAR)
                || a.get(Calendar.DAY_OF_YEAR) != to.get(Calendar.DAY_OF_YEAR)) {
            a.add(Calendar.DAY_OF_MONTH, 1);
            if (++n > DAYS_AHEAD) {
                break;
            }
        }
        return n;
    }
}
