/*
 * Lists a user's payment records page by page for the chosen month range and shows three summary
 * amounts above the list. loadData sends two POST requests carrying the login name, card id, month
 * range and token: getMIPaymentBasicInfo fills personMoneyText, unitMoneyText and totalMoneyText,
 * and getMIPaymentRecord adds a page of up to 15 rows to items. Paging state inherited from
 * DateRangeFragment is shared across these methods: pageIndex is the next page to ask for, pageNo
 * the page count taken from the first page's response, and firstLoad chooses how the adapter is
 * notified. onRefresh restarts at page 1, onLoadMore asks for the next page until pageIndex passes
 * pageNo, and clearData empties the list.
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

/**
 * 医疗保险缴费明细
 */
public class PaymentRecordFragment extends DateRangeFragment {

    /**
     * Created in initHeader over items, so initHeader must run before loadData's callbacks or
     * clearData touch it.
     */
    private BaseRecyclerAdapter<EndowmentInsuranceInfo.DataBeanX.DataBean> paymentAdapter;
    /**
     * Backing list shared with paymentAdapter: rows are added and cleared here first, then the
     * adapter is told.
     */
    private List<EndowmentInsuranceInfo.DataBeanX.DataBean> items = new ArrayList<>();


    @Override
    public void onLoadMore() {
        //滚动到最底部时是否请求分页数据
        if (footerView.canLoadMore() ){
            // The loading footer stays visible during the one-second delay before the page
            // request.
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // pageIndex rises after each successful page, so with pageNo 3 the calls fetch
                    // pages 2 and 3, and the next one, at pageIndex 4, only marks the footer as
                    // the end.
                    if (pageIndex <= pageNo) {
                        // loadData only starts asynchronous requests, so this flag is true while
                        // they are being sent, not until their responses arrive.
                        loadingPaused = true;
                        loadData(queryStartMonth, queryEndMonth);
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

    @Override
    public void onRefresh() {
        //下拉刷新，重新获取数据
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                // firstLoad selects the first-load notification branch, and pageIndex 1 makes the
                // response clear items and recompute pageNo.
                firstLoad = true;
                pageIndex = 1;
                loadData(queryStartMonth, queryEndMonth);
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);
    }

    @Override
    protected void loadData(String startMonth, String endMonth) {
        // With no connection no request is sent, and the totals and list keep their current
        // contents.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();
            // Body fields shared by both requests; the paging fields are added only after the
            // totals request has serialized this body.
            JsonBuilder builder = new JsonBuilder().put("xm", AppApplication.getLoginInfo().getName())
                    .put("sfzh", AppApplication.getLoginInfo().getCardId())
                    .put("ksny", startMonth)
                    .put("jsny", endMonth)
                    .put("channelcode", "App");
            //获取总额
            OkHttpUtils.postString()
                    .url(String.format("%1$s/iface/rest/getMIPaymentBasicInfo?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", AppApplication.getLoginInfo().getTokenId()))
                    .content(builder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<TotalBean>() {
                        @Override
                        public void onError(Call call, Exception exception, int id) {
                            // A failed totals call only shows a toast; the three amount fields
                            // keep their previous text.
                            ToastUtils.showToast(context.getString(R.string.tip_network_timeout));
                        }

                        @Override
                        public void onResponse(TotalBean bean, int id) {
                            // A response without data resets all three amounts to the default
                            // money string instead of leaving old values.
                            if (bean.getData() == null) {
                                personMoneyText.setText(R.string.default_money);
                                unitMoneyText.setText(R.string.default_money);
                                totalMoneyText.setText(R.string.default_money);
                            } else {
                                personMoneyText.setText(formatMoney(bean.getData().getGrjnhj()));
                                unitMoneyText.setText(formatMoney(bean.getData().getDwjnhj()));
                                totalMoneyText.setText(formatMoney(bean.getData().getJnze()));
                            }
                        }
                    });

            // The totals request already called toJson, so pagesize and pageno reach only the
            // record request; pageIndex here is the page being fetched.
            builder.put("pagesize",String.valueOf(15))
                    .put("pageno", String.valueOf(pageIndex));
            //获取详单
            Logger.json(builder.toJson());
            Logger.d(String.format("%1$s/iface/rest/getMIPaymentRecord", "http://" + AppApplication.getServer() + "/sisp"), new Object[0]);
            // Runs alongside the totals request without waiting for it; only this request's
            // callbacks hide the loading view.
            OkHttpUtils.postString()
                    .url(String.format("%1$s/iface/rest/getMIPaymentRecord?tokenId=%2$s", "http://" + AppApplication.getServer() + "/sisp", AppApplication.getLoginInfo().getTokenId()))
                    .content(builder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<EndowmentInsuranceInfo>() {
                        @Override
                        public void onError(Call call, Exception exception, int id) {
                            Log.e(BaseFragment.TAG, exception.toString());
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            // On failure the rows already loaded stay and pageIndex is not
                            // advanced, so the next load asks for the same page.
                            showError();
                        }

                        @Override
                        public void onResponse(EndowmentInsuranceInfo info, int id) {
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            if (info != null) {
                                // Any other status shows the server message and leaves items and
                                // pageIndex unchanged.
                                if ("200".equalsIgnoreCase(info.getStatusCode())) {
                                    if (pageIndex == 1) {
                                        items.clear();
                                        // Ceiling of count over 15: a count of 31 gives 31/15 + 1
                                        // = 3 pages, 30 gives exactly 2, and 0 gives 0.
                                        pageNo = Integer.valueOf(info.getData().getCount()) % 15 == 0 ?
                                                Integer.valueOf(info.getData().getCount()) / 15 : Integer.valueOf(info.getData().getCount()) / 15 + 1;
                                    }
                                    pageIndex++;
                                    // An empty or missing page shows the empty view, yet pageIndex
                                    // has already moved on and earlier rows stay in items.
                                    if (info.getData().getData() != null && info.getData().getData().size() != 0) {
                                        items.addAll(info.getData().getData());
                                        // A total of 15 or fewer fits on one page, so the footer
                                        // goes straight to the end state.
                                        if (Integer.valueOf(info.getData().getCount()) <= 15) {
                                            footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        }
                                        if (firstLoad) {
                                            paymentAdapter.notifyItemInserted(items.size());
                                            firstLoad = false;
                                        } else {
                                            // This difference is the list size before the page;
                                            // with 15 old rows and 15 new it is 15, the first new
                                            // position, and zero skips the call.
                                            if (((items.size() - info.getData().getData().size()) != 0)) {
                                                paymentAdapter.notifyItemInserted(items.size() - info.getData().getData().size());
                                            }
                                        }
                                        // Rebinds every row after the insert notice, so all rows
                                        // are redrawn whichever branch ran.
                                        paymentAdapter.notifyDataSetChanged();
                                    } else {
                                        showEmpty();
                                    }
                                } else {
                                    ToastUtils.showToast(info.getMessage());
                                }
                            } else {
                                // A null parsed response is treated like an empty result.
                                showEmpty();
                            }
                        }
                    });
        }
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // The adapter reads straight from items, so it sees every change made in loadData and
        // clearData.
        paymentAdapter = new BaseRecyclerAdapter<EndowmentInsuranceInfo.DataBeanX.DataBean>(context, R.layout.item_eipayment, items) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.ssq, items.get(position).getSsq());
                // Row amounts are shown as returned with a yuan sign prefix, unlike the summary
                // amounts, which go through formatMoney.
                holder.setText(R.id.base_pay, "¥ " + items.get(position).getJfjs());
                holder.setText(R.id.person_pay, "¥ " + items.get(position).getGrjn());
                holder.setText(R.id.unit_pay, "¥ " + items.get(position).getDwjn());
                holder.setText(R.id.total_pay, "¥ " + items.get(position).getJnze());
            }
        };
        // The RecyclerView displays the wrapping ItemAdapter, while change notices still go to
        // paymentAdapter.
        adapter = new ItemAdapter(paymentAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        // Passing this means the fragment must implement the click listener type the adapter
        // expects.
        paymentAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void clearData() {
        // The size is taken before clearing so the removal notice covers every old row, e.g. 30
        // rows removed from position 0.
        int removedCount = items.size();
        items.clear();
        paymentAdapter.notifyItemRangeRemoved(0, removedCount);
    }
}
