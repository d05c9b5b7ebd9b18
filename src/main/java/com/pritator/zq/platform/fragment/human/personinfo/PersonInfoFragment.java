/*
 * Fetches and shows one record for the logged-in user (name, sex, nation, date, id number and unit
 * name) through a JSON POST keyed on the stored card id and name. afterInit sends the request; on
 * a 200 response the content block is shown and each field is filled in, with the name and id
 * number masked before display. Every failure path hides the content block through
 * setContentVisible and explains why with a toast.
 */
package com.pritator.zq.platform.fragment.human.personinfo;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.MediaType;
import okhttp3.Call;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.PersonInfo;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.IdCardUtil;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;

/**
 * 个人信息界面
 */
public class PersonInfoFragment extends BaseInflateFragment {

    /**
     * Filled only from a 200 response; until then they keep whatever the layout defines.
     */
    private TextView nameView, sexView, nationView, dateView, idView, unitView;
    private LinearLayout contentLayout;

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.fragment_person_info);
    }

    @Override
    public void bindViews(View rootView) {
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        sexView = (TextView) rootView.findViewById(R.id.tv_sex);
        nationView = (TextView) rootView.findViewById(R.id.tv_nation);
        dateView = (TextView) rootView.findViewById(R.id.tv_date);
        idView = (TextView) rootView.findViewById(R.id.tv_id_num);
        unitView = (TextView) rootView.findViewById(R.id.tv_unit_name);

        // contentLayout is the block that setContentVisible shows or hides as a whole.
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_main);

    }

    @Override
    public void initEvents() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void afterInit() {
        // Without a network only a toast appears and the content block's visibility is left as it
        // was.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            showLoading();

            JsonBuilder builder = new JsonBuilder();
            // The body carries the card id and name from the login info; the token goes in the URL
            // query.
            builder.put("sfzh", AppApplication.getLoginInfo().getCardId())
                    .put("xm", AppApplication.getLoginInfo().getName())
                    .put("channelcode", "App");

            Logger.json(builder.toJson());
            Logger.d(String.format("%1$s/iface/rest/getInsuredInfo?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", "***"));

            OkHttpUtils.postString()
                    .url(String.format("%1$s/iface/rest/getInsuredInfo?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", AppApplication.getLoginInfo().getTokenId()))
                    .content(builder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<PersonInfo>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            ToastUtils.showToast(context.getString(R.string.tip_network_timeout));
                            hideLoading();
                            // Any failure of the call shows the timeout text and hides all fields
                            // rather than showing partial data.
                            setContentVisible(false);
                        }

                        @Override
                        public void onResponse(PersonInfo response, int id) {
                            Log.e(BaseFragment.TAG, String.valueOf(response));
                            hideLoading();

                            if (response != null) {

                                if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                    // The block is shown before the fields are filled, all in the
                                    // same callback.
                                    setContentVisible(true);
                                    // The name is passed through StringUtils.maskName rather than
                                    // shown as received.
                                    nameView.setText(StringUtils.maskName(response.getData().getXm()));
                                    sexView.setText(response.getData().getXb());
                                    nationView.setText(response.getData().getMz());
                                    dateView.setText(response.getData().getCsrq());
                                    // The id number is shown only after IdCardUtil.maskIdCard.
                                    idView.setText(IdCardUtil.maskIdCard(response.getData().getSfzh()));
                                    unitView.setText(response.getData().getDwmc());
                                } else {
                                    // A non-200 status shows the server's own message and hides
                                    // the fields.
                                    ToastUtils.showToast(response.getMessage());
                                    setContentVisible(false);
                                }
                            } else {
                                // A null response gets the generic no-data toast, since there is
                                // no message to show.
                                ToastUtils.showToast(context.getString(R.string.tip_no_data));
                                setContentVisible(false);
                            }
                        }
                    });
        }
    }

    private void setContentVisible(boolean show) {
        // GONE rather than INVISIBLE, so the hidden block also takes no space in the layout.
        contentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
