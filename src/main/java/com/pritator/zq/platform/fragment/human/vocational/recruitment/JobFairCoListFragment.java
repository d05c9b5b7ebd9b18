/*
 * Lists the companies taking part in one job fair, fifteen per page, and opens a company's card
 * when a row is tapped. bindViews takes the fair id from the host activity's intent, starts the
 * first request and builds the adapter. onRefresh and onLoadMore both go back through
 * loadCompanies after a one-second delay. Paging state is kept in the inherited pageIndex and
 * pageNo fields, which only the response handler updates. pageIndex is the next page to ask for.
 * pageNo is the page count worked out from the total that comes back with page 1.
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
import com.pritator.zq.platform.bean.FairCoListBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseRecyclerFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘会 - 招聘会公司列表
 */
public class JobFairCoListFragment extends BaseRecyclerFragment {
    /**
     * Sent as the fairId query parameter on every request; bindViews replaces it with the
     * launching intent's extra of the same key, which JobFairListFragment puts there.
     */
    private String fairId = "";
    /**
     * The same list object backs companyAdapter, so the rows drawn and the positions given to
     * onItemClick both index into it; it is cleared only when a page-1 response arrives.
     */
    private List<FairCoListBean.DataBeanX> companies = new ArrayList<>();//招聘会公司列表
    private BaseRecyclerAdapter<FairCoListBean.DataBeanX> companyAdapter;

    @Override
    public void onLoadMore() {
        // Does nothing unless the footer says more can be loaded; setting LOADING first keeps the
        // progress footer shown through the one-second wait.
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // pageIndex has already moved past the last page received, so pageIndex <=
                    // pageNo means a page is still left; with a total of 31, pageNo is 3, and the
                    // load after page 3 finds pageIndex 4 and marks the end instead.
                    if (pageIndex <= pageNo) {
                        loadingPaused = true;
                        loadCompanies();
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
        // No request is made unless the host activity has an intent to take the fair id from.
        if (getActivity().getIntent() != null) {
            fairId = getActivity().getIntent().getStringExtra("fairId");
            loadCompanies();
        }

        // Creates companyAdapter, which onResponse calls to notify the list, so it has to exist
        // before any response is handled.
        initHeader();
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        // position is used directly as an index into companies; the company id goes to
        // CardActivity together with flag 2016 and the list title.
        openCardPage(2016, getString(R.string.title_job_fairs_list), companies.get(position).getId());
    }

    @Override
    public void onRefresh() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                // Going back to page 1 makes the next response clear the old rows and recompute
                // pageNo, rather than appending.
                pageIndex = 1;
                loadCompanies();
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                // The footer stays hidden until a later response or load-more sets it again.
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);
    }

    @Override
    protected void initHeader() {
        // The adapter is handed the companies list itself, so adding to that list and then calling
        // a notify method is enough to update the rows.
        companyAdapter = new BaseRecyclerAdapter<FairCoListBean.DataBeanX>(context, R.layout.item_job_fairs_listview, companies) {
            @Override
            public void convert(ViewHolder holder, int position) {
                // Each row reads the company name and summary straight from companies by position.
                holder.setText(R.id.item_job_fair_title, companies.get(position).getName());
                holder.setText(R.id.item_1, "公司简介：" + companies.get(position).getSummary());
            }
        };
        // The RecyclerView gets the ItemAdapter wrapper, not companyAdapter, and items animate
        // over 500 ms.
        adapter = new ItemAdapter(companyAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);//设置动画时间
        recyclerView.setAdapter(adapter);
        // Sends row taps to this fragment's onItemClick.
        companyAdapter.setOnItemClickListener(this);
    }

    //招聘会列表页面
    private void openCardPage(int flag, String title, String coId) {
        // The three extra keys are what CardActivity is given to work with; renaming one here
        // means renaming it where it is read.
        Intent intent = new Intent(activity, CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("coId", coId);
        startActivity(intent);
    }

    /**
     * 招聘会公司列表
     */
    private void loadCompanies() {
        // With no connection, nothing is sent and pageIndex is left as it is, so the next attempt
        // asks for the same page.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();
            // GET with a fixed page size of 15. The same 15 is used below to compute pageNo and to
            // detect a single page, so all three must change together. pageno is the current
            // pageIndex.
            OkHttpUtils.get()
                    .url("http://" + AppApplication.getServer() + "/sisp/iface/jobFair/getFairCoList")
                    .addHeader("application/json", "charset=utf-8")
                    .addParams("fairId", fairId)
                    .addParams("pagesize", String.valueOf(15))
                    .addParams("pageno", String.valueOf(pageIndex))
                    .addParams("tokenId", AppApplication.getLoginInfo().getTokenId())
                    .build()
                    .execute(new JsonCallback<FairCoListBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure pageIndex is not advanced, so the next load retries the
                            // same page, and rows already shown stay.
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            showError();
                        }

                        @Override
                        public void onResponse(FairCoListBean response, int id) {
                            Log.i("fairCoListBean", String.valueOf(response));
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            if (response != null) {
                                // statusCode is compared as a string. Any other code only toasts
                                // the server message and leaves the list and the paging untouched.
                                if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                    // Only page 1 resets the rows and the page count. The count is
                                    // the ceiling of total / 15: total 30 gives 2, total 31 gives
                                    // 3, total 0 gives 0. Integer.valueOf throws
                                    // NumberFormatException if total is not a number.
                                    if (pageIndex == 1) {
                                        companies.clear();
                                        pageNo = Integer.valueOf(response.getTotal()) % 15 == 0 ? Integer.valueOf(response.getTotal()) / 15
                                                : Integer.valueOf(response.getTotal()) / 15 + 1;
                                    }
                                    // Advanced after every 200 response, even one that carries no
                                    // rows.
                                    pageIndex++;
                                    // A missing or empty data array shows the empty state but
                                    // keeps rows from earlier pages in companies.
                                    if (response.getData() != null && response.getData().size() != 0) {
                                        companies.addAll(response.getData());
                                        // A total of 15 or fewer fits on one page, so the footer
                                        // goes straight to THE_END.
                                        if (Integer.valueOf(response.getTotal()) <= 15)
                                            footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        if (firstLoad) {
                                            companyAdapter.notifyItemInserted(companies.size());
                                            firstLoad = false;
                                        } else {
                                            if (companies.size() - response.getData().size() != 0)
                                                companyAdapter.notifyItemInserted(companies.size() - response.getData().size());
                                        }
                                        // Rebinds every row, old and new, after the insert
                                        // notifications above.
                                        companyAdapter.notifyDataSetChanged();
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
