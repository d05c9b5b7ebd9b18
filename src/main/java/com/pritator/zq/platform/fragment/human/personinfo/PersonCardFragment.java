/*
 * Shows the logged-in user's insurance types with their status, fetched by a JSON POST keyed on
 * the stored card id and name. It follows the same flow as PersonBaseFragment: afterInit sends the
 * request, onRefresh repeats it after the base refresh, and a 200 response with rows replaces
 * cardList before the adapter is refreshed. Unlike that class, the rows sit one level deeper in
 * the response (getData().getData()), and a failed call also shows a timeout toast.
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
import com.pritator.zq.platform.bean.PersonCardInfo;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseRecyclerFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonCardFragment extends BaseRecyclerFragment {
    private BaseRecyclerAdapter<PersonCardInfo.DataBeanX.DataBean> cardAdapter;
    /**
     * Shared by reference with cardAdapter, so clear and addAll followed by a notify is what
     * redraws the list.
     */
    private List<PersonCardInfo.DataBeanX.DataBean> cardList = new ArrayList<>();

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        initHeader();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refreshing re-sends the full request; there is no paging.
        afterInit();
    }

    @Override
    protected void initHeader() {
        //适配器
        cardAdapter = new BaseRecyclerAdapter<PersonCardInfo.DataBeanX.DataBean>(context, R.layout.item_card_jion_info, cardList) {
            @Override
            public void convert(ViewHolder holder, int position) {
                // Each row shows only the type (getCbxz) and the status (getCbzt).
                holder.setText(R.id.tv_type, cardList.get(position).getCbxz());
                holder.setText(R.id.tv_card_status, cardList.get(position).getCbzt());
            }
        };

        //适配器
        adapter = new ItemAdapter(cardAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);

        // Refresh and load-more are turned off because one request returns the complete list.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);
    }

    @Override
    public void afterInit() {
        // Without a network only a toast appears; the existing list stays on screen.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
        } else {
            showLoading();

            JsonBuilder builder = new JsonBuilder();
            // The user is identified by the card id and name stored at login; the token goes in
            // the URL query.
            builder.put("sfzh", AppApplication.getLoginInfo().getCardId())
                    .put("xm", AppApplication.getLoginInfo().getName())
                    .put("channelcode", "App");

            Logger.json(builder.toJson());
            Logger.d(String.format("%1$s/iface/rest/getBasicInsuredInfo?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", "***"));

            // The token is logged as a fixed mask above but sent as the real value here.
            OkHttpUtils.postString()
                    .url(String.format("%1$s/iface/rest/getBasicInsuredInfo?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", AppApplication.getLoginInfo().getTokenId()))
                    .content(builder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<PersonCardInfo>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            // Any failure of the call, not only a timeout, shows the timeout
                            // message before the error view.
                            ToastUtils.showToast(context.getString(R.string.tip_network_timeout));
                            hideLoading();
                            showError();
                        }

                        @Override
                        public void onResponse(PersonCardInfo response, int id) {
                            Log.i(BaseFragment.TAG, String.valueOf(response));
                            hideLoading();
                            if (response != null) {

                                if ("200".equalsIgnoreCase(response.getStatusCode())) {

                                    // Only the inner list is null-checked; an empty list counts as
                                    // no data and shows the empty state.
                                    if (response.getData().getData() != null && response.getData().getData().size() != 0) {
                                        cardList.clear();
                                        cardList.addAll(response.getData().getData());

                                        // The end marker is shown because nothing more can be
                                        // loaded.
                                        footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        cardAdapter.notifyDataSetChanged();
                                    } else {
                                        //数据为空时做什么
                                        showEmpty();
                                    }
                                } else {
                                    // Non-200 statuses show the server's message and keep the rows
                                    // already shown.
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
