/*
 * Shows a message dialog with a title, a text and OK/cancel buttons, and each button can run an
 * OnBtnClickListener. Only the two-argument constructor sets the content view, sizes the window,
 * finds the child views and hooks both buttons to onClick. With the one-argument constructor those
 * view fields stay null, so the text setters and setCancleNot need the themed constructor. onClick
 * routes by view id: cancel runs its listener if one is set and then dismisses, while OK dismisses
 * only when an OK listener is set.
 */
package com.norvoro.avis.specialcar.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvoro.avis.specialcar.R;

import java.util.EventListener;

public class TipsDialog extends Dialog implements View.OnClickListener {

    private OnBtnClickListener okListner;
    private OnBtnClickListener cancleListner;
    private Context mContext;
    private View view;
    private TextView msg;
    private TextView title_txt;
    private LinearLayout btnLayout;
    private Button ok;
    private Button cancle;


    public TipsDialog(Context context) {
        super(context);
        mContext = context;
        view = LayoutInflater.from(mContext).inflate(
                R.layout.dialoge_tips, null);


    }

    public TipsDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        view = LayoutInflater.from(mContext).inflate(
                R.layout.dialoge_tips, null);
        setContentView(view);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is 80% of the display, truncated; a 1080 px wide display gives 864 px.
        p.width = (int) (d.getWidth() * 0.8);
        getWindow().setAttributes(p);
        msg = (TextView) view.findViewById(R.id.dialog_msg);
        title_txt = (TextView) view.findViewById(R.id.title_txt);
        btnLayout = (LinearLayout) view.findViewById(R.id.dialog_button_lay);
        cancle = (Button) view.findViewById(R.id.dialog_cancle);
        ok = (Button) view.findViewById(R.id.dialog_ok);
        cancle.setOnClickListener(this);
        ok.setOnClickListener(this);

    }


    public void setMsg(String Value) {
        msg.setText(Value);
    }

    public void settitle_txt(String Value) {
        title_txt.setText(Value);
    }

    public void setOkText(String value) {
        ok.setText(value);
    }

    public void setCancelText(String value) {
        cancle.setText(value);
    }

    /**
     * Turns off both the back key and outside touches, so only the buttons or setcancle close the
     * dialog.
     */
    public void setUnOut() {
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    public void setCancleNot() {
        // Hides the cancel button, leaving OK as the only way out of the dialog when setUnOut is
        // also used.
        cancle.setVisibility(View.GONE);

    }


    public interface OnBtnClickListener extends EventListener {
        public void onBtnClicked();
    }


    public void setOkListner(OnBtnClickListener okListner) {
        this.okListner = okListner;
    }

    public void setCancleListner(OnBtnClickListener cancleListner) {

        this.cancleListner = cancleListner;
    }

    /**
     * Closes the dialog from code without running either listener.
     */
    public void setcancle() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancle:
                if (cancleListner != null) {
                    cancleListner.onBtnClicked();
                }
                dismiss();
                break;
            case R.id.dialog_ok:
                if (okListner != null) {
                    okListner.onBtnClicked();
                    dismiss();
                }
                break;

        }


    }

}
