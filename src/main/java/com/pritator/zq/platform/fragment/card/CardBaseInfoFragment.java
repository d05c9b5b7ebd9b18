/*
 * Shows the logged-in person's card details. Once the view is inflated and bound, afterInit posts
 * the ID number from CardActivity's login info to the getCardAllInfo endpoint. The callback then
 * fills seventeen TextViews from the response data. The LoadingView covers the content while the
 * request runs and then switches to an error, empty or content state. Every value passes through
 * valueOrNoData so blank fields show a placeholder, and several identifying values go through
 * masking helpers before that.
 */
package com.pritator.zq.platform.fragment.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.bean.CardBaseInfo;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.util.IdCardUtil;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.widget.LoadingView;

public class CardBaseInfoFragment extends BaseInflateFragment {
    /**
     * Moved between loading, error, empty and content states by afterInit and its callback; the
     * reload listener set on error is the only retry path.
     */
    private LoadingView loadingView;

    /**
     * Bound once in bindViews from fragment_card_base_info and written only in the onResponse
     * callback; each one shows a single field of the response data.
     */
    TextView nameText;
    TextView sexText;
    TextView nationText;
    TextView birthdayText;
    TextView idCardText;
    TextView sbCardText;
    TextView registerAddressText;
    TextView registerKindText;
    TextView telephoneText;
    TextView mobilePhoneText;
    TextView contactAddressText;
    TextView postcodeText;
    TextView emailText;
    TextView companyText;
    TextView bankCardNumberText;
    TextView stateText;
    TextView bankWebsiteText;

    @Override
    public void bindViews(View view) {
        loadingView = (LoadingView) view.findViewById(R.id.loading);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        sexText = (TextView) view.findViewById(R.id.tv_sex);
        nationText = (TextView) view.findViewById(R.id.tv_nation);
        birthdayText = (TextView) view.findViewById(R.id.tv_birthday);
        idCardText = (TextView) view.findViewById(R.id.tv_idcard);
        sbCardText = (TextView) view.findViewById(R.id.tv_sbcard);
        registerAddressText = (TextView) view.findViewById(R.id.tv_register_address);
        registerKindText = (TextView) view.findViewById(R.id.tv_register_kind);
        telephoneText = (TextView) view.findViewById(R.id.tv_telephone);
        mobilePhoneText = (TextView) view.findViewById(R.id.tv_mobile_phone);
        contactAddressText = (TextView) view.findViewById(R.id.tv_contact_address);
        postcodeText = (TextView) view.findViewById(R.id.tv_postcode);
        emailText = (TextView) view.findViewById(R.id.tv_email);
        companyText = (TextView) view.findViewById(R.id.tv_company);
        bankCardNumberText = (TextView) view.findViewById(R.id.tv_bank_card_number);
        stateText = (TextView) view.findViewById(R.id.tv_state);
        bankWebsiteText = (TextView) view.findViewById(R.id.tv_bank_website);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.fragment_card_base_info);
    }

    @Override
    public void initData() {

    }

    /**
     * Returns the placeholder for null, for empty text and for the literal text "null" in any
     * letter case, so a missing value sent as the string "null" is not shown as-is; e.g. "NULL"
     * gives the placeholder and "abc" stays "abc".
     */
    public String valueOrNoData(String value) {
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value) ? "暂无数据" : value;
    }

    @Override
    public void afterInit() {
        // activity2 must be a CardActivity or this cast throws; its login info supplies both the
        // ID number in the body and the tokenId query parameter.
        CardActivity cardActivity = (CardActivity) activity2;
        loadingView.showLoading();
        // The body carries the ID number, an empty sbkh and the App channel code.
        JsonBuilder jsonBuilder = new JsonBuilder()
                .put("sfzh", cardActivity.getLoginInfo().getCardId())
                .put("sbkh", "")
                .put("channelcode", "App");
        Logger.json(jsonBuilder.toJson());
        Logger.d(String.format("%1$s/iface/card/getCardAllInfo", "http://" + AppApplication.getServer() + "/sisp"));
        // The server part of both URLs is read from AppApplication.getServer() on every call, so a
        // changed server takes effect on the next load or retry.
        OkHttpUtils.postString()
                .url(String.format("%1$s/iface/card/getCardAllInfo?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", cardActivity.getLoginInfo().getTokenId()))
                .content(jsonBuilder.toJson())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new JsonCallback<CardBaseInfo>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingView.showError();
                        // Each failure installs a listener that re-runs afterInit, which shows the
                        // loading state again and sends a fresh request with the current login
                        // info.
                        loadingView.setOnReLoadingListener(new LoadingView.OnReloadListener() {
                            @Override
                            public void onReload() {
                                afterInit();
                            }
                        });
                    }

                    @Override
                    public void onResponse(CardBaseInfo info, int id) {
                        // A response whose data object is null counts as empty; no field is
                        // touched, so the views keep any earlier text.
                        if (info.getData() == null) {
                            loadingView.showEmpty();
                        } else {
                            nameText.setText(valueOrNoData(StringUtils.maskName(info.getData().getName())));

                            // strip the trailing "性" from values like "男性"
                            String sex = info.getData().getSex();
                            // Only a value of two or more characters that ends in that character
                            // is trimmed, so a lone one-character value is kept; e.g. a
                            // two-character value becomes its first character.
                            if (!TextUtils.isEmpty(sex) && sex.contains("性") && sex.endsWith("性") && sex.length() >= 2) {
                                sex = sex.substring(0, sex.length() - 1);
                            }
                            sexText.setText(valueOrNoData(sex));
                            nationText.setText(valueOrNoData(info.getData().getEthnic()));

                            // The placeholder is applied before the cut, and it is shorter than
                            // ten characters, so it is shown whole; a value shaped like
                            // "yyyy-MM-dd HH:mm:ss" is cut to "yyyy-MM-dd".
                            String birthday = valueOrNoData(info.getData().getBirthday());
                            if (!TextUtils.isEmpty(birthday) && birthday.length() >= 10) {
                                birthdayText.setText(birthday.substring(0, 10));
                            } else {
                                birthdayText.setText(birthday);
                            }
                            // Masking happens first and valueOrNoData second, so a mask result
                            // that is empty or "null" still falls back to the placeholder.
                            idCardText.setText(valueOrNoData(IdCardUtil.maskIdCard(info.getData().getSfzh())));
                            sbCardText.setText(valueOrNoData(StringUtils.maskAllButEdges(info.getData().getSbkh())));
                            registerAddressText.setText(valueOrNoData(info.getData().getRegaddr()));
                            registerKindText.setText(valueOrNoData(info.getData().getRegisttype()));
                            telephoneText.setText(valueOrNoData(info.getData().getTelno()));
                            mobilePhoneText.setText(valueOrNoData(info.getData().getPhoneno()));
                            contactAddressText.setText(valueOrNoData(info.getData().getMailaddr()));
                            postcodeText.setText(valueOrNoData(info.getData().getZipcode()));
                            emailText.setText(valueOrNoData(info.getData().getEmail()));
                            companyText.setText(valueOrNoData(info.getData().getDwmc()));
                            bankCardNumberText.setText(valueOrNoData(StringUtils.maskAllButLast4(info.getData().getBankno())));
                            stateText.setText(valueOrNoData(info.getData().getPersonstatus()));
                            bankWebsiteText.setText(valueOrNoData(info.getData().getBank()));

                            // Content is revealed only after every field has been set.
                            loadingView.showContent();
                        }
                    }
                });
    }
}
