/*
 * Shows the logged-in user's list of insurance items, each with a type and two amounts, fetched
 * once by a JSON POST keyed on the stored card id and name. The list cannot be pulled or paged.
 * afterInit sends the request, and onRefresh calls it again after the base refresh. A 200 response
 * with rows replaces the whole list and refreshes the adapter; no rows or a null response shows
 * the empty state; any other status only shows the server's message.
 */
package com.pritator.zq.platform.fragment.human.personinfo;

import android.util.Log;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.MediaType;
import okhttp3.Call;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.PersonBase;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseRecyclerFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonBaseFragment extends BaseRecyclerFragment {
    private BaseRecyclerAdapter<PersonBase.DataBean> infoAdapter;
    /**
     * Shared by reference with infoAdapter; it is only ever replaced wholesale from a response.
     */
    private List<PersonBase.DataBean> infoList = new ArrayList<>();

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        // The adapter is set up after the base class has bound its views.
        initHeader();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refreshing re-sends the whole request; nothing is paged here.
        afterInit();
    }

    @Override
    protected void initHeader() {
        // Rows use the fragment_person_base layout, with one row per item from the response.
        infoAdapter = new BaseRecyclerAdapter<PersonBase.DataBean>(context, R.layout.fragment_person_base, infoList) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.tv_type, infoList.get(position).getAae140());
                // Both amounts are shown with a "¥ " prefix on the raw server string, with no
                // number formatting.
                holder.setText(R.id.tv_wage, "¥ " + infoList.get(position).getAac040());
                holder.setText(R.id.tv_base, "¥ " + infoList.get(position).getAae180());
            }
        };
        adapter = new ItemAdapter(infoAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);

        // Refresh and load-more are turned off because one request returns the whole list.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);
    }

    @Override
    public void afterInit() {
        // Without a network only a toast is shown; the current list and state are left as they
        // are.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            showLoading();

            JsonBuilder builder = new JsonBuilder();
            // The body identifies the user by the stored card id and name; the token goes in the
            // URL query instead.
            builder.put("sfzh", AppApplication.getLoginInfo().getCardId())
                    .put("xm", AppApplication.getLoginInfo().getName())
                    .put("channelcode", "App");

            Logger.json(builder.toJson());
            Logger.d(String.format("%1$s/iface/rest/getIncureTypeList?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", "***"));

            // The same URL is logged above with the token replaced, and is sent here with the real
            // token.
            OkHttpUtils.postString()
                    .url(String.format("%1$s/iface/rest/getIncureTypeList?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", AppApplication.getLoginInfo().getTokenId()))
                    .content(builder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<PersonBase>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            hideLoading();
                            showError();
                        }

                        @Override
                        public void onResponse(PersonBase response, int id) {
                            Log.e(BaseFragment.TAG, String.valueOf(response));
                            hideLoading();

                            if (response != null) {

                                if ("200".equalsIgnoreCase(response.getStatusCode())) {

                                    // Clear then addAll keeps the adapter's list reference and
                                    // drops rows from the previous load.
                                    if (response.getData() != null && response.getData().size() != 0) {
                                        infoList.clear();
                                        infoList.addAll(response.getData());

                                        // The footer is set to the end marker because the whole
                                        // list arrives in one response.
                                        footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        infoAdapter.notifyDataSetChanged();
                                    } else {
                                        showEmpty();
                                    }

                                } else {
                                    // A non-200 status keeps whatever rows were already shown.
                                    ToastUtils.showToast(response.getMessage());
                                }
                            } else {
                                showEmpty();
                            }
                        }
                    });
        }
    }
}
