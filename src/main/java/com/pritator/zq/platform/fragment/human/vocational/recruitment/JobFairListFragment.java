/*
 * Lists job fairs fifteen per page and opens CardActivity for a fair when its row is tapped. Each
 * row shows the fair's name, start and end time, status, phone and address. bindViews starts the
 * first request and builds the adapter. onRefresh and onLoadMore both call loadJobFairs again
 * after a one-second delay. Paging state lives in the inherited pageIndex (the next page to
 * request) and pageNo (the page count taken from page 1's total). Only the response handler
 * changes either of them.
 */
package com.pritator.zq.platform.fragment.human.vocational.recruitment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import okhttp3.Call;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.bean.JobFairListBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseRecyclerFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DateUtils;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘会
 */
public class JobFairListFragment extends BaseRecyclerFragment {
    /**
     * Backs jobFairAdapter directly, so row positions and onItemClick positions both index this
     * list; it is emptied only when page 1 comes back.
     */
    private List<JobFairListBean.DataBeanX> jobFairs = new ArrayList<>();//招聘会列表
    private BaseRecyclerAdapter<JobFairListBean.DataBeanX> jobFairAdapter;

    @Override
    public void onLoadMore() {
        // Acts only when the footer allows another load; LOADING is shown during the one-second
        // delay before the check.
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // pageIndex already points past the last page received. With 16 fairs, pageNo
                    // is 2, so the third load-more finds pageIndex 3 > 2 and shows THE_END without
                    // a request.
                    if (pageIndex <= pageNo) {
                        loadingPaused = true;
                        loadJobFairs();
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
    public void bindViews(View view) {
        super.bindViews(view);
        // The request is started before initHeader builds jobFairAdapter; the response handler
        // needs that adapter, so it must be in place by the time a reply is handled.
        loadJobFairs();
        initHeader();
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        // Hands the tapped fair's id to CardActivity under the fairId key, the same key
        // JobFairCoListFragment reads from its intent.
        openCardPage(2015, getString(R.string.title_job_fairs), jobFairs.get(position).getId());
    }

    @Override
    public void onRefresh() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                // Page 1 makes the coming response clear the list and recompute pageNo instead of
                // appending to it.
                pageIndex = 1;
                loadJobFairs();
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);
    }

    @Override
    protected void initHeader() {
        // Built over the jobFairs list itself, so addAll plus a notify call in the response
        // handler is all it takes to show new rows.
        jobFairAdapter = new BaseRecyclerAdapter<JobFairListBean.DataBeanX>(context, R.layout.item_job_fair_listview, jobFairs) {
            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.item_job_fair_title, jobFairs.get(position).getName());
                // Both times are reparsed from seconds precision to minutes, so the seconds are
                // dropped, and they are shown as "begin ~ end".
                holder.setText(R.id.item_1, DateUtils.convertDateFormat(jobFairs.get(position).getBeginTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm") + " ~ " + DateUtils.convertDateFormat(jobFairs.get(position).getEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                holder.setText(R.id.item_2, jobFairs.get(position).getStatus());
                holder.setText(R.id.item_3, jobFairs.get(position).getTel());
                holder.setText(R.id.item_4, jobFairs.get(position).getAddress());
            }
        };
        // The RecyclerView is given this ItemAdapter wrapper, with a 500 ms item animation.
        adapter = new ItemAdapter(jobFairAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);//设置动画时间
        recyclerView.setAdapter(adapter);
        // Row taps reach this fragment's onItemClick.
        jobFairAdapter.setOnItemClickListener(this);
    }

    private void openCardPage(int flag, String title, String fairId) {
        Intent intent = new Intent(activity, CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        // The key must stay "fairId": JobFairCoListFragment looks the id up under that name.
        intent.putExtra("fairId", fairId);
        startActivity(intent);
    }

    /**
     * 招聘会列表
     */
    private void loadJobFairs() {
        // Offline, no request goes out and pageIndex stays put, so a later attempt retries the
        // same page.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();
            // The page size of 15 sent here is also hard-coded in the pageNo and single-page
            // checks below, so they have to change together. status and name go out as empty
            // strings on every call.
            OkHttpUtils.get()
                    .url("http://" + AppApplication.getServer() + "/sisp/iface/jobFair/getJobFairList") // 招聘会列表
                    .addHeader("application/json", "charset=utf-8")
                    .addParams("pagesize", String.valueOf(15))
                    .addParams("status", "")
                    .addParams("pageno", String.valueOf(pageIndex))
                    .addParams("tokenId", AppApplication.getLoginInfo().getTokenId())
                    .addParams("name", "")
                    .build()
                    .execute(new JsonCallback<JobFairListBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request leaves pageIndex and jobFairs unchanged, so the
                            // same page can be fetched again.
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            showError();
                        }

                        @Override
                        public void onResponse(JobFairListBean response, int id) {
                            Log.i("jobFairListBean", String.valueOf(response));
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            if (response != null) {
                                // Only the string "200" counts as success; anything else toasts
                                // the server message and changes nothing.
                                if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                    if (pageIndex == 1) {
                                        jobFairs.clear();
                                        // Page count is total / 15 rounded up: 45 gives 3, 46
                                        // gives 4, 0 gives 0. A non-numeric total makes
                                        // Integer.valueOf throw.
                                        pageNo = Integer.valueOf(response.getTotal()) % 15 == 0 ? Integer.valueOf(response.getTotal()) / 15
                                                : Integer.valueOf(response.getTotal()) / 15 + 1;
                                    }
                                    // Incremented on every successful reply, including an empty
                                    // one, so an empty page still counts as fetched.
                                    pageIndex++;
                                    // With no data the empty state is shown, but rows from earlier
                                    // pages are kept in jobFairs.
                                    if (response.getData() != null && response.getData().size() != 0) {
                                        jobFairs.addAll(response.getData());
                                        // 15 fairs or fewer means everything arrived in this page,
                                        // so the footer is set to the end state at once.
                                        if (Integer.valueOf(response.getTotal()) <= 15)
                                            footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        if (firstLoad) {
                                            jobFairAdapter.notifyItemInserted(jobFairs.size());
                                            firstLoad = false;
                                        } else {
                                            if (jobFairs.size() - response.getData().size() != 0)
                                                jobFairAdapter.notifyItemInserted(jobFairs.size() - response.getData().size());
                                        }
                                        // Full rebind of every row, following the insert notices
                                        // above.
                                        jobFairAdapter.notifyDataSetChanged();
                                    } else
                                        showEmpty();
                                } else {
                                    ToastUtils.showToast(response.getMessage());
                                }
                            } else
                                showEmpty();
                        }
                    });
        }
    }
}
