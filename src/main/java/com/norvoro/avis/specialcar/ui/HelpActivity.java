/*
 * Shows a server-chosen web page in a WebView. onCreate reads the page type from the launching
 * intent and picks an anchor suffix (type 1 gets "#div2"). It then configures the WebView and
 * posts the type with customer and token data. On a successful response the returned path is
 * joined to the base URL and suffix, kept in myUrl and loaded, and the refresh button reloads that
 * address. Links clicked inside the page go through shouldOverrideUrlLoading: dial, mail and QQ
 * links are handed to other apps, and everything else loads in the same view.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.response.WebUrl;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.utils.Util;
import com.google.gson.Gson;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;

public class HelpActivity extends BaseActivity {

    @Bind(R.id.rel_back)
    RelativeLayout rel_back;
    @Bind(R.id.rel_refresh)
    RelativeLayout rel_refresh;

    @OnClick(R.id.rel_back)
    void doBack() {
        finish();
    }

    @OnClick(R.id.rel_refresh)
    void doRefresh() {
        LogUtil.i("1111");
        // myUrl starts as "" and is set only by a successful response, so refresh does nothing
        // until the first load has succeeded.
        if (!Util.isNull(myUrl))
            webView.loadUrl(myUrl);
    }

    int type;
    String title;
    String url;
    WebView webView;

    /**
     * Full address of the last page fetched; doRefresh reloads it without asking the server again.
     */
    String myUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_webpage);
        ButterKnife.bind(this);
        //接收数据
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        // Set before initData runs, because the response callback appends urlend to the fetched
        // path.
        if (type == 1) {
            urlend = "#div2";
        } else {
            urlend = "";
        }
        initView();
        initData(type);
    }

    /**
     * Anchor appended to the fetched path so the page opens scrolled to that section; it is empty
     * for every type except 1.
     */
    String urlend = "";

    private void initView() {
        webView = (WebView) findViewById(R.id.webView);
        //WebSettings
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // Wide viewport plus overview mode lay pages out at their declared width and then zoom out
        // to fit the screen.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //初始化ua
        initUserAgent(webSettings);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // webview 开始加载页面
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each test matches the scheme text anywhere in the URL, not only at its start,
                // and the tests are checked in order tel, mailto, mqqwpa.
                if (url.indexOf("tel:") != -1) {
                    Uri phoneUri = Uri.parse(url);
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, phoneUri);
                    // resolveActivity returns null when no installed app accepts the intent, so a
                    // toast is shown instead of startActivity throwing ActivityNotFoundException.
                    if (dialIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(dialIntent);
                    } else {
                        ToastUtil.showToast(HelpActivity.this, "手机不支持拨打电话");
                    }
                } else if (url.indexOf("mailto:") != -1) {
                    Uri mailUri = Uri.parse(url);
                    Intent mailIntent = new Intent(Intent.ACTION_SENDTO, mailUri);
                    if (mailIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(mailIntent);
                    } else {
                        ToastUtil.showToast(HelpActivity.this, "手机不支持发送邮件");
                    }
                } else if (url.indexOf("mqqwpa:") != -1) {
                    Uri qqUri = Uri.parse(url);
                    Intent qqIntent = new Intent(Intent.ACTION_VIEW, qqUri);
                    if (qqIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(qqIntent);
                    } else {
                        ToastUtil.showToast(HelpActivity.this, "手机未安装QQ");
                    }
                } else {
                    // Ordinary links are loaded into this same WebView rather than handed to an
                    // external browser.
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the URL was handled here, so it does not also
                // load tel:, mailto: or mqqwpa: links itself.
                return true;
            }
        });
    }

    /**
     * 加载网页数据
     *
     * @param type 页面类型
     */
    private void initData(int type) {
        // Fills the shared data object with the page type, customer id, customer flag and stored
        // login token, then posts it as operation "1200037".
        try {
            data.putOpt("type", type);
            data.putOpt("custId", custId);
            data.putOpt("isCust", true);
            data.putOpt("token", sharedPreferences_user.getString(LocalContext.LOGIN_TOKEN, ""));

            HttpUtils.doPost("1200037", HelpActivity.this, data, new MyCallback() {
                @Override
                public void onResponse(final BaseResponse response) {
                    if (DEBUG)
                        System.out.println("response" + response.result + response.msg + new Gson().toJson(response.obj));
                    if (response.result == 1) {
                        // response.obj arrives as a generic object, so it is serialized back to
                        // JSON and parsed into WebUrl to read the path.
                        String res_json = new Gson().toJson(response.obj);
                        WebUrl webUrl = new Gson().fromJson(res_json, WebUrl.class);
                        // For example, type 1 with a returned path "/help/faq" gives BASE_URL +
                        // "/help/faq#div2".
                        myUrl = LocalContext.BASE_URL + webUrl.getUrl() + urlend;
                        webView.loadUrl(myUrl);
                    } else if (response.result == LocalContext.TOKEN_INVALID) {
                        ToastUtil.showToast(HelpActivity.this, getString(R.string.request_token_invalid));
                        quit();
                    } else {
                        ToastUtil.showToast(HelpActivity.this, response.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showToast(HelpActivity.this, getString(R.string.request_error));
                    // Cancels the failed call so okhttp does not keep it alive after the error has
                    // been reported.
                    call.cancel();
                    if (DEBUG)
                        e.printStackTrace();
                }
            });
        } catch (NoSuchAlgorithmException e) {
            if (DEBUG)
                e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置UserAgent
     */
    private void initUserAgent(WebSettings webSettings) {
        String vapp = "android";
        if (!Util.isNull(vapp)) {
            vapp = "vapp=" + vapp;
        }
        String ua = webSettings.getUserAgentString();
        ua += String.format(";android mdapp/%s", Util.getVersionName(getApplicationContext()));
        ua = ua + ";" + vapp + ";";
        webSettings.setUserAgentString(ua);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Swapping to an empty layout first detaches the WebView from the window before it is
        // destroyed.
        setContentView(R.layout.empty_view);
        if (webView != null) {
            webView.removeAllViews();
            try {
                // destroy can throw on some devices; that failure is ignored so the rest of the
                // teardown still runs.
                webView.destroy();
            } catch (Throwable e) {
                // ignore
            }
            webView = null;
        }
        rel_back = null;
        rel_refresh = null;
    }
}
