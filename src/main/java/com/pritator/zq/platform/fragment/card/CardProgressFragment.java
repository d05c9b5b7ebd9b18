/*
 * Shows the progress of a card application as five steps, each with a status icon and a time.
 * initData takes the CardActivity, afterInit posts the ID number and name to getCardProgress, and
 * the callback writes the five formatted times. It then marks the steps up to the returned status
 * code. The main step area is hidden on error, on an empty response and on a non-200 response, and
 * it is shown only after a successful fill. Meanwhile the LoadingView covers the request.
 */
package com.pritator.zq.platform.fragment.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.bean.CardStatusInfo;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.LoadingView;

public class CardProgressFragment extends BaseInflateFragment {

    private LoadingView loadingView;
    /**
     * Set in initData and read by afterInit, so initData must have run before afterInit.
     */
    private CardActivity cardActivity;
    private LinearLayout mainLayout;
    /**
     * Step icons 1 to 5 in order, changed only by setProgressStep; timeText1 to timeText5 line up
     * with them by index.
     */
    ImageView statusImage1;
    ImageView statusImage2;
    ImageView statusImage3;
    ImageView statusImage4;
    ImageView statusImage5;
    TextView timeText1;
    TextView timeText2;
    TextView timeText3;
    TextView timeText4;
    TextView timeText5;

    /**
     * Uses GONE rather than INVISIBLE, so the hidden step area takes no space beneath the
     * LoadingView.
     */
    private void setMainVisible(boolean visible) {
        mainLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindViews(View view) {
        loadingView = (LoadingView) view.findViewById(R.id.loading);
        statusImage1 = (ImageView) view.findViewById(R.id.iv_status_1);
        statusImage2 = (ImageView) view.findViewById(R.id.iv_status_2);
        statusImage3 = (ImageView) view.findViewById(R.id.iv_status_3);
        statusImage4 = (ImageView) view.findViewById(R.id.iv_status_4);
        statusImage5 = (ImageView) view.findViewById(R.id.iv_status_5);
        timeText1 = (TextView) view.findViewById(R.id.tv_time_1);
        timeText2 = (TextView) view.findViewById(R.id.tv_time_2);
        timeText3 = (TextView) view.findViewById(R.id.tv_time_3);
        timeText4 = (TextView) view.findViewById(R.id.tv_time_4);
        timeText5 = (TextView) view.findViewById(R.id.tv_time_5);
        mainLayout = (LinearLayout) view.findViewById(R.id.ll_main);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.fragment_card_progress);
    }

    @Override
    public void initData() {
        // The cast throws if the host activity is not a CardActivity.
        cardActivity = (CardActivity) activity2;
    }

    @Override
    public void afterInit() {
        loadingView.showLoading();
        // The body carries the ID number and name from the login info with the App channel code;
        // the tokenId goes in the URL query.
        JsonBuilder jsonBuilder = new JsonBuilder()
                .put("sfzh", cardActivity.getLoginInfo().getCardId())
                .put("xm", cardActivity.getLoginInfo().getName())
                .put("channelcode", "App");
        Logger.d(jsonBuilder.toJson());
        Logger.d(String.format("%1$s/iface/card/getCardProgress", "http://" + AppApplication.getServer() + "/sisp"));

        OkHttpUtils.postString()
                .url(String.format("%1$s/iface/card/getCardProgress?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", cardActivity.getLoginInfo().getTokenId()))
                .content(jsonBuilder.toJson())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new JsonCallback<CardStatusInfo>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The step area is hidden so that only the error state is visible.
                        loadingView.showError();
                        setMainVisible(false);
                    }

                    @Override
                    public void onResponse(CardStatusInfo info, int id) {
                        // A null body counts as empty and leaves every step view untouched.
                        if (info == null) {
                            loadingView.showEmpty();
                            setMainVisible(false);
                            return;
                        } else if (!"200".equals(info.getStatusCode())){
                            loadingView.showContent();
                            ToastUtils.showSingleToast(AppApplication.appContext, info.getMessage());
                            setMainVisible(false);
                            return;
                        }
                        // Times are written first and icons second, and both happen before the
                        // area is shown, so a half-filled step list never appears.
                        timeText1.setText(formatDate(info.getData().getApplytime()));
                        timeText2.setText(formatDate(info.getData().getBanktime()));
                        timeText3.setText(formatDate(info.getData().getInsuretime()));
                        timeText4.setText(formatDate(info.getData().getCitytime()));
                        timeText5.setText(formatDate(info.getData().getGettime()));

                        setProgressStep(info.getData().getStatusCode());

                        loadingView.showContent();
                        setMainVisible(true);
                    }
                });
    }

    /**
     * Step n marks icons 1 through n as done and icon n+1 as current, while 5 marks all five done.
     * Any other value, such as 0 or 6, changes nothing. Icons are never reset here, so each one
     * keeps its resource unless this step sets it; e.g. step 2 marks icons 1 and 2 done, icon 3
     * current, and leaves icons 4 and 5 as they were.
     */
    public void setProgressStep(int step) {
        switch (step) {
            case 1:
                statusImage1.setImageResource(R.drawable.progress_yes);
                statusImage2.setImageResource(R.drawable.progress_new);
                break;
            case 2:
                statusImage1.setImageResource(R.drawable.progress_yes);
                statusImage2.setImageResource(R.drawable.progress_yes);
                statusImage3.setImageResource(R.drawable.progress_new);
                break;
            case 3:
                statusImage1.setImageResource(R.drawable.progress_yes);
                statusImage2.setImageResource(R.drawable.progress_yes);
                statusImage3.setImageResource(R.drawable.progress_yes);
                statusImage4.setImageResource(R.drawable.progress_new);
                break;
            case 4:
                statusImage1.setImageResource(R.drawable.progress_yes);
                statusImage2.setImageResource(R.drawable.progress_yes);
                statusImage3.setImageResource(R.drawable.progress_yes);
                statusImage4.setImageResource(R.drawable.progress_yes);
                statusImage5.setImageResource(R.drawable.progress_new);
                break;
            case 5:
                statusImage1.setImageResource(R.drawable.progress_yes);
                statusImage2.setImageResource(R.drawable.progress_yes);
                statusImage3.setImageResource(R.drawable.progress_yes);
                statusImage4.setImageResource(R.drawable.progress_yes);
                statusImage5.setImageResource(R.drawable.progress_yes);
                break;
        }
    }

    // turns "yyyyMMdd..." into "yyyy-MM-dd"
    public String formatDate(String date) {
        // Null, empty or shorter-than-eight input is returned unchanged. Otherwise only the first
        // eight characters are kept and a dash is added after index 3 and after index 5, e.g.
        // "12345678xyz" becomes "1234-56-78".
        if (!TextUtils.isEmpty(date) && date.length() >= 8) {
            date = date.substring(0, 8);
            char[] chars = date.toCharArray();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < chars.length; i++) {
                builder.append(chars[i]);
                if (i == 3 || i == 5) {
                    builder.append("-");
                }
            }
            date = builder.toString();
        }
        return date;
    }
}
