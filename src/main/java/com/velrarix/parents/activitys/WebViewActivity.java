/*
 * Shows a single web page whose title, URL and client mode come from the intent extras. In "chrom"
 * mode, a Chrome client drives a progress bar. Otherwise, a WebViewClient intercepts every link:
 * mailto and sms links become send intents, and any other link loads in the same WebView. The
 * WebView is destroyed in onDestroy.
 */
package com.velrarix.parents.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.velrarix.lib.utils.StringUtil;
import com.velrarix.parents.R;
import com.velrarix.parents.view.Toaster;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {
    /**
     * Set in onCreate and nulled in onDestroy after being destroyed.
     */
    private WebView mWebView;
    /**
     * The progress callback checks this for null, since onDestroy clears it.
     */
    private ProgressBar downloadProgress;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadProgress = (ProgressBar) findViewById(R.id.pb_download_progress);
        mWebView = (WebView) findViewById(R.id.wv_web_view);
        initializedData();
    }

    /**
     * Reads the extras "titleName", "httpUrl" and "clientType", configures the WebView, installs
     * one client and then loads the URL.
     */
    protected void initializedData() {
        String titleName = getIntent().getStringExtra("titleName");
        String httpUrl = getIntent().getStringExtra("httpUrl");
        String clientType = getIntent().getStringExtra("clientType");
        title.setText(titleName);
        WebSettings webSettings = mWebView.getSettings();
        // 设置 缓存模式
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.requestFocus();
        // WebView takes this value as a percentage for the initial zoom.
        mWebView.setInitialScale(12);
        // Only the exact value "chrom" picks the progress client. In that branch no WebViewClient
        // is set, so the mailto and sms handling below applies only in the other branch.
        if (StringUtil.notEmpty(clientType) && clientType.equals("chrom")) {
            mWebView.setWebChromeClient(new MyChromWebViewClient());
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setMax(100);
            downloadProgress.setProgress(0);
        } else {
            mWebView.setWebViewClient(new MyWebViewClient());
        }
        mWebView.loadUrl(httpUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        if (downloadProgress != null) {
            downloadProgress = null;
        }
    }

    /**
     * Takes over every navigation, because shouldOverrideUrlLoading always returns true.
     */
    class MyWebViewClient extends WebViewClient {
        // 显示加载的网页
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("mailto:")) {
                // 邮箱
                try {
                    Uri mailtoUri = Uri.parse(url);
                    // The address before "?" is the recipient.
                    Intent sendIntent = new Intent("android.intent.action.SENDTO",
                            Uri.parse(url.split("\\?")[0]));
                    String query = mailtoUri.getQuery().split("\\=")[1];
                    query = query.substring(0, query.indexOf("&body"));
                    query.trim();
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, query);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            mailtoUri.getQuery().split("\\=")[2]);
                    startActivity(sendIntent);

                } catch (Exception e) {
                    // Any failure lands here, such as a missing query, no "&body", too few "="
                    // parts or no app able to handle SENDTO.
                    Toaster.showToast("请配置邮箱客户端");
                }
            } else if (url.startsWith("sms:")) {
                // 短信
                Uri smsToUri = Uri.parse(url);
                Intent sendIntent = new Intent("android.intent.action.SENDTO",
                        Uri.parse(url.split("\\?")[0]));
                // The number before "?" is the recipient and the body is the text after the first
                // "=", so "sms:123?body=Hi" sends "Hi" to 123. A link without a query has no body.
                if (smsToUri.getQuery() != null) {
                    sendIntent.putExtra("sms_body",
                            smsToUri.getQuery().split("\\=")[1]);
                }
                startActivity(sendIntent);
            } else {
                // Any other non-empty URL is loaded in this same WebView instead of an outside
                // browser.
                if (StringUtil.notEmpty(url)) {
                    mWebView.loadUrl(url);
                }
            }
            // Returning true tells the WebView that the link was handled here, so it never
            // navigates by itself.
            return true;
        }

        // 开始加载网页时要做的工作
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        // 加载完成时要做的工作
        @Override
        public void onPageFinished(WebView view, String url) {
        }

        // 接收证书错误时要做的工作
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error aborts the load.
            handler.cancel();
        }
    }

    class MyChromWebViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (downloadProgress != null) {
                // At 100 the bar is filled and hidden.
                if (newProgress >= 100) {
                    downloadProgress.setProgress(100);
                    downloadProgress.setVisibility(View.GONE);
                } else {
                    // A new page load after the bar was hidden shows it again before updating
                    // progress.
                    if (downloadProgress.getVisibility() == View.GONE) {
                        downloadProgress.setVisibility(View.VISIBLE);
                    }
                    downloadProgress.setProgress(newProgress);
                }
            }
        }
    }
}
