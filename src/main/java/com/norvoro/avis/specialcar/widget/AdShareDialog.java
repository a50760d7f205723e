/*
 * Share dialog sized to 80% of the display width. Each of its two buttons calls its own
 * OnBtnClickListener after the dialog closes. The listeners can be set with the two setters at any
 * time before a tap.
 */
package com.norvoro.avis.specialcar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.norvoro.avis.specialcar.R;

/**
 * Share sheet with two targets, WeChat friend and WeChat Moments. A tap runs that target's
 * listener and closes the dialog.
 */
public class AdShareDialog extends Dialog implements View.OnClickListener {
    private OnBtnClickListener wechatListner;
    private OnBtnClickListener wxcircleListner;

    public interface OnBtnClickListener {
        void onBtnClicked();
    }

    public AdShareDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ad_share, null);
        setContentView(view);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Sets only the width; e.g. a 1080 px wide display gives an 864 px dialog. The height
        // stays as the theme and layout decide.
        p.width = (int) (d.getWidth() * 0.8);
        getWindow().setAttributes(p);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_wxcircle).setOnClickListener(this);
    }

    public void setwechatListner(OnBtnClickListener listener) {
        wechatListner = listener;
    }

    public void setwxcircleListner(OnBtnClickListener listener) {
        wxcircleListner = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the two share views use this listener, so any id other than share_wechat means
        // Moments.
        OnBtnClickListener listener = v.getId() == R.id.share_wechat ? wechatListner : wxcircleListner;
        // The dialog closes before the callback runs, and it closes even when no listener was set.
        dismiss();
        if (listener != null) {
            listener.onBtnClicked();
        }
    }
}
