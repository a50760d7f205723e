/*
 * Shows the "more" menu. Three entries open HelpActivity with a title and a page type (12, 16 or
 * 17) that the server uses to choose the page. One entry opens an app-store link, and logging out
 * asks for confirmation first.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.widget.TipsDialog;

public class More extends BaseActivity {

    @Bind(R.id.rel_question)
    RelativeLayout rel_question;
    @Bind(R.id.rel_xieyi)
    RelativeLayout rel_xieyi;
    @Bind(R.id.rel_store)
    RelativeLayout rel_store;
    @Bind(R.id.rel_about)
    RelativeLayout rel_about;
    @Bind(R.id.quit)
    TextView quit;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_more);
        ButterKnife.bind(this);
        initTitle("更多…");
    }

    @OnClick(R.id.quit)
    void confirmQuit() {
        // quit() runs only when the dialog's button is pressed; dismissing the dialog leaves the
        // user logged in.
        showTipDiolag("确定要退出登录？", new TipsDialog.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                quit();
            }
        });
    }

    @OnClick(R.id.rel_question)
    void goQuestion() {
        //常见问题
        intent = new Intent(More.this, HelpActivity.class);
        intent.putExtra("title", "常见问题");
        // The type number, not the title, decides which page HelpActivity fetches from the server.
        intent.putExtra("type", 12);
        startActivity(intent);
    }

    @OnClick(R.id.rel_xieyi)
    void goAgreement() {
        //用车协议
        intent = new Intent(More.this, HelpActivity.class);
        intent.putExtra("title", "用车协议");
        intent.putExtra("type", 16);
        startActivity(intent);
    }

    @OnClick(R.id.rel_store)
    void goStore() {
        //应用宝
        try {
            Uri uri = Uri.parse(LocalContext.YINGYONGBAO);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK starts the store app in its own task instead of stacking it on this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(getApplicationContext(), "您的手机上面没有应用市场");
        }
    }

    @OnClick(R.id.rel_about)
    void goAbout() {
        //关于我们
        intent = new Intent(More.this, HelpActivity.class);
        intent.putExtra("title", "关于我们");
        intent.putExtra("type", 17);
        startActivity(intent);
    }

}
