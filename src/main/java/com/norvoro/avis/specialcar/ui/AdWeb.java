/*
 * Shows the ad page described by an AdResult in a WebView and lets the user share it to WeChat
 * chat or Moments. onCreate copies the extra's fields into the activity, initView loads the page,
 * and the two title buttons either finish or open the share dialog. A share goes through
 * showShare, then a ShareAction, then umShareListener. A successful share is reported to the
 * server by shareOk. onActivityResult passes results back to the share SDK so those callbacks can
 * fire.
 */
package com.norvoro.avis.specialcar.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvoro.avis.specialcar.R;
import com.norvoro.avis.specialcar.activity.BaseActivity;
import com.norvoro.avis.specialcar.http.HttpUtils;
import com.norvoro.avis.specialcar.response.AdResult;
import com.norvoro.avis.specialcar.response.BaseResponse;
import com.norvoro.avis.specialcar.utils.LocalContext;
import com.norvoro.avis.specialcar.utils.LogUtil;
import com.norvoro.avis.specialcar.utils.ToastUtil;
import com.norvoro.avis.specialcar.utils.Util;
import com.norvoro.avis.specialcar.widget.AdShareDialog;
import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONObject;

public class AdWeb extends BaseActivity {

	/**
	 * url is the page loaded in the WebView; share_url is the link sent with a share, and the two
	 * can differ.
	 */
	String url = "";
	String share_url = "";
	String banner;
	String description;
	@Bind(R.id.rel_back)
	RelativeLayout rel_back;
	@Bind(R.id.rel_right)
	RelativeLayout rel_right;
	WebView webView;
	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	private IWXAPI api;
	AdResult adResult;
	String code;
	private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_ad_web);
		ButterKnife.bind(this);
		// The launching intent must carry an AdResult under "adResult", because every field below
		// is read from it right away.
		adResult = (AdResult) getIntent().getSerializableExtra("adResult");
		url = adResult.getUrl();
		share_url = adResult.getShareUrl();
		banner = adResult.getBanner();
		description = adResult.getName();
		code = adResult.getCode();
		// The share button shows only for ads marked shareable; in DEBUG builds it shows for every
		// ad.
		if (adResult.isShare()) {
			rel_right.setVisibility(View.VISIBLE);
		} else {
			rel_right.setVisibility(View.GONE);
		}
		if (DEBUG) {
			rel_right.setVisibility(View.VISIBLE);
		}
		initView();
		// The WeChat API is registered here so that the share SDK can reach the WeChat app when
		// the user shares.
		api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
		api.registerApp(WX_APP_ID);
	}

	@OnClick(R.id.rel_back)
	void doBack() {
		finish();
	}

	@OnClick(R.id.rel_right)
	void doShare() {
		LogUtil.i("1111");
		showShare();
	}

	/**
	 * A WEIXIN_FAVORITE result only shows a toast. Results from any other platform are reported to
	 * the server through shareOk.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(AdWeb.this.getApplication(), " 收藏成功啦",
						Toast.LENGTH_SHORT).show();
			} else {
				shareOk();
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(AdWeb.this.getApplication(), " 分享失败啦",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(AdWeb.this.getApplication(), " 分享取消了",
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * JavaScript is on, zoom controls are off, and wide viewport plus overview mode fit the page
	 * to the screen width. The user agent is extended before the first load, so the page's first
	 * request already carries the app marker.
	 */
	private void initView() {

		webView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false); // 不支持缩放
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 自适应
		webSettings.setUseWideViewPort(true); // 自适应大小webview
		webSettings.setLoadWithOverviewMode(true); // 自适应大小webview
		initUserAgent(webSettings);

		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			// Returning true means the app handles every navigation itself. Plain links are loaded
			// again in this same WebView rather than in a browser. The three schemes are matched
			// by substring, in the order tel:, mailto:, mqqwpa:. Each one is handed to an external
			// app only if some activity can resolve the intent; otherwise a toast is shown.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				if (url.indexOf("tel:") != -1) {
					Uri phoneUri = Uri.parse(url);
					Intent dialIntent = new Intent(Intent.ACTION_DIAL, phoneUri);
					if (dialIntent.resolveActivity(getPackageManager()) != null) {
						startActivity(dialIntent);
					} else {
						ToastUtil.showToast(AdWeb.this, "手机不支持拨打电话");
					}
				} else if (url.indexOf("mailto:") != -1) {
					Uri mailUri = Uri.parse(url);
					Intent mailIntent = new Intent(Intent.ACTION_SENDTO,
							mailUri);
					if (mailIntent.resolveActivity(getPackageManager()) != null) {
						startActivity(mailIntent);
					} else {
						ToastUtil.showToast(AdWeb.this, "手机不支持发送邮件");
					}
				} else if (url.indexOf("mqqwpa:") != -1) {
					Uri qqUri = Uri.parse(url);
					Intent qqIntent = new Intent(Intent.ACTION_VIEW, qqUri);
					if (qqIntent.resolveActivity(getPackageManager()) != null) {
						startActivity(qqIntent);
					} else {
						ToastUtil.showToast(AdWeb.this, "手机未安装QQ");
					}
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});
		Config.dialogSwitch = true;
	}

	/**
	 * This appends an app marker to the default user agent. With a version name of 3.2 the suffix
	 * is ";android mdapp/3.2;vapp=android;".
	 */
	private void initUserAgent(WebSettings webSettings) {
		String vapp = "android";
		if (!Util.isNull(vapp)) {
			vapp = "vapp=" + vapp;
		}
		String ua = webSettings.getUserAgentString();
		ua = ua + String.format(";android mdapp/%s",
				Util.getVersionName(this.getApplicationContext()));
		ua = ua + ";" + vapp + ";";
		webSettings.setUserAgentString(ua);
	}

	private void share() {
	}

	/**
	 * One UMImage built from the banner is shared by both buttons. The two listeners differ only
	 * in platform, WEIXIN or WEIXIN_CIRCLE, and both send description as title and text with
	 * share_url as the link.
	 */
	private void showShare()
	{
			UMImage image = new UMImage(this,banner);

		AdShareDialog shareDialog = new AdShareDialog(this, R.style.DialogView);
		AdShareDialog.OnBtnClickListener  wechatListener= new AdShareDialog.OnBtnClickListener() {

			@Override
			public void onBtnClicked() {
				new ShareAction(AdWeb.this)
						.setPlatform(SHARE_MEDIA.WEIXIN)
						.setCallback(umShareListener)
						.withTitle(description)
						.withText(description)
						.withMedia(image)
						.withTargetUrl(share_url)
						.share();
			}
		};
		AdShareDialog.OnBtnClickListener circleListener = new AdShareDialog.OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				new ShareAction(AdWeb.this)
						.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
						.setCallback(umShareListener)
						.withTitle(description)
						.withText(description)
						.withMedia(image)
						.withTargetUrl(share_url)
						.share();
			}
		};
		shareDialog.setwechatListner(wechatListener);
		shareDialog.setwxcircleListner(circleListener);
		shareDialog.show();

	}

	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	// 上传分享成功
	private void shareOk() {
		// The report URL is the share endpoint followed by the ad code and the customer id. For
		// example, code "A7" and custId "15" give URL_SHARE + "A7/15".
		String reportUrl = LocalContext.URL_SHARE + code + "/" + custId;
		try {
			HttpUtils.doPost(reportUrl, "", this, new JSONObject(),
					new MyCallback() {

						@Override
						public void onError(Call call, Exception e) {
							ToastUtil.showToast(getApplicationContext(),
									getString(R.string.request_error));
							call.cancel();
							if (DEBUG)
								e.printStackTrace();
						}

						@Override
						public void onResponse(BaseResponse response) {
							// A result of 1 shows the server's message, or a default text if the
							// message is empty. An invalid token shows a toast and calls quit().
							// Any other result shows the server message as it is.
							if (response.result == 1) {

								String tips = response.msg;
								if (StringUtils.isEmpty(response.msg)) {
									tips = "分享成功啦";
								}
								Toast.makeText(AdWeb.this.getApplication(),
										tips, Toast.LENGTH_SHORT).show();
							} else if (response.result == LocalContext.TOKEN_INVALID) {
								ToastUtil
										.showToast(
												getApplicationContext(),
												getString(R.string.request_token_invalid));
								quit();
							} else {
								ToastUtil.showToast(getApplicationContext(),
										response.msg);
							}
						}
					});
		} catch (NoSuchAlgorithmException e) {
			if (DEBUG)
				e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Swapping in an empty layout and clearing the bound views drops the activity's references
		// to its views. The WebView has its children removed before destroy, and any error from
		// destroy is ignored so teardown always finishes.
		setContentView(R.layout.empty_view);
		rel_back = null;
		rel_right = null;
		if (webView != null) {
			webView.removeAllViews();
			try {
				webView.destroy();
			} catch (Throwable ex) {

			}
			webView = null;
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK gets the result from the platform app here. Without this forwarding,
		// umShareListener would not be called after a share.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		Log.d("result", "onActivityResult");
	}

}
