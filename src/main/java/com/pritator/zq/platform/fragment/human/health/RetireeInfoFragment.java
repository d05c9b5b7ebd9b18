/*
 * Loads a person's record from the server and writes each field into its own TextView. afterInit
 * starts loadRetireInfo, which reads the name and card number from AppApplication.getLoginInfo()
 * and posts them as JSON while driving the LoadingView through loading, error, empty and content.
 * On success only the first element of the returned list goes to fillRetireeData, which masks the
 * name and card number and puts a placeholder into any empty field. bindViews must have run before
 * afterInit, because both the request path and fillRetireeData use the views it looks up.
 */
package com.pritator.zq.platform.fragment.human.health;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.RetireeBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.IdCardUtil;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.LoadingView;

public class RetireeInfoFragment extends BaseInflateFragment implements View.OnClickListener {


    /**
     * Looked up in bindViews together with the text views; each branch of loadRetireInfo changes
     * its state.
     */
    public LoadingView loadingView;

    // 姓名
    private String name = "";
    // 身份证号码
    private String cardId = "";

    /**
     * The text views from here on are found by id in bindViews and written only by
     * fillRetireeData, one per field of the returned record.
     */
    private TextView nameText;
    private TextView sexText;
    private TextView ageText;
    private TextView nationText;
    private TextView birthdayText;
    private TextView idCardText;
    private TextView polityText;
    private TextView cultureGradeText;
    private TextView verifyResultText;
    private TextView corpLinkerText;
    private TextView oriCorpText;
    private TextView corpPhoneText;
    private TextView livingAddressText;
    private TextView livingPhoneText;
    private TextView areaText;
    private TextView companyTypeText;
    private TextView workTimeText;
    private TextView retireTimeText;


    /**
     * 绑定 View
     */
    @Override
    public void bindViews(View view) {
        // Every id lookup has to match the layout inflated in createContentView; a view missing
        // from it would leave its field null and make fillRetireeData fail on setText.
        nameText = (TextView) view.findViewById(R.id.tv_name);
        sexText = (TextView) view.findViewById(R.id.tv_sex);
        ageText = (TextView) view.findViewById(R.id.tv_age);
        nationText = (TextView) view.findViewById(R.id.tv_nation);
        birthdayText = (TextView) view.findViewById(R.id.tv_birthday);
        idCardText = (TextView) view.findViewById(R.id.tv_idcard);
        polityText = (TextView) view.findViewById(R.id.tv_polity);
        cultureGradeText = (TextView) view.findViewById(R.id.tv_culture_grade);
        verifyResultText = (TextView) view.findViewById(R.id.tv_verify_result);
        corpLinkerText = (TextView) view.findViewById(R.id.tv_corp_linker);
        oriCorpText = (TextView) view.findViewById(R.id.tv_ori_corp);
        corpPhoneText = (TextView) view.findViewById(R.id.tv_corp_phone);
        livingAddressText = (TextView) view.findViewById(R.id.tv_living_address);
        livingPhoneText = (TextView) view.findViewById(R.id.tv_living_phone);
        areaText = (TextView) view.findViewById(R.id.tv_area);
        companyTypeText = (TextView) view.findViewById(R.id.tv_company_type);
        workTimeText = (TextView) view.findViewById(R.id.tv_work_time);
        retireTimeText = (TextView) view.findViewById(R.id.tv_retire_time);
        loadingView = (LoadingView) view.findViewById(R.id.loading);
    }

    /**
     * 检查字符串是否为空
     *
     * @param str 需要检查的字符串
     * @return 检查后的字符串
     */
    public String valueOrDefault(String str) {
        // Turns null, "" and "null" in any case into a fixed placeholder string; for example ""
        // gives the placeholder and "Han" stays "Han".
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str) ?
                "\u6682\u65e0\u6570\u636e" : str;
    }

    /**
     * 设置 Listener
     */
    @Override
    public void initEvents() {

    }

    /**
     * 创建 View
     */
    @Override
    public View createContentView() {
        // No data binding is used here: the layout is inflated plainly, and values are pushed into
        // the TextViews by hand.
        return inflateLayout(R.layout.fragment_retire_info);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }

    /**
     * 在数据和事件都初始化完毕时
     * 后续操作
     */
    @Override
    public void afterInit() {
        super.afterInit();
        // Unlike the sibling fragments, no stored-login lookup happens here; the identity comes
        // from AppApplication at request time. buildUrlWithToken fills both slots of the format.
        loadRetireInfo(buildUrlWithToken("%1$s/iface/zqlabour/getRetireInfo?tokenId=%2$s"));
    }

    /**
     * View 点击监听方法
     *
     * @param v 点击的View
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 填充退休人员数据
     *
     * @param dataBean 退休人员Bean
     */
    private void fillRetireeData(RetireeBean.DataBean dataBean) {
        // Fills all views from one record; a null record only triggers a no-data toast, and the
        // views keep their previous text.
        if (dataBean != null) {
            // The name is masked by StringUtils.maskName before the placeholder check, so a
            // missing name shows the placeholder rather than a masked value.
            nameText.setText(valueOrDefault(StringUtils.maskName(dataBean.getPersName())));
            sexText.setText(valueOrDefault(dataBean.getSex()));
            ageText.setText(valueOrDefault(dataBean.getAge()));
            nationText.setText(valueOrDefault(dataBean.getPeoples()));
            birthdayText.setText(valueOrDefault(dataBean.getBirthDay()));
            // The card number is likewise masked by IdCardUtil.maskIdCard before the empty check.
            idCardText.setText(valueOrDefault(IdCardUtil.maskIdCard(dataBean.getIdentityCardNo())));
            polityText.setText(valueOrDefault(dataBean.getPolity()));
            cultureGradeText.setText(valueOrDefault(dataBean.getCultureGrade()));
            verifyResultText.setText(valueOrDefault(dataBean.getAuthResult()));
            corpLinkerText.setText(valueOrDefault(dataBean.getCorpLinker()));
            oriCorpText.setText(valueOrDefault(dataBean.getOricorp()));
            corpPhoneText.setText(valueOrDefault(dataBean.getCorpPhone()));
            livingAddressText.setText(valueOrDefault(dataBean.getLivingAddress()));
            livingPhoneText.setText(valueOrDefault(dataBean.getLivingPhone()));
            // The area view shows the record's OrgCode field, and the company-type view below
            // shows its MovecorpType field.
            areaText.setText(valueOrDefault(dataBean.getOrgCode()));
            companyTypeText.setText(valueOrDefault(dataBean.getMovecorpType()));
            workTimeText.setText(valueOrDefault(dataBean.getSworkTime()));
            retireTimeText.setText(valueOrDefault(dataBean.getRetirTime()));
        } else {
            // From onResponse this is reached only when the first list element itself is null;
            // showContent still follows there, so the content state appears together with the
            // toast.
            ToastUtils.showSingleToast(context, R.string.tip_no_data);
        }
    }

    /**
     * 查询退休人员基本信息
     *
     * @param requestUrl 查询地址
     */
    private void loadRetireInfo(String requestUrl) {
        // When offline, only a toast appears and no retry listener is set.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showSingleToast(context, R.string.tip_network_unavailable);
        } else {
            loadingView.showLoading();
            // 创建JsonBuilder
            JsonBuilder jsonBuilder = new JsonBuilder();
            // Name and card number are read from AppApplication.getLoginInfo() each time a request
            // is built, and sent under the keys name and cernum with channelcode App.
            jsonBuilder.put("name", AppApplication.getLoginInfo().getName())
                    .put("cernum", AppApplication.getLoginInfo().getCardId())
                    .put("channelcode", "App");

            OkHttpUtils.postString()
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonBuilder.toJson())
                    .url(requestUrl)
                    .build().execute(
                    new JsonCallback<RetireeBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failure logs the exception, shows the error state and arms a
                            // reload that rebuilds the URL and repeats the whole request.
                            Log.e(BaseFragment.TAG, e.toString());
                            loadingView.showError();
                            loadingView.setOnReLoadingListener(new LoadingView.OnReloadListener() {
                                @Override
                                public void onReload() {
                                    loadRetireInfo(buildUrlWithToken("%1$s/iface/zqlabour/getRetireInfo?tokenId=%2$s"));
                                }
                            });
                        }

                        @Override
                        public void onResponse(RetireeBean response, int id) {
                            if (response != null) {
                                if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                    // The data is a list and only its first element is shown; for
                                    // [a, b], only a fills the views. A missing or empty list
                                    // shows the empty state.
                                    if (response.getData() != null && response.getData().size() > 0) {
                                        RetireeBean.DataBean dataBean = response.getData().get(0);
                                        fillRetireeData(dataBean);
                                        loadingView.showContent();
                                    } else {
                                        loadingView.showEmpty();
                                    }
                                } else {
                                    // A non-200 status toasts the server message through the
                                    // fragment's context and still shows content, so earlier field
                                    // values stay visible.
                                    ToastUtils.showSingleToast(context, response.getMessage());
                                    loadingView.showContent();
                                }
                            } else {
                                // A null parsed response leads to the empty state, with no retry
                                // offered.
                                loadingView.showEmpty();
                            }
                        }
                    }
            );
        }
    }
}
