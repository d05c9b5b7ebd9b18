/*
 * Shows a job's detail page in a WebView and lets the user deliver a resume, collect the job or
 * share its page. afterInit reads jobId, type, jobName, coName and handIn from the host activity's
 * intent, builds detailUrl, loads it and sets the delivery button's look. It uses webView and
 * btnDelivery, so bindViews must have bound them first. onAttach routes the host's title share and
 * collect buttons to the same onClick as the delivery button. Delivery takes two requests:
 * fetchResumeAndDeliver gets the user's resume, then deliverResume posts its id with jobId, and on
 * success sets handIn to "1" and broadcasts the change.
 */
package com.pritator.zq.platform.fragment.human.enterpriseemployment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.tencent.tauth.Tencent;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.activity.ResumeActivity;
import com.pritator.zq.platform.bean.BaseBean;
import com.pritator.zq.platform.bean.LoginInfo;
import com.pritator.zq.platform.bean.ResumeInfo;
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
 * Implements View.OnClickListener so the host's title buttons can use this fragment as their
 * listener; those clicks and the ButterKnife-bound delivery button all reach onClick.
 */
public class JobDetailsFragment extends BaseInflateFragment implements View.OnClickListener {

    /**
     * The text and background of this button show handIn: "1" means delivered and the button is
     * greyed, any other value means delivery is still offered.
     */
    @BindView(R.id.btn_invitation)
    protected Button btnDelivery ;
    @BindView(R.id.webview)
    protected WebView webView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    ShareListener shareInfo;
    /**
     * Set by ButterKnife.bind in bindViews and released in onDestroyView, which also clears the
     * bound view fields.
     */
    private Unbinder unbinder;
    //微信分享实体类
    private WechatShare shareManager;
    //分享按钮
    private RelativeLayout titleShareButton;
    //收藏按钮
    private RelativeLayout titleCollectionButton;
    //设置webView
    private void initWebView(WebView webView) {
        // Returning false lets this WebView load every link itself, so pages opened from the
        // detail page stay inside the fragment.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        WebSettings settings = webView.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        //支持内容重新布局
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, this starts the page zoomed out to fit the screen
        // width.
        settings.setLoadWithOverviewMode(true);
        //支持缩放
        settings.setBuiltInZoomControls(true);
        //支持本地缓存
        settings.setDomStorageEnabled(true);
        //设置字符编码
        settings.setDefaultTextEncodingName("UTF-8");
        //去掉缩放按钮
        if (Build.VERSION.SDK_INT > 11) {
            settings.setDisplayZoomControls(false);
        }
        // Remote WebView debugging is turned on only for API 19 and later and only when the app is
        // built with FLAG_DEBUGGABLE set.
        if (Build.VERSION.SDK_INT >= 19
                && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            webView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * 收藏招聘会 / 岗位
     */
    private void collectJob(String url, String jobId, String type) {
        // Posts jobId, type and the logged-in userId as a JSON body to url. A "200" status shows
        // the success popup; any other status shows the server's message.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showSingleToast(context, R.string.tip_network_unavailable);
        } else {
            JsonBuilder builder = new JsonBuilder();
            builder.put("jobId",jobId);
            builder.put("type",type);
            builder.put("userId", AppApplication.getLoginInfo().getAppUserId());
            Log.v(TAG, builder.toJson());
            OkHttpUtils.postString()
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(builder.toJson())
                    .url(url)
                    .build()
                    .execute(new JsonCallback<BaseBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            ToastUtils.showToast(R.string.tip_network_timeout);
                        }

                        @Override
                        public void onResponse(BaseBean bean, int id) {
                            Log.v(BaseFragment.TAG, bean.toString());
                            // The response can arrive after the fragment has left its activity,
                            // and the popup needs a live activity.
                            if (getActivity() == null) {
                                return;
                            }
                            // Comparing from the literal means a null status code falls to the
                            // else branch instead of throwing.
                            if ("200".equalsIgnoreCase(bean.getStatusCode())) {
                                DialogUtils.showPopup(getActivity(), R.string.tip_success_collect);
                            } else {
                                ToastUtils.showToast(bean.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * These start as "" so share and collect before afterInit send empty values. getStringExtra
     * returns null for a missing extra, which is why handIn is always checked with
     * TextUtils.isEmpty.
     */
    private String detailUrl = "";
    private String jobId = "";
    private String type = "";
    private String jobName = "";
    private String coName = "";
    private String handIn = "";

    //分享弹框
    private void showShareDialog() {
        // Fills the share_title_job format string with jobName to make the title used by all three
        // share targets.
        final String shareTitle = String.format(AppApplication.appContext
                .getResources().getString(R.string.share_title_job),jobName);
        final SharePopup popup = new SharePopup(context);
        shareInfo = new ShareListener();

        //二维码
        popup.getQrButton().setVisibility(View.GONE);

        // Toggled against the title share button that onAttach looked up in the host.
        popup.toggle(titleShareButton);

        // The three listeners are, in order, WeChat chat, QQ and WeChat timeline. Each closes the
        // popup and passes detailUrl, the title and coName to the host's helper, so the host must
        // be a CardActivity.
        popup.setListeners(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        CardActivity activity = (CardActivity) getActivity();
                        activity.getHelper().shareToWechatSession(detailUrl,shareTitle,coName);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        CardActivity activity = (CardActivity) getActivity();
                        activity.getHelper().shareToQQ(getActivity(),detailUrl,shareTitle,coName);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        CardActivity activity = (CardActivity) getActivity();
                        activity.getHelper().shareToWechatTimeline(detailUrl,shareTitle,coName);
                    }
                }

        );
    }

    /**
     * Posts jobId and the fetched resumeId. showLoading runs before the request and hideLoading
     * runs in both callbacks, so the loading view is cleared on success and on failure.
     */
    private void deliverResume(String resumeId, String url) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            showLoading();
            JsonBuilder builder = new JsonBuilder();
            builder.put("jobId", jobId).put("resumeId", resumeId);
            Log.v(TAG, builder.toJson());
            OkHttpUtils.postString()
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(builder.toJson())
                    .url(url)
                    .build()
                    .execute(new JsonCallback<BaseBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            hideLoading();
                            ToastUtils.showToast(R.string.tip_network_timeout);
                        }

                        @Override
                        public void onResponse(BaseBean bean, int id) {
                            hideLoading();
                            Log.v(BaseFragment.TAG, bean.toString());
                            // btnDelivery is null once ButterKnife has unbound the views in
                            // onDestroyView, so a late reply must not touch it.
                            if (getActivity() == null || btnDelivery == null) {
                                return;
                            }
                            if ("200".equalsIgnoreCase(bean.getStatusCode())) {
                                DialogUtils.showPopup(getActivity(), R.string.tip_success_delivery);
                                btnDelivery.setBackgroundResource(R.drawable.shape_gray_btn_bg);
                                btnDelivery.setText(getString(R.string.btn_delivered));
                                // With handIn at "1", later taps on the button skip
                                // fetchResumeAndDeliver in onClick.
                                handIn = "1";
                                Intent intent = new Intent();
                                // The broadcast is limited to this app's package and carries
                                // jobId, so receivers can mark that one job as delivered.
                                intent.setAction("action.refreshHandIn");
                                intent.setPackage(getActivity().getPackageName());
                                intent.putExtra("jobId",jobId);
                                getActivity().sendBroadcast(intent);
                            } else {
                                ToastUtils.showToast(bean.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     *  提示用户还没有完善简历，请点击完善简历的提示框
     */
    private void showNoResumeDialog() {
        // Confirming opens ResumeActivity so the user can fill in a resume. Cancel has no listener
        // and only closes the dialog.
        String message = AppApplication.appContext.getString(R.string.tip_dialog_no_resume);
        DialogUtils.showConfirmCancelDialog(context, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoResumeActivity();
            }
        }, null);
    }

    /**
     * 跳转到简历页面
     */
    private void gotoResumeActivity() {
        startActivity(new Intent(activity2, ResumeActivity.class));
    }

    /**
     * 获取简历
     *
     */
    public void fetchResumeAndDeliver() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            LoginInfo loginInfo = AppApplication.getLoginInfo();
            String url = String.format("%1$s/iface/coJob/getResume/%3$s?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", loginInfo.getTokenId(), loginInfo.getAppUserId());
            OkHttpUtils.get().url(url).build()
                    .execute(new JsonCallback<ResumeInfo>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            ToastUtils.showToast(R.string.tip_network_timeout);
                        }

                        @Override
                        public void onResponse(ResumeInfo info, int id) {
                            // Four outcomes: a null reply shows tip_no_data, a non-200 status
                            // shows the server message, a 200 with data goes on to delivery, and a
                            // 200 without data asks the user to complete a resume.
                            if (info != null) {
                                if ("200".equalsIgnoreCase(info.getStatusCode())) {
                                    if (info.getData() != null) {
                                        // The send URL comes from a format with the same %1$s base
                                        // and %2$s token placeholders as the collection URL.
                                        deliverResume(info.getData().getId(), buildUrlWithToken("%1$s/iface/coJob/sendResume?tokenId=%2$s"));
                                    } else {
                                        // 如果简历信息没有完善，显示该提示框
                                        showNoResumeDialog();
                                    }
                                } else {
                                    ToastUtils.showToast(info.getMessage());
                                }
                            } else {
                                ToastUtils.showToast(R.string.tip_no_data);
                            }
                        }
                    });
        }
    }

    @Override
    public void initEvents() {

    }

    /**
     * ButterKnife binds btn_invitation here, and onAttach sets the title share and collect buttons
     * to this listener, so the switch picks the action by view id.
     */
    @Override
    @OnClick(R.id.btn_invitation)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invitation:
                // Delivery runs only when handIn is null, empty or anything other than "1", which
                // stops a second delivery of the same job.
                if (TextUtils.isEmpty(handIn) || !handIn.equals("1")) {
                    fetchResumeAndDeliver();
                }
                break;
            case R.id.title_btn_share:
                showShareDialog();
                break;
            case R.id.title_btn_collection:
                // Collects the job with the jobId and type that afterInit read from the intent.
                String collectionUrl = buildUrlWithToken("%1$s/iface/coJob/jobCollection?tokenId=%2$s");
                collectJob(collectionUrl,jobId,type);
                break;
            default:
                break;
        }
    }

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.fragment_job_fair_position_details);
    }

    @Override
    public void bindViews(View rootView) {
        // The WebView and button fields are filled only by this bind, so it must come before
        // initWebView and every other use of them.
        unbinder = ButterKnife.bind(this, rootView);
        shareManager = new WechatShare(context);
        initWebView(webView);
        // This loads whatever detailUrl holds at this point. afterInit loads it again once it has
        // built the real URL from jobId.
        webView.loadUrl(detailUrl);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and shown with the current value at any other step, so
                // it reappears each time a new page starts to load.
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
    public void initData() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Without extras the fields keep their earlier values and detailUrl is not rebuilt or
        // reloaded.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            jobId = getActivity().getIntent().getStringExtra("jobId");
            type = getActivity().getIntent().getStringExtra("type");
            jobName = getActivity().getIntent().getStringExtra("jobName");
            coName = getActivity().getIntent().getStringExtra("coName");
            handIn = getActivity().getIntent().getStringExtra("handIn");
            detailUrl = String.format("%1$s/h5/jobManagement/html/job-detail.html?id=%2$s", "http://" + AppApplication.getServer() ,jobId);
            webView.loadUrl(detailUrl);
        }
        // Sets the button to match the handIn value from the intent, using the same test as
        // onClick.
        if (TextUtils.isEmpty(handIn) || !handIn.equals("1")) {
            btnDelivery.setText(getString(R.string.btn_delivery));
        } else {
            btnDelivery.setBackgroundResource(R.drawable.shape_gray_btn_bg);
            btnDelivery.setText(getString(R.string.btn_delivered));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a CardActivity host gets its title buttons shown and wired. Other hosts keep them
        // untouched, but the share actions still cast to CardActivity.
        if (activity instanceof CardActivity){
            final CardActivity cardActivity = (CardActivity) activity;
            // The ids are looked up in the host's own layout, so that layout must contain
            // ll_title_btn and both title buttons.
            LinearLayout llTitleBtn = (LinearLayout) cardActivity.findViewById(R.id.ll_title_btn);
            llTitleBtn.setVisibility(View.VISIBLE);
            titleShareButton = (RelativeLayout) cardActivity.findViewById(R.id.title_btn_share);
            titleCollectionButton = (RelativeLayout) cardActivity.findViewById(R.id.title_btn_collection);
            titleShareButton.setOnClickListener(this);
            titleCollectionButton.setOnClickListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes the result on to the Tencent SDK with the share listener so a QQ share can report
        // its result. shareManager is created in bindViews, so this assumes bindViews has run.
        if (shareManager.getTencent() != null){
            Tencent.onActivityResultData(requestCode,resultCode,intent,shareManager.getShareInfo());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unbinder after unbinding means a second onDestroyView does not unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
