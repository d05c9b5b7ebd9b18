/*
 * Lists the jobs the user has applied to, 15 per page, with each job's pay, update date and
 * application date; tapping a row opens that job's detail page in HtmlActivity. loadCollectedJobs
 * requests page pageIndex. Its callback clears jobList and computes the page count pageNo only
 * when pageIndex is 1, and otherwise appends rows. It then advances pageIndex. afterInit loads the
 * first page, onRefresh resets pageIndex to 1 and reloads, and onLoadMore requests the next page
 * only while pageIndex has not passed pageNo.
 */
package com.pritator.zq.platform.fragment.human.vocational;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import okhttp3.Call;
import com.zhy.http.okhttp.OkHttpUtils;

import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.HtmlActivity;
import com.pritator.zq.platform.bean.CollectInfo;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseRecyclerFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.DateUtils;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已投递职位列表
 */
public class CollectedJobFragment extends BaseRecyclerFragment {

    /**
     * Renders jobList using the shared item_collect layout, with its application-specific parts
     * changed in convert.
     */
    private BaseRecyclerAdapter<CollectInfo.DataBean> jobAdapter;
    /**
     * Grows page by page; it is cleared only when a page-1 reply succeeds.
     */
    private List<CollectInfo.DataBean> jobList = new ArrayList<>();

    /**
     * After a one-second delay it either fetches the next page or marks the footer as finished.
     * For example, with a total of 40, pageNo is 3; after page 3 succeeds pageIndex becomes 4,
     * which is greater than 3, so the footer shows THE_END.
     */
    @Override
    public void onLoadMore() {
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pageIndex <= pageNo) {
                        loadingPaused = true;
                        loadCollectedJobs();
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
        initHeader();

    }


    /**
     * position indexes jobList directly, so the clicked row and the list must stay aligned.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);
        Intent intent = new Intent(activity, HtmlActivity.class);
        // The detail URL is built from the app server with an http prefix plus the job's id.
        intent.putExtra("url", String.format("%1$s/h5/jobManagement/html/job-detail.html?id=%2$s", "http://" + AppApplication.getServer(), jobList.get(position).getJobId()));
        intent.putExtra("title", context.getResources().getString(R.string.title_job_fairs_details));
        startActivity(intent);
    }


    /**
     * Setting pageIndex to 1 makes the reply handler clear the list and compute pageNo again
     * rather than append.
     */
    @Override
    public void onRefresh() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                pageIndex = 1;
                loadCollectedJobs();
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);
    }

    /**
     * Registers this fragment as the click listener so taps reach onItemClick.
     */
    @Override
    protected void initHeader() {
        jobAdapter = new BaseRecyclerAdapter<CollectInfo.DataBean>(context, R.layout.item_collect, jobList) {
            @Override
            public void convert(ViewHolder viewHolder, final int position) {
                viewHolder.setText(R.id.tv_job_name, jobList.get(position).getJobName());
                viewHolder.setText(R.id.tv_company_name, jobList.get(position).getCoName());
                // Pay shows as "min-max元/月"; for example, 3000 and 5000 become "3000-5000元/月".
                viewHolder.setText(R.id.tv_pay, jobList.get(position).getSalaryMin() + "-" + jobList.get(position).getSalaryMax() + "元/月");
                // Timestamps arrive as "yyyy-MM-dd HH:mm:ss" and only the date part is shown.
                viewHolder.setText(R.id.tv_date, DateUtils.convertDateFormat(jobList.get(position).getUpdateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));

                ((LinearLayout) viewHolder.getView(R.id.ll_5)).setVisibility(View.VISIBLE);
                // The extra date row, normally hidden, is shown here to carry the application date
                // taken from createTime; the collect button is hidden because these jobs have
                // already been applied to.
                viewHolder.setText(R.id.tv_date_title1, AppApplication.appContext.getResources().getString(R.string.date_delivery));
                viewHolder.setText(R.id.tv_date_end, DateUtils.convertDateFormat(jobList.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));

                ((Button) viewHolder.getView(R.id.btn_collect)).setVisibility(View.GONE);
            }
        };
        adapter = new ItemAdapter(jobAdapter);
        adapter.setFirstOnly(false);

        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        jobAdapter.setOnItemClickListener(this);
    }

    /**
     * The first load uses whatever pageIndex holds, which the handler treats as a fresh list only
     * when it equals 1.
     */
    @Override
    public void afterInit() {
        super.afterInit();
        loadCollectedJobs();
    }

    /**
     * Sends a GET with the user id, a fixed page size of 15, the current pageIndex and the login
     * token, all read from AppApplication's login info.
     */
    private void loadCollectedJobs() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            // Hiding the footer here keeps it from staying in the loading state set by onLoadMore.
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            return;
        }
        showLoading();

        OkHttpUtils.get()
                .url("http://" + AppApplication.getServer() + "/sisp/iface/coJob/getResDelList")
                .addHeader("application/json", "charset=utf-8")
                .addParams("userId", AppApplication.getLoginInfo().getAppUserId())
                .addParams("pagesize", String.valueOf(15))
                .addParams("pageno", String.valueOf(pageIndex))
                .addParams("tokenId", AppApplication.getLoginInfo().getTokenId())
                .build()
                .execute(new JsonCallback<CollectInfo>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(BaseFragment.TAG, e.toString());
                        hideLoading();
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                        showError();
                    }

                    @Override
                    public void onResponse(CollectInfo response, int id) {
                        Log.i(BaseFragment.TAG, "getJobList onResponse" + response);
                        hideLoading();
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                        if (response != null) {
                            if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                // Only the first page resets the list and computes pageNo as the
                                // total divided by 15, rounded up. For example, a total of 31
                                // gives 31 / 15 = 2 with a remainder, so 3 pages; a total of 30
                                // gives exactly 2.
                                if (pageIndex == 1) {
                                    jobList.clear();
                                    pageNo = Integer.valueOf(response.getTotal()) % 15 == 0 ? Integer.valueOf(response.getTotal()) / 15 : Integer.valueOf(response.getTotal()) / 15 + 1;
                                }
                                // Advanced after every "200" reply, even an empty one, so the next
                                // request asks for the following page.
                                pageIndex++;

                                if (response.getData() != null && response.getData().size() != 0) {
                                    jobList.addAll(response.getData());

                                    // A total of 15 or fewer fits on one page, so the footer is
                                    // marked finished at once.
                                    if (Integer.valueOf(response.getTotal()) <= 15) {
                                        footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                    }
                                    if (firstLoad) {//第一次加载
                                        jobAdapter.notifyItemChanged(jobList.size());
                                        firstLoad = false;
                                    } else if (jobList.size() - response.getData().size() != 0) {//后续加载时
                                        //刷新局部数据
                                        jobAdapter.notifyItemChanged(jobList.size() - response.getData().size());
                                    }
                                    // The full refresh after the item notifications makes sure
                                    // appended rows are drawn.
                                    jobAdapter.notifyDataSetChanged();
                                } else {
                                    showEmpty();
                                }
                            } else {
                                // On a non-200 status only the message is shown; pageIndex and the
                                // list are left as they were.
                                ToastUtils.showToast(response.getMessage());
                            }
                        } else {
                            showEmpty();
                        }
                    }
                });
    }

}
