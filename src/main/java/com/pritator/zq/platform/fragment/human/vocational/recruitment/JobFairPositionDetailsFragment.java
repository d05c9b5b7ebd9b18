/*
 * Shows one job-fair position as an H5 page in a WebView and adds share and collect buttons to the
 * host CardActivity's title bar. onAttach wires those buttons to onClick. bindViews reads the job
 * id and the share text from the intent, builds the page URL, configures the WebView and loads the
 * page. Sharing reuses that URL with the job and company names. Collecting posts a JSON body; on a
 * 200 reply it shows the message, and handler message 0 finishes the activity two seconds later.
 * onDestroyView releases the view bindings and drops any pending finish.
 */
package com.pritator.zq.platform.fragment.human.vocational.recruitment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.MediaType;
import okhttp3.Call;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.bean.BaseBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.listener.ShareListener;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DialogUtils;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.util.WechatShare;
import com.pritator.zq.platform.widget.picker.SharePopup;

/**
 * 求职招聘 - 招聘会 - 招聘会职位详情
 */
public class JobFairPositionDetailsFragment extends BaseInflateFragment implements View.OnClickListener {


    /**
     * Filled in by JobFairPositionDetailsFragment_ViewBinding when bindViews calls
     * ButterKnife.bind, and set back to null by unbind.
     */
    @BindView(R.id.webview)
    protected WebView webView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    @BindView(R.id.ll_bottom_sginle)
    protected LinearLayout llBottom;//底部布局

    /**
     * Kept so onDestroyView can release the bindings once; it is nulled afterwards because a
     * second unbind throws.
     */
    private Unbinder unbinder;

    /**
     * Found in the host's title bar by onAttach; they stay null when the host is not a
     * CardActivity.
     */
    private RelativeLayout titleShareButton, titleCollectionButton;

    /**
     * url is the H5 page address built in bindViews and is also the link that is shared; jobId is
     * also sent in the collect request body.
     */
    private String url = "", jobId = "", type = "";

    private WechatShare qqShare;

    private String jobName = "";
    /*****
     * 分享相关变量
     *****/
    private String coName = "";
    ShareListener shareHelper;

    /****
     * 收藏成功后返回
     ***/
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    activity.finish();
                    break;
            }
        }

        ;
    };

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.fragment_job_fair_position_details);
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        // The bottom bar is always hidden on this page.
        llBottom.setVisibility(View.GONE);
        qqShare = new WechatShare(context);

        if (getActivity().getIntent() != null) {
            jobId = getActivity().getIntent().getStringExtra("jobId");
            type = getActivity().getIntent().getStringExtra("type");
            jobName = getActivity().getIntent().getStringExtra("jobName");
            coName = getActivity().getIntent().getStringExtra("coName");
            url = String.format("%1$s/h5/jobManagement/html/fairjob-detail.html?id=%2$s", "http://" + AppApplication.getServer(), jobId);
            webView.loadUrl(url);
        }
        // Client and settings are applied before the load below, so the page starts with
        // JavaScript and DOM storage already on.
        setupWebView(webView);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 hides the bar; any lower value shows it and moves it to that
                // percentage.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });
    }

    /****
     * 分享
     ***/
    private void showShareDialog() {
        // The share title is a string resource with the job name put into its placeholder; coName
        // goes out as the description.
        final String title = String.format(AppApplication.appContext.getResources().getString(R.string.share_title_job), jobName);
        final SharePopup sharePopup = new SharePopup(context);
        shareHelper = new ShareListener();
        // Only the three share targets are offered; the QR button is hidden.
        sharePopup.getQrButton().setVisibility(View.GONE);
        sharePopup.toggle(titleShareButton);
        // The three listeners are, in order, WeChat chat, QQ and WeChat timeline. Each closes the
        // popup first, then casts the host to CardActivity and calls its share helper, so it works
        // only while the host is a CardActivity.
        sharePopup.setListeners(
                v -> {
                    sharePopup.dismiss();
                    ((CardActivity) getActivity()).getHelper().shareToWechatSession(url, title, coName);
                },
                v -> {
                    sharePopup.dismiss();
                    ((CardActivity) getActivity()).getHelper().shareToQQ(getActivity(), url, title, coName);
                },
                v -> {
                    sharePopup.dismiss();
                    ((CardActivity) getActivity()).getHelper().shareToWechatTimeline(url, title, coName);
                });

    }

    private void setupWebView(WebView view) {
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link navigation inside this WebView instead of handing
                // URLs to another app.
                return false;
            }
        });
        WebSettings settings = view.getSettings();
        // The H5 page needs JavaScript and DOM storage. The wide viewport together with overview
        // mode fits the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Pinch zoom stays on while the on-screen zoom buttons are hidden, on API levels above
        // Honeycomb where that call exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        // Remote WebView debugging is turned on only for debuggable builds on API 19 or newer.
        if (Build.VERSION.SDK_INT >= 19
                && (view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * 收藏
     **/
    private void collectJob(String url) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            JsonBuilder builder = new JsonBuilder();
            // The body carries the job id, the logged-in user's app id and type "1".
            builder.put("jobId", jobId).put("userId", AppApplication.getLoginInfo().getAppUserId()).put("type", "1");

            Log.v(TAG, builder.toJson());
            OkHttpUtils.postString()
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(builder.toJson())
                    .url(url)
                    .build()
                    .execute(new JsonCallback<BaseBean>() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failures are only logged and toasted; nothing is retried.
                            Log.e(BaseFragment.TAG, e.toString());
                            ToastUtils.showToast(R.string.tip_network_timeout);
                        }

                        @Override
                        public void onResponse(BaseBean response, int id) {
                            if (response != null) {
                                if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                    DialogUtils.showPopup(context, response.getMessage());
                                    // Delayed so the popup stays up for two seconds before message
                                    // 0 closes the activity; a null response is ignored
                                    // altogether.
                                    handler.sendEmptyMessageDelayed(0, 2000);
                                } else {
                                    ToastUtils.showToast(response.getMessage());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 10103 go to the Tencent SDK, together with the share info
        // held by qqShare; all others are ignored here.
        if (requestCode == 10103) {
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, qqShare.getShareInfo());
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The title-bar buttons exist only in CardActivity's layout, so any other host gets no
        // share or collect controls.
        if (activity instanceof CardActivity) {
            final CardActivity cardActivity = (CardActivity) activity;
            ((LinearLayout) cardActivity.findViewById(R.id.ll_title_btn)).setVisibility(View.VISIBLE);
            titleShareButton = (RelativeLayout) cardActivity.findViewById(R.id.title_btn_share);
            titleCollectionButton = (RelativeLayout) cardActivity.findViewById(R.id.title_btn_collection);
            titleShareButton.setOnClickListener(this);
            titleCollectionButton.setOnClickListener(this);
        }

    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_share: // 分享
                showShareDialog();
                break;
            case R.id.title_btn_collection: // 收藏
                // The collect endpoint is built by buildUrlWithToken from a format with two
                // positional slots, the second filled with the token.
                collectJob(buildUrlWithToken("%1$s/iface/coJob/jobCollection?tokenId=%2$s"));
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the @BindView fields; nulling unbinder afterwards keeps a repeated
        // onDestroyView from calling it twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (handler != null) {
            // Drops a pending finish, so a collect that succeeds just before the view is destroyed
            // does not close the activity afterwards.
            handler.removeMessages(0);
        }
    }
}
