/*
 * Displays the logged-in user's payment records between a start and end month in 15-row pages,
 * plus summed person, unit and total amounts. loadData posts one JSON query to
 * getEIIPaymentBasicInfo for the sums, then extends it with page fields and posts it to
 * getEIIPaymentRecord for rows. The record callback fills items, advances pageIndex and, on page
 * 1, sets pageNo. onRefresh resets paging and onLoadMore continues it, both after one second, and
 * initHeader must have built paymentAdapter over items before the callbacks notify it.
 */
package com.pritator.zq.platform.fragment.human.insurance.payment;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.MediaType;
import okhttp3.Call;
import com.orhanobut.logger.Logger;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.EndowmentInsuranceInfo;
import com.pritator.zq.platform.bean.TotalBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.DateRangeFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EiiPaymentFragment extends DateRangeFragment {
    /**
     * Backing rows for paymentAdapter; kept as one instance because the adapter reads from it
     * directly, with only clear and addAll changing it.
     */
    private List<EndowmentInsuranceInfo.DataBeanX.DataBean> items = new ArrayList<EndowmentInsuranceInfo.DataBeanX.DataBean>();

    /**
     * Fetches the next page a second after the footer enters the loading state, but only if the
     * footer allows loading and pageIndex is at most pageNo. Example: a count of 16 gives pageNo
     * 2, so after two pages pageIndex is 3 and the footer shows the end.
     */
    @Override
    public void onLoadMore() {
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pageIndex <= pageNo) {
                        // The flag brackets only the synchronous part of loadData; the responses
                        // arrive later through callbacks, after it is false again.
                        loadingPaused = true;
                        loadData(queryStartMonth,queryEndMonth);
                        loadingPaused = false;
                        recyclerView.setRefreshing(false);
                    } else {
                        recyclerView.setRefreshing(false);
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Resets pageIndex to 1 and sets firstLoad, so the next successful record response clears
     * items, recomputes pageNo and reports the first-load insert.
     */
    @Override
    public void onRefresh() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                firstLoad = true;
                pageIndex = 1;
                loadData(queryStartMonth,queryEndMonth);
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);
    }

    /**
     * Without network this shows a toast and hides the footer, sending nothing. Otherwise ksny and
     * jsny join the name, card id and channel in the query body.
     */
    @Override
    protected void loadData(String ksny, String jsny) {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();
            JsonBuilder jsonBuilder = new JsonBuilder()
                    .put("xm", AppApplication.getLoginInfo().getName())
                    .put("sfzh", AppApplication.getLoginInfo().getCardId())
                    .put("ksny",ksny)
                    .put("jsny",jsny)
                    .put("channelcode", "App");
            String payBasicInfoUrl = String.format("%1$s/iface/rest/getEIIPaymentBasicInfo?tokenId=%2$s",
                    "http://" + AppApplication.getServer() + "/sisp", AppApplication.getLoginInfo().getTokenId());
            // Serialized before pagesize and pageno are added, so the summary request has no page
            // fields.
            OkHttpUtils.postString().url(payBasicInfoUrl).content(jsonBuilder.toJson()).mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                    .execute(new JsonCallback<TotalBean>() {

                        @Override
                        public void onError(Call call, Exception e, int repeatTimes) {
                            ToastUtils.showToast(context.getString(R.string.tip_network_timeout));
                        }

                        @Override
                        public void onResponse(TotalBean totalBean, int repeatTimes) {
                            if (totalBean.getData()==null) {
                                personMoneyText.setText(R.string.default_money);
                                unitMoneyText.setText(R.string.default_money);
                                totalMoneyText.setText(R.string.default_money);
                                return;
                            }
                            personMoneyText.setText(formatMoney(totalBean.getData().getGrjnhj()));
                            unitMoneyText.setText(formatMoney(totalBean.getData().getDwjnhj()));
                            totalMoneyText.setText(formatMoney(totalBean.getData().getJnze()));
                        }
                    });
            // pageno carries pageIndex before the callback increments it, so the first request
            // after a refresh asks for page 1.
            jsonBuilder.put("pagesize", String.valueOf(15))
                    .put("pageno", String.valueOf(pageIndex));
            Logger.json(jsonBuilder.toJson());
            Logger.d(String.format("%1$s/iface/rest/getEIIPaymentRecord", "http://" + AppApplication.getServer() + "/sisp"),
                    new Object[0]);
            OkHttpUtils.postString().url(String.format("%1$s/iface/rest/getEIIPaymentRecord?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp",
                    AppApplication.getLoginInfo().getTokenId())).content(jsonBuilder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new JsonCallback<EndowmentInsuranceInfo>() {
                        // A failed record request hides loading and the footer and shows the error
                        // state; pageIndex stays, so a retry asks for the same page.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            showError();

                        }

                        @Override
                        public void onResponse(EndowmentInsuranceInfo eiInfo, int id) {
                            Log.i("EndowmentInsuranceInfo", String.valueOf(eiInfo));
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            if (eiInfo != null) {
                                // Only a "200" status code, ignoring case, changes the list; any
                                // other code shows the server's message and leaves paging state as
                                // it was.
                                if ("200".equalsIgnoreCase(eiInfo.getStatusCode())) {
                                    // pageNo is count / 15 rounded up: 16 gives 1 remainder 1, so
                                    // 2 pages; 15 gives 1; 0 gives 0.
                                    if (pageIndex == 1) {
                                        items.clear();
                                        pageNo = Integer.valueOf(eiInfo.getData().getCount()) % 15 == 0 ?
                                                (Integer.valueOf(eiInfo.getData().getCount()) / 15)
                                                : (Integer.valueOf(eiInfo.getData().getCount()) / 15 + 1);
                                    }

                                    pageIndex++;
                                    if (eiInfo.getData().getData() != null && eiInfo.getData().getData().size() != 0) {
                                        items.addAll(eiInfo.getData().getData());
                                        if (Integer.valueOf(eiInfo.getData().getCount()) <= 15) {
                                            footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        }
                                        // The first load notifies at the new size; later pages
                                        // notify at the position where the new rows start, and
                                        // notifyDataSetChanged then redraws everything.
                                        if (firstLoad) {
                                            paymentAdapter.notifyItemInserted(items.size());
                                            firstLoad = false;
                                        } else if (items.size() - eiInfo.getData().getData().size() != 0) {
                                            paymentAdapter.notifyItemInserted(items.size() - eiInfo.getData().getData().size());
                                        }
                                        paymentAdapter.notifyDataSetChanged();
                                    } else {
                                        showEmpty();
                                    }
                                } else {
                                    ToastUtils.showToast(eiInfo.getMessage());
                                }
                            } else {
                                // A null body is treated like an empty result.
                                showEmpty();
                            }

                        }
                    });
        }
    }

    private BaseRecyclerAdapter<EndowmentInsuranceInfo.DataBeanX.DataBean> paymentAdapter;

    /**
     * The recycler view gets the ItemAdapter wrapper, while the record callback notifies the inner
     * paymentAdapter; clicks on rows are reported to this fragment.
     */
    @Override
    protected void initHeader() {
        super.initHeader();
        paymentAdapter = new BaseRecyclerAdapter<EndowmentInsuranceInfo.DataBeanX.DataBean>(context,
                R.layout.item_eipayment, items) {

            @Override
            public void convert(ViewHolder holder, int position) {
                // Reads items by position, so rows must only change through the callback and
                // clearData; amounts get a "¥ " prefix without formatting.
                holder.setText(R.id.ssq, items.get(position).getSsq());
                holder.setText(R.id.base_pay, "¥ " + items.get(position).getJfjs());
                holder.setText(R.id.person_pay, "¥ " + items.get(position).getGrjn());
                holder.setText(R.id.unit_pay, "¥ " + items.get(position).getDwjn());
                holder.setText(R.id.total_pay, "¥ " + items.get(position).getJnze());
            }
        };
        adapter = new ItemAdapter(paymentAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        paymentAdapter.setOnItemClickListener(this);
    }

    /**
     * The size is taken first, because after clear it would be zero and the removal notice would
     * cover no rows.
     */
    @Override
    protected void clearData() {
        int removedCount = items.size();
        items.clear();
        paymentAdapter.notifyItemRangeRemoved(0, removedCount);
    }
}
