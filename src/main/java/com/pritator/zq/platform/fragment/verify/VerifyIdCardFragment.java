/*
 * Verifies a user by ID card number and name. After local checks it posts the ID number to the
 * card-info service. If the returned name matches the typed one, it stores the card data and moves
 * VerifyActivity to fragment 1, where VerifyInfoFragment reads it through getCardInfo. onClick
 * opens the loading dialog and queryCardInfo closes it on every path, including the offline
 * return. A 201 status shows the server message in a dialog and then returns to MainActivity.
 */
package com.pritator.zq.platform.fragment.verify;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.MainActivity;
import com.pritator.zq.platform.activity.verify.VerifyActivity;
import com.pritator.zq.platform.bean.CardBaseInfo;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DialogUtils;
import com.pritator.zq.platform.util.IdCardUtil;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.EditTextX;

public class VerifyIdCardFragment extends BaseInflateFragment implements View.OnClickListener {

    public static VerifyIdCardFragment newInstance() {
        return new VerifyIdCardFragment();
    }

    private EditTextX etIdCard, etName;
    private Button btnConfirm;
    /**
     * Card data from the last matching response; it stays null until the name check passes.
     */
    private CardBaseInfo.DataBean cardInfo;

    /**
     * Posts the blank-free ID card number as JSON with sbkh always sent as an empty string.
     */
    private void queryCardInfo(String url) {

        // onClick opened the dialog before this call, so the offline path must dismiss it too.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ((VerifyActivity) getActivity()).dismissLoadingDialog();
            ToastUtils.showToast(R.string.tip_network_unavailable);
            return;
        }

        JsonBuilder builder = new JsonBuilder()
                .put("sfzh", etIdCard.getTextWithoutBlank())
                .put("sbkh", "");

        OkHttpUtils.postString().url(url)
                .content(builder.toJson()).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new JsonCallback<CardBaseInfo>() {
            @Override
            public void onError(Call call, Exception exception, int id) {
                ((VerifyActivity) getActivity()).dismissLoadingDialog();
                ToastUtils.showToast(R.string.tip_network_timeout);
            }

            @Override
            public void onResponse(CardBaseInfo response, int id) {
                ((VerifyActivity) getActivity()).dismissLoadingDialog();
                if (response != null) {
                    if ("200".equalsIgnoreCase(response.getStatusCode())) {

                        if (response.getData() != null) {
                            String name = response.getData().getName();
                            // The comparison ignores case, and blanks are stripped only from the
                            // typed name. A mismatch only toasts and leaves cardInfo unchanged.
                            if (etName.getTextWithoutBlank().equalsIgnoreCase(name)) {
                                // 进入下一步 展示用户信息 传递cardinfo
                               ((VerifyActivity)activity).showFragment(1);
                               cardInfo = response.getData();
                            } else {
                                ToastUtils.showToast(R.string.tip_data_wrong);
                            }
                        } else {
                            ToastUtils.showSingleToast(context, response.getMessage());
                        }
                    } else if ("201".equalsIgnoreCase(response.getStatusCode())) {
                        showMessageAndExit(response.getMessage());
                    } else {
                        ToastUtils.showSingleToast(context, response.getMessage());
                    }

                } else {
                    ToastUtils.showToast(R.string.tip_no_data);
                }
            }
        });
    }

    /**
     * The dialog's single named button starts MainActivity and finishes the hosting activity, so
     * the verify flow cannot be resumed from here.
     */
    private void showMessageAndExit(String message) {
        DialogUtils.showNamedButtonDialog(getActivity(), message, AppApplication.appContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 返回主界面
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        });
    }

    /**
     * Toasts and returns false when IdCardUtil rejects the blank-free number.
     */
    private boolean validateIdCard() {
        boolean rs = true;
        if (!IdCardUtil.isValidIdCard(etIdCard.getTextWithoutBlank())) {
            ToastUtils.showToast(R.string.tip_idcard_is_wrong);
            rs = false;
        }
        return rs;
    }

    @Override
    public void bindViews(View view) {
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        etName = (EditTextX) view.findViewById(R.id.et_name);
        etIdCard = (EditTextX) view.findViewById(R.id.et_idcard);
    }

    /**
     * Read by VerifyInfoFragment; it returns null before a successful match.
     */
    public CardBaseInfo.DataBean getCardInfo() {
        return cardInfo;
    }

    @Override
    public void initEvents() {}

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.activity_verify_idcard);
    }

    @Override
    public void initData() {
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Checks run in short-circuit order: an empty ID field stops before format
                // validation, and the name is checked last, so at most one check reports. Only
                // when all pass is the dialog shown and the request sent.
                if (etIdCard.checkNotEmpty() &&
                        validateIdCard() &&
                        etName.checkNotEmpty()) {

                    ((VerifyActivity)getActivity()).showLoadingDialog("正在加载...");

                    queryCardInfo(buildUrlWithToken("%1$s/iface/card/getCardAllInfo?tokenId=%2$s"));
                }
                break;
        }
    }
}
