/*
 * Shows a web page in a WebView, with the URL and title taken from the "url" and "title" intent
 * extras. configureWebView turns on JavaScript, DOM storage, wide viewport and pinch zoom, and
 * registers this activity as the download listener. onDownloadStart then hands every download URL
 * to an ACTION_VIEW intent. A progress bar follows page loading, and both the toolbar arrow and
 * the back key step through the WebView history before finishing.
 */
package com.pritator.zq.platform.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pritator.zq.platform.R;

/**
 * 展示WEB页面
 */
public class HtmlActivity extends BaseActivity implements DownloadListener {

    private WebView webView;
    private ProgressBar progressBar;
    private String url = "";

    private void configureWebView(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Returning false keeps every link navigation inside this WebView instead of
                // passing it to another app.
                return false;
            }
        });
        //支持javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setBuiltInZoomControls(true);//设置支持缩放
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Hides the on-screen zoom buttons above Honeycomb, while pinch zoom stays on through
        // setBuiltInZoomControls.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        // Remote inspection of web content is turned on only on API 19 and above, and only when
        // the app is built debuggable.
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setDownloadListener(this);
    }

    private void openInBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        Log.i("url---------",url);
        initToolbar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes back one page while history exists and closes the screen only when there is
                // none, matching onKeyDown.
                if (webView.canGoBack()) {
                    webView.goBack();// 返回webView接记录上一次查看的页面
                } else {
                    finish();
                }
            }
        });
        // Falls back to 动态详情 when no title extra is given.
        titleView.setText(title == null ? "动态详情" : title);

        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        configureWebView(webView);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at 100; every other value shows it and sets the progress, so
                // a later navigation shows it again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView's child views are removed and the WebView is destroyed before
        // super.onDestroy runs.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Downloads are not handled in the WebView; the URL is opened by whichever app answers
        // ACTION_VIEW.
        openInBrowser(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key gets the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean ret = true;
        if (webView.canGoBack()) {
            webView.goBack();//返回webView接记录上一次查看的页面
        } else {
            // With no history left, the activity finishes and the result of the default back
            // handling is returned.
            finish();
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
