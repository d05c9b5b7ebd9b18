/*
 * Lists the logged-in user's hire records fifteen at a time, fetched from villageJob/getHireList
 * with type "2". Tapping a row opens CardActivity with flag 2012 and that record's id. bindViews
 * starts the first request and only then calls initHeader, so historyAdapter must exist before any
 * response is handled, because onResponse uses it. Pull-to-refresh sets pageIndex back to 1, so
 * the next response replaces the list and recomputes pageNo. Load-more keeps requesting while
 * pageIndex <= pageNo. Every load writes into the one dataList that the adapter was built around.
 */
package com.pritator.zq.platform.fragment.human.ruralemployment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.bean.HistoryRecruit;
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

/**
 * 历史招工应聘
 */
public class HistoryRecruitFragment extends BaseRecyclerFragment {
    /**
     * The adapter is built around this list instance. Loads change it in place and then notify, so
     * reassigning the field would leave the adapter showing the old list.
     */
    private List<HistoryRecruit.DataBean> dataList = new ArrayList<>();
    private BaseRecyclerAdapter<HistoryRecruit.DataBean> historyAdapter;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        loadHistoryList();
        initHeader();
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        Log.i("id", dataList.get(position).getId());
        openDetailsActivity(2012, getString(R.string.title_recruitment_enquiries_details), dataList.get(position).getId());
    }

    @Override
    public void onRefresh() {
        // After the 1000 ms delay, pageIndex 1 makes the next successful response clear dataList
        // and recompute pageNo before adding rows.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                pageIndex = 1;
                loadHistoryList();
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {
        // Only starts a load when the footer allows one, so a footer already set to LOADING or
        // THE_END is not triggered again from here.
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // pageIndex is advanced after every 200 response, so it is the next page to
                    // fetch. For example, a total of 31 gives pageNo 3; once three pages have
                    // loaded, pageIndex is 4 and the footer shows THE_END instead.
                    if (pageIndex <= pageNo) {
                        loadingPaused = true;
                        loadHistoryList();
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
     * Passes flag, title and id as intent extras for CardActivity to read.
     */
    private void openDetailsActivity(int flag, String title, String id) {
        Intent intent = new Intent(activity2, CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    private void loadHistoryList() {
        // When offline, no request is sent and pageIndex is left unchanged, so the next refresh or
        // load-more asks for the same page.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();
            // The page size of 15 sent here is the same 15 used below to turn the server's total
            // into pageNo. The empty wageWay, jobType and expiryDate parameters apply no filters.
            OkHttpUtils.get().url("http://" + AppApplication.getServer() + "/sisp/iface/villageJob/getHireList")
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
                    .execute(new JsonCallback<HistoryRecruit>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request does not advance pageIndex, so a later attempt
                            // retries the same page.
                            Log.e(BaseFragment.TAG, e.toString());
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            showError();
                        }

                        @Override
                        public void onResponse(HistoryRecruit res, int id) {
                            Log.i(BaseFragment.TAG, "getJobList onResponse" + res);
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            // A null response shows the empty view. A non-200 status only shows
                            // the server's message and leaves the list as it was.
                            if (res != null) {
                                if ("200".equalsIgnoreCase(res.getStatusCode())) {
                                    if (pageIndex == 1) {
                                        dataList.clear();
                                        // pageNo is total divided by 15, rounded up: a total of 30
                                        // gives 2 pages, 31 gives 3, and 0 gives 0.
                                        pageNo = (res.getTotal() % 15 == 0) ? (res.getTotal() / 15) : (res.getTotal() / 15 + 1);
                                    }
                                    // The page advances on any 200 response, including one with no
                                    // rows.
                                    pageIndex++;
                                    if (res.getData() != null && res.getData().size() != 0) {
                                        dataList.addAll(res.getData());
                                        // A total of 15 or less fits on one page, so the footer is
                                        // marked as the end straight after the first load.
                                        if (res.getTotal() <= 15) {
                                            footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        }
                                        if (firstLoad) {
                                            // On later pages the insert position is the old list
                                            // size. For example, 15 rows plus 15 new rows gives
                                            // position 15. The full notifyDataSetChanged below
                                            // then rebinds every row in either case.
                                            historyAdapter.notifyItemInserted(dataList.size());
                                            firstLoad = false;
                                        } else {
                                            if (dataList.size() - res.getData().size() != 0) {
                                                historyAdapter.notifyItemInserted(dataList.size() - res.getData().size());
                                            }
                                        }
                                        historyAdapter.notifyDataSetChanged();
                                    } else {
                                        showEmpty();
                                    }
                                } else {
                                    ToastUtils.showToast(res.getMessage());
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
        // Rows are bound straight from dataList by position, so the list and the adapter's count
        // stay in step.
        historyAdapter = new BaseRecyclerAdapter<HistoryRecruit.DataBean>(context, R.layout.item_register_history_listview, dataList) {
            @Override
            public void convert(ViewHolder holder, final int position) {
                holder.setText(R.id.item_1, dataList.get(position).getJobTypeName());
                holder.setText(R.id.item_2, dataList.get(position).getAreaName());
                holder.setText(R.id.item_3, dataList.get(position).getBeginDate() + " ~ " + dataList.get(position).getEndDate());
                // The wage way code is shown as its SalaryType label. A missing code clears the
                // cell, so recycled views don't keep an old value.
                if (!TextUtils.isEmpty(dataList.get(position).getWageWay())) {
                    holder.setText(R.id.item_4, DictTypes.SalaryType.labelByCode(dataList.get(position).getWageWay()));

                } else {
                    holder.setText(R.id.item_4, "");
                }
                // The salary text depends on the raw wage code. Code "2" gives min-max with a
                // per-day suffix, so a min of 100 and a max of 150 give "100-150元/天". Code "3"
                // gives a per-month suffix, code "1" gives 面议, and any other or empty code gives
                // an empty string.
                if (!TextUtils.isEmpty(dataList.get(position).getWageWay())) {
                    if (dataList.get(position).getWageWay().equals("2")){
                        holder.setText(R.id.item_5, StringUtils.clearPlaceholder(dataList.get(position).getSalaryMin()) + "-" + StringUtils.clearPlaceholder(dataList.get(position).getSalaryMax()) + "元/天");
                    }else if (dataList.get(position).getWageWay().equals("3")){
                        holder.setText(R.id.item_5, StringUtils.clearPlaceholder(dataList.get(position).getSalaryMin()) + "-"+ StringUtils.clearPlaceholder(dataList.get(position).getSalaryMax()) + "元/月");

                    }else if (dataList.get(position).getWageWay().equals("1")){
                        holder.setText(R.id.item_5, "面议");
                    } else{
                        holder.setText(R.id.item_5, "");
                    }
                } else {
                    holder.setText(R.id.item_5, "");
                }
                holder.getView(R.id.item_history_num).setVisibility(View.VISIBLE);
                // The 人 suffix is added only when clearPlaceholder leaves something. Otherwise the
                // raw hireNum is shown unchanged.
                if (!"".equals(StringUtils.clearPlaceholder(dataList.get(position).getHireNum()))) {
                    holder.setText(R.id.item_7, dataList.get(position).getHireNum() + "人");
                } else {
                    holder.setText(R.id.item_7, dataList.get(position).getHireNum());
                }
            }
        };

        // The RecyclerView gets the ItemAdapter wrapper, while data changes are still announced
        // through historyAdapter.
        adapter = new ItemAdapter(historyAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        // Clicks are registered on the inner adapter and come back to onItemClick with positions
        // into dataList.
        historyAdapter.setOnItemClickListener(this);
    }
}
