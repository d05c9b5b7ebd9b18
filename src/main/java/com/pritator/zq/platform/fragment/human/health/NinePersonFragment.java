/*
 * Fetches a person's record from the server and shows it through a data-bound layout. afterInit
 * reads the name and ID card number of the stored login that matches the current user, and
 * loadNinePersonInfo posts them as JSON while driving the LoadingView through loading, error,
 * empty and content. On success the bean's text fields are masked where needed, replaced by a
 * placeholder when missing, and passed to the binding. bindViews and createContentView must have
 * run before the first request, since the request and response paths use loadingView and binding.
 */
package com.pritator.zq.platform.fragment.human.health;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.LoginInfo;
import com.pritator.zq.platform.bean.NinePersonBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.databinding.NinePersonBinding;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.IdCardUtil;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.LoadingView;

public class NinePersonFragment extends BaseInflateFragment {

    /**
     * Set in bindViews; every branch of loadNinePersonInfo switches its state, so it must exist
     * before the first request.
     */
    private LoadingView loadingView;
    /**
     * Created in createContentView and filled in onResponse with the cleaned bean.
     */
    private NinePersonBinding binding;

    // 姓名
    private String name = "";
    // 身份证号码
    private String cardId = "";

    @Override
    public void bindViews(View view) {
        loadingView = (LoadingView) view.findViewById(R.id.loading);
    }

    /**
     * 检查字符串是否为空
     *
     * @param str 需要检查的字符串
     * @return 检查后的字符串
     */
    public String valueOrDefault(String str) {
        // Null, the empty string and "null" in any case all become a fixed placeholder string; for
        // example "Null" gives the placeholder and "45" stays "45".
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str) ?
                "\u6682\u65e0\u6570\u636e" : str;
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {
        View view = inflateLayout(R.layout.fragment_nine_person);
        // Binding to the inflated root is what lets setDataBean populate the layout later.
        binding = DataBindingUtil.bind(view.getRootView());
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void afterInit() {
        super.afterInit();

        // 获取 userName
        LoginInfo loginInfo = settings.findLoginInfo("userName", userInfo.getUserName());
        // With no matching stored login, name and cardId stay empty strings and are sent that way.
        if (loginInfo != null) {
            name = loginInfo.getName();
            cardId = loginInfo.getCardId();
        }

        // buildUrlWithToken fills both slots of this format; the reload path rebuilds the URL from
        // the same format on each retry.
        loadNinePersonInfo(buildUrlWithToken("%1$s/iface/zqlabour/getNinePeopleInfo?tokenId=%2$s"));
    }

    /**
     * 请求后台数据
     */
    private void loadNinePersonInfo(String requestUrl) {
        // Offline, the user gets a toast only; the LoadingView state is left untouched and no
        // retry listener is set.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showSingleToast(context, R.string.tip_network_unavailable);
        } else {
            loadingView.showLoading();

            JsonBuilder jsonBuilder = new JsonBuilder();
            // Sends persName, identityCardNo and channelcode App as one UTF-8 JSON string body.
            jsonBuilder.put("persName", name)
                    .put("identityCardNo", cardId)
                    .put("channelcode", "App");

            OkHttpUtils.postString()
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonBuilder.toJson())
                    .url(requestUrl)
                    .build().execute(
                    new JsonCallback<NinePersonBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            // Unlike the other failure paths in this package, this one also shows
                            // a network-timeout toast before switching to the error state and
                            // arming a reload that repeats the full request.
                            ToastUtils.showSingleToast(context, R.string.tip_network_timeout);
                            loadingView.showError();
                            loadingView.setOnReLoadingListener(new LoadingView.OnReloadListener() {
                                @Override
                                public void onReload() {
                                    loadNinePersonInfo(buildUrlWithToken("%1$s/iface/zqlabour/getNinePeopleInfo?tokenId=%2$s"));
                                }
                            });
                        }

                        @Override
                        public void onResponse(NinePersonBean response, int id) {
                            if (response != null) {
                                // Only status "200" (ignoring case) is treated as success; other
                                // codes toast the server message and still switch to content,
                                // leaving any earlier bound values on screen.
                                if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                    if (response.getData() != null) {
                                        NinePersonBean.DataBean dataBean = response.getData();
                                        dataBean.setPersNo(valueOrDefault(dataBean.getPersNo()));
                                        // The ID card number is masked by IdCardUtil.maskIdCard
                                        // and the name by StringUtils.maskName before the
                                        // placeholder check, so the raw values are never handed to
                                        // the binding.
                                        dataBean.setIdentityCardNo(valueOrDefault(IdCardUtil.maskIdCard(dataBean.getIdentityCardNo())));
                                        dataBean.setPersName(valueOrDefault(StringUtils.maskName(dataBean.getPersName())));
                                        dataBean.setSex(valueOrDefault(dataBean.getSex()));
                                        dataBean.setAge(valueOrDefault(dataBean.getAge()));
                                        dataBean.setScodename(valueOrDefault(dataBean.getScodename()));
                                        dataBean.setMovecorp(valueOrDefault(dataBean.getMovecorp()));
                                        dataBean.setOricorp(valueOrDefault(dataBean.getOricorp()));
                                        dataBean.setAreaname(valueOrDefault(dataBean.getAreaname()));
                                        binding.setDataBean(dataBean);
                                        loadingView.showContent();
                                    } else {
                                        // Success with no data object shows the empty state.
                                        loadingView.showEmpty();
                                    }
                                } else {
                                    ToastUtils.showSingleToast(AppApplication.appContext, response.getMessage());
                                    loadingView.showContent();
                                }
                            } else {
                                // A null parsed response shows the empty state rather than an
                                // error, so no reload is offered.
                                loadingView.showEmpty();
                            }
                        }
                    }
            );
        }
    }
}
