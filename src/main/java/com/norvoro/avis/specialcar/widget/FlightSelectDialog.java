/*
 * Shows a full-width sheet at the bottom of the screen that lists each flight of a MutilTripInf as
 * one picker row, and reports the chosen row index to a DialogCallBack. The constructor inflates
 * the layout, sizes the window and calls initView. initView fills data_pv with labels and with the
 * indices 0..n-1, keeps the latest selection in pos, and wires both buttons. Confirm dismisses and
 * then passes pos to the callback set through setCallBack; cancel only dismisses. The hour and
 * minute pickers are hidden, so only the flight picker is used.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.response.MutilTripInf;
import com.norvoro.avis.specialcar.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FlightSelectDialog extends Dialog {
    PickerView data_pv, hour_pv, minute_pv;
    private TextView ensure, cancel, msg_text;
    private Context mContext;
    private View view;
    DialogCallBack callBack;
    /**
     * Index of the flight row last reported by the picker; the select listener writes it and the
     * confirm button reads it.
     */
    int pos;
    private String msg;
    MutilTripInf mutilTripInf;
    LinearLayout rel_hour, rel_minute;
    private int sta;

    public interface DialogCallBack {
        public void BtnClick(int pos);
    }

    public FlightSelectDialog(Context context, String msg_context,
                              MutilTripInf info) {
        super(context, R.style.bottomDialog);
        mContext = context;
        msg = msg_context;
        mutilTripInf = info;

        view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_data_picker, null);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width first follows the display width; the setLayout call after setContentView then
        // makes it MATCH_PARENT with wrapped height.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        initView();
        // A zero-colour drawable is fully transparent, so only the inflated layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(view);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initView() {

        cancel = (TextView) view.findViewById(R.id.cancel);
        ensure = (TextView) view.findViewById(R.id.ensure);
        msg_text = (TextView) view.findViewById(R.id.msg_text);
        rel_hour = (LinearLayout) view.findViewById(R.id.rel_hour);
        rel_minute = (LinearLayout) view.findViewById(R.id.rel_minute);
        data_pv = (PickerView) view.findViewById(R.id.data_pv);
        hour_pv = (PickerView) view.findViewById(R.id.hour_pv);
        minute_pv = (PickerView) view.findViewById(R.id.minute_pv);


        msg_text.setText(msg);

        rel_hour.setVisibility(View.GONE);
        rel_minute.setVisibility(View.GONE);


        List<String> data = new ArrayList<String>();
        // With no flights the picker gets an empty list, and confirming still reports pos 0.
        for (int i = 0; i < mutilTripInf.getFlights().size(); i++) {
            String startTime = mutilTripInf.getFlights().get(i).getPlanStartDate();
            String endTime = mutilTripInf.getFlights().get(i).getPlanEndDate();
            // The label is from-to followed by the last five characters of each plan time; ends of
            // 08:30 and 10:45 give "X-Y 08:30-10:45". Each time string needs at least five
            // characters, or substring throws.
            String text = mutilTripInf.getFlights().get(i).getFrom_city() + "-" +
                    mutilTripInf.getFlights().get(i).getTo_city() + " " + startTime.substring(startTime.length() - 5, startTime.length())
                    + "-" + endTime.substring(endTime.length() - 5, endTime.length());
            data.add(text);
        }
        data_pv.setData(data);

        // The indices 0..n-1 run parallel to the labels, so a selection maps back to its position
        // in getFlights().
        List<Integer> intData = new ArrayList<>();
        for (int i = 0; i < mutilTripInf.getFlights().size(); i++) {
            intData.add(i);
        }

        data_pv.setIntData(intData);

        data_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text, int which) {
                // pos starts at the field default 0, which matches the initial setSelected(0) below.
                // Confirming without scrolling therefore reports row 0.
                pos = which;
                LogUtil.d("选择了 " + text + " 时"+ which + "个体");
            }
        });


        data_pv.setSelected(0);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();


            }
        });

        ensure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                dismiss();

                if (callBack != null) {
                    callBack.BtnClick(pos);
                }
            }
        });


    }

    public DialogCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

}
