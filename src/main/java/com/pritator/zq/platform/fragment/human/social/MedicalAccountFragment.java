/*
 * Fetches and lists, page by page, the logged-in user's rows from the getMIaccount endpoint for
 * the startMonth to endMonth range, four fields per row with one amount shown in ¥. onRefresh
 * resets paging to page 1 and onLoadMore asks for the next page. Both wait one second and then
 * call loadData, which posts a JSON query for 15 rows and appends the parsed HIA rows to records.
 * pageIndex (the page to request next) and pageNo (the page total taken from the server count) are
 * shared QueryFragment state that ties these together. initHeader must have built recordAdapter
 * before any response arrives, because the handler notifies it.
 */
package com.pritator.zq.platform.fragment.human.social;

import android.util.Log;
import android.view.View;

import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.HIA;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.QueryFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 医保发放账户页面
 *
 */
public class MedicalAccountFragment extends QueryFragment {
    /**
     * Backing list shared with recordAdapter, which reads it in convert; a page 1 response clears
     * it and each later page appends, so it holds every page loaded so far.
     */
    private List<HIA.DataBeanX.DataBean>               records  = new ArrayList<>();
    private BaseRecyclerAdapter<HIA.DataBeanX.DataBean> recordAdapter;

    /**
     * Does nothing unless the footer allows loading more. After 1000 ms it requests page pageIndex
     * while pageIndex <= pageNo, and otherwise marks the footer THE_END. For example, a count of
     * 31 gives pageNo 3, so pages 2 and 3 load and the next call (pageIndex 4) ends the list.
     */
    @Override
    public void onLoadMore() {
        if (footerView.canLoadMore()) {

            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);

            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (pageIndex <= pageNo) {
                        // loadingPaused is true only while the synchronous part of loadData runs;
                        // the response callback comes later, after it has been reset.
                        loadingPaused = true;
                        loadData(startMonth, endMonth);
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
     * initHeader uses context and recyclerView, so it runs only after super.bindViews(view).
     */
    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        initHeader();
    }

    /**
     * After a 1000 ms delay it reloads from page 1. pageIndex 1 makes the response handler clear
     * records and recompute pageNo, and firstLoad true sends it down the first-load notify branch.
     */
    @Override
    public void onRefresh() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {

                loadingFinished = true;
                firstLoad = true;
                pageIndex = 1;
                loadData(startMonth, endMonth);
                loadingFinished = false;

                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);
    }

    /**
     * @param start 查询开始时间
     * @param end   查询结束时间
     */
    @Override
    public void loadData(String start, String end) {

        // Without a connection no request is sent and pageIndex is left unchanged, so a later
        // refresh or load more asks for the same page.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();

            // The body carries the login name, card id and token from AppApplication, the start
            // and end values, channel code App, page size 15 and pageIndex as pageno. The 15 here
            // must match the 15 used when pageNo is computed.
            JsonBuilder builder = new JsonBuilder()
                    .put("xm", AppApplication.getLoginInfo().getName())
                    .put("sfzh", AppApplication.getLoginInfo().getCardId())
                    .put("ksny", start)
                    .put("jsny", end)
                    .put("channelcode", "App")
                    .put("tokenId", AppApplication.getLoginInfo().getTokenId())
                    .put("pagesize", String.valueOf(15))
                    .put("pageno", String.valueOf(pageIndex));

            OkHttpUtils.postString()
                    .url("http://" + AppApplication.getServer() + "/sisp/iface/rest/getMIaccount")
                    .content(builder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<HIA>() {
                        // On failure pageIndex is not advanced, so the next attempt requests the
                        // same page again.
                        @Override
                        public void onError(Call request, Exception e, int i) {
                            Log.e(BaseFragment.TAG, e.toString());
                            ToastUtils.showSingleToast(context, R.string.tip_network_timeout);
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            showError();
                        }

                        @Override
                        public void onResponse(HIA response, int id) {
                            Log.i("HIA", String.valueOf(response));
                            hideLoading();
                            // The footer is hidden on every response and is set to THE_END below
                            // only when the whole result fits in one page.
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            if (response != null) {
                                // The status is compared as a string, ignoring case. Any other
                                // status shows the server message and leaves records and pageIndex
                                // unchanged.
                                if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                    // Only page 1 resets the list and the page total. The count is
                                    // parsed with Integer.valueOf and rounded up to whole pages:
                                    // 31 gives 2 full pages plus 1, so pageNo 3; 30 gives exactly
                                    // 2; 0 gives 0.
                                    if (pageIndex == 1) {
                                        records.clear();
                                        // 按每页15条计算总页数
                                        pageNo = Integer.valueOf(response.getData().getCount()) % 15 == 0 ? Integer.valueOf(response.getData().getCount()) / 15 : Integer.valueOf(response.getData().getCount()) / 15 + 1;
                                    }
                                    // This is advanced before the empty check, so a page with no
                                    // rows still moves pageIndex on.
                                    pageIndex++;

                                    // A null or empty page shows the empty state and leaves
                                    // records untouched.
                                    if (response.getData().getData() == null || response.getData().getData().size() == 0) {
                                        showEmpty();
                                    } else {
                                        records.addAll(response.getData().getData());
                                        // This tests the total count, not this page's size: with
                                        // 15 or fewer results in all, the first page is also the
                                        // last.
                                        if (Integer.valueOf(response.getData().getCount()) <= 15) {
                                            // 已经是最后一页
                                            footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        }
                                        if (firstLoad) {
                                            recordAdapter.notifyItemInserted(records.size());
                                            firstLoad = false;
                                        } else {
                                            // records.size() minus the new rows is the index where
                                            // this page starts; 15 held plus 15 new gives 15. A
                                            // result of 0 means the list was empty before, and
                                            // then the insert notice is skipped.
                                            if (records.size() - response.getData().getData().size() != 0) {
                                                recordAdapter.notifyItemInserted(records.size() - response.getData().getData().size());
                                            }
                                        }
                                        // Rebinds every row after the insert notice, so all
                                        // visible rows show current data.
                                        recordAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    ToastUtils.showToast(response.getMessage());
                                }
                            } else {
                                showEmpty();
                            }
                        }
                    });
        }
    }

    @Override
    protected void initHeader() {
        // The adapter gets the same records instance that loadData fills, so appended rows appear
        // once it is notified.
        recordAdapter = new BaseRecyclerAdapter<HIA.DataBeanX.DataBean>(context, R.layout.item_hia, records) {

            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.item_1, records.get(position).getSsny());
                holder.setText(R.id.item_2, "\u00A5 " + records.get(position).getDyje());
                holder.setText(R.id.item_3, records.get(position).getFffs());
                holder.setText(R.id.item_4, records.get(position).getSsjbjg());
            }
        };

        // recordAdapter is wrapped in ItemAdapter with setFirstOnly(false) and a 500 duration, and
        // the wrapper, not recordAdapter, is what recyclerView displays.
        adapter = new ItemAdapter(recordAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void clearList() {
        // The size is read before clearing so the removal notice covers every old row; 20 rows
        // give notifyItemRangeRemoved(0, 20).
        int size = records.size();
        records.clear();
        recordAdapter.notifyItemRangeRemoved(0, size);
    }
}
