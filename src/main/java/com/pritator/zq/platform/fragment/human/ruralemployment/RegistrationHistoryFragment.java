/*
 * Lists the logged-in user's labour registrations page by page and opens a detail screen for the
 * row that is tapped. bindViews starts the first request and builds the adapter. loadHistory
 * fetches page pageIndex with 15 rows per page and appends the rows to historyList; on the first
 * page it clears the list and works out the page count pageNo. onLoadMore keeps requesting pages
 * while pageIndex has not passed pageNo. onRefresh resets pageIndex to 1, so the next response
 * replaces the list. Tapping a row starts CardActivity with flag 2013 and the row's id as "jobId".
 */
package com.pritator.zq.platform.fragment.human.ruralemployment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;
import com.pritator.library.recyclerview.LoadMoreFooterView.LoadStatus;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.bean.HistoryLabour;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseRecyclerFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DictTypes;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RegistrationHistoryFragment extends BaseRecyclerFragment {

    /**
     * Draws the rows of historyList; initHeader wraps it in an ItemAdapter, and that wrapper is
     * what the RecyclerView holds.
     */
    private BaseRecyclerAdapter<HistoryLabour.DataBean> historyAdapter;

    /**
     * Backing list shared by the adapter and loadHistory. The adapter reads rows from it by
     * position, and it is changed only in the response callback, before the notify calls.
     */
    private List<HistoryLabour.DataBean> historyList = new ArrayList<>();

    private void startCardActivity(int flag, String title, String jobId) {
        Intent intent = new Intent(activity2, CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("jobId", jobId);
        startActivity(intent);
    }

    private void loadHistory() {

        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            // Without a connection the footer is hidden at once, because no response will come to
            // end its loading state.
            footerView.setStatus(LoadStatus.GONE);
        } else {
            showLoading();
            // type "2" and the empty filters are fixed. The page size sent here is 15, the same
            // constant used below for the page count and the end check, so all three must change
            // together.
            OkHttpUtils.get()
                    .url("http://" + AppApplication.getServer() + "/sisp/iface/villageJob/getLabourList")
                    .addHeader("application/json", "charset=utf-8")
                    .addParams("userId", AppApplication.getLoginInfo().getAppUserId())
                    .addParams("type", "2")
                    .addParams("wageWay", "")
                    .addParams("jobType", "")
                    .addParams("expiryDate", "")
                    .addParams("pagesize", String.valueOf(15))
                    .addParams("pageno", String.valueOf(pageIndex))
                    .addParams("tokenId", AppApplication.getLoginInfo().getTokenId())
                    .build()
                    .execute(new JsonCallback<HistoryLabour>() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            hideLoading();
                            footerView.setStatus(LoadStatus.GONE);
                            showError();
                        }

                        @Override
                        public void onResponse(HistoryLabour baseBean, int id) {
                            Log.i("bean", String.valueOf(baseBean));
                            hideLoading();
                            footerView.setStatus(LoadStatus.GONE);
                            if (baseBean != null) {

                                if ("200".equalsIgnoreCase(baseBean.getStatusCode())) {

                                    // Only the first page clears the old rows and recomputes
                                    // pageNo. That is why a refresh replaces the list while later
                                    // pages append to it.
                                    if (pageIndex == 1) {

                                        historyList.clear();
                                        // Ceiling division of total by 15. Example: a total of 31
                                        // gives 31 % 15 = 1, so 31 / 15 + 1 = 3 pages; a total of
                                        // 30 gives exactly 2.
                                        pageNo = baseBean.getTotal() % 15 == 0
                                                ? baseBean.getTotal() / 15
                                                : baseBean.getTotal() / 15 + 1;
                                    }

                                    // pageIndex moves on after every 200 response, even an empty
                                    // one, so the next onLoadMore asks for the following page.
                                    pageIndex++;
                                    if (baseBean.getData() != null && baseBean.getData().size() != 0) {

                                        historyList.addAll(baseBean.getData());
                                        // A total of 15 or less fits on the first page, so the
                                        // footer shows the end straight away.
                                        if (baseBean.getTotal() <= 15) {
                                            footerView.setStatus(LoadStatus.THE_END);
                                        }

                                        if (firstLoad) {

                                            historyAdapter.notifyItemInserted(historyList.size());
                                            firstLoad = false;
                                        } else if (historyList.size() - baseBean.getData().size() != 0) {

                                            // When rows were already listed, the insert is
                                            // reported at the first new row. Example: 15 old rows
                                            // plus 15 new rows gives position 30 - 15 = 15.
                                            historyAdapter.notifyItemInserted(historyList.size() - baseBean.getData().size());
                                        }
                                        historyAdapter.notifyDataSetChanged();
                                    } else {
                                        // A 200 response with no rows shows the empty state.
                                        showEmpty();
                                    }
                                } else {
                                    ToastUtils.showToast(baseBean.getMessage());
                                }
                            } else {
                                showEmpty();
                            }
                        }
                    });
        }
    }

    @Override
    public void onLoadMore() {
        // A new page is loaded only when the footer allows it. The footer is first switched to
        // LOADING, and the request is posted one second later.
        if (footerView.canLoadMore()) {
            footerView .setStatus(LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Example: after page 1 of a total of 31, pageIndex is 2 and pageNo is 3.
                    // Pages 2 and 3 then load, and a fourth attempt shows the end.
                    if (pageIndex <= pageNo) {
                        loadingPaused = true;
                        loadHistory();
                        loadingPaused = false;
                        recyclerView.setRefreshing(false);
                    } else {
                        recyclerView.setRefreshing(false);
                        footerView.setStatus(LoadStatus.THE_END);
                    }

                }
            }, 1000);
        }
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // This only starts the request. Its rows are added later in the asynchronous callback,
        // which uses the adapter created by initHeader on the next line.
        loadHistory();
        initHeader();
    }

    @Override
    protected void initHeader() {
        //初始化适配器
        historyAdapter = new BaseRecyclerAdapter<HistoryLabour.DataBean>(
                context, R.layout.item_register_history_listview, historyList) {

            @Override
            public void convert(ViewHolder holder, int position) {
                // Each row shows the job type, area, date range and wage-way label, plus a salary
                // text built from the raw wage code.
                holder.setText(R.id.item_1, historyList.get(position).getJobTypeName());
                holder.setText(R.id.item_2, historyList.get(position).getAreaName());
                // The range is blank only when both dates are empty; if just one is missing, the
                // other is still shown with the separator.
                if (TextUtils.isEmpty(historyList.get(position).getBeginDate()) && TextUtils.isEmpty(historyList.get(position).getEndDate())) {
                    holder.setText(R.id.item_3, "");
                } else {
                    holder.setText(R.id.item_3, historyList.get(position).getBeginDate() + " ~ " + historyList.get(position).getEndDate());
                }
                holder.setText(R.id.item_4, DictTypes.SalaryType.labelByCode(historyList.get(position).getWageWay()));
                if (!TextUtils.isEmpty(historyList.get(position).getWageWay())) {
                    // Wage code "2" gives a per-day range (元/天), "3" a per-month range (元/月), "1"
                    // the negotiable label, and anything else a blank. Example: min 100 and max
                    // 150 with "3" shows "100 - 150元/月".
                    if (historyList.get(position).getWageWay().equals("2")) {
                        holder.setText(R.id.item_5, StringUtils.clearPlaceholder(historyList.get(position).getSalaryMin()) + " - " + StringUtils.clearPlaceholder(historyList.get(position).getSalaryMax()) + "元/天");
                    } else if (historyList.get(position).getWageWay().equals("3")) {
                        holder.setText(R.id.item_5, StringUtils.clearPlaceholder(historyList.get(position).getSalaryMin()) + " - " + StringUtils.clearPlaceholder(historyList.get(position).getSalaryMax()) + "元/月");
                    } else if (historyList.get(position).getWageWay().equals("1")) {
                        holder.setText(R.id.item_5, "面议");
                    } else {
                        holder.setText(R.id.item_5, "");
                    }
                } else {
                    holder.setText(R.id.item_5, "");
                }
            }
        };
        adapter = new ItemAdapter(historyAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        historyAdapter.setOnItemClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Log.i("id", historyList.get(position).getId());
        // The row id goes out as the "jobId" extra, which PositionDetailsFragment reads to request
        // that detail.
        startCardActivity(2013, getString(R.string.title_registration_position_details), historyList.get(position).getId());
    }

    @Override
    public void onRefresh() {
        recyclerView.postDelayed(new Runnable() {

            @Override
            public void run() {
                loadingFinished = true;
                // Resetting to page 1 makes the response clear historyList and recompute pageNo
                // before any rows are added.
                pageIndex=1;
                loadHistory();
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView .setStatus(LoadStatus.GONE);
            }
        }, 1000);

    }
    @Override
    public void initData() {

    }
}
