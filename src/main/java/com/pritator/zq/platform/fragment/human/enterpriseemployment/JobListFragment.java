/*
 * Loads a paged list of jobs, filtered by area, industry, function, salary, experience and
 * education, and opens a tapped job in CardActivity with the jobId, jobName, coName, handIn and
 * type extras that JobDetailsFragment reads. loadJobs is the only network path: afterInit,
 * refreshList, onRefresh and onLoadMore each set or advance pageIndex and then call it, and its
 * callback fills jobList, which backs jobAdapter. Filter setters store values, and setFilters,
 * setCategoryFilters and setAreaId then restart the list from page 1. A receiver registered in
 * bindViews and unregistered in onDestroyView listens for action.refreshHandIn and marks the
 * matching job as delivered.
 */
package com.pritator.zq.platform.fragment.human.enterpriseemployment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import okhttp3.Call;
import com.zhy.http.okhttp.OkHttpUtils;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.bean.JobInfoBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseRecyclerFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JobListFragment extends BaseRecyclerFragment {
    /**
     * Each filter starts as an empty string and is sent as a query parameter whether or not it has
     * been set.
     */
    private String areaId = "";
    private String industryCategory = "";//行业类型
    private String functionCategory = "";//职能
    private String salary = "";//薪资
    private String workingSeniority = "";//工作经验
    private String education = "";//学历

    private List<JobInfoBean.DataBean> jobList = new ArrayList<>();
    private BaseRecyclerAdapter<JobInfoBean.DataBean> jobAdapter;


    /**
     * The row's own handIn is passed along so the details page opens with the matching button
     * state.
     */
    private void openJobDetails(String jobId,String jobName,String coName,String handIn) {
        Intent intent = new Intent(context,CardActivity.class);
        intent.putExtra("jobId",jobId);
        intent.putExtra("jobName",jobName);
        intent.putExtra("coName",coName);
        intent.putExtra("handIn",handIn);
        intent.putExtra("type","2");
        intent.putExtra("flag", 400);
        intent.putExtra("title", AppApplication.appContext.getResources().getString(R.string.title_job_fairs_details));
        startActivity(intent);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals("action.refreshHandIn")) {
                String jobId = intent.getStringExtra("jobId");
                updateHandInStatus(jobId);
            }
        }
    };

    /**
     * Every row whose id equals jobId is marked "1", and then the whole list is redrawn. An empty
     * or null jobId changes nothing.
     */
    private void updateHandInStatus(String jobId) {
        if (!TextUtils.isEmpty(jobId)) {
            for(JobInfoBean.DataBean job : jobList) {
                if (job.getId().equals(jobId)) {
                    job.setHandIn("1");
                }
            }
            jobAdapter.notifyDataSetChanged();
        }
    }

    /**
     * create this class instance
     */
    public static JobListFragment newInstance() {
        return new JobListFragment();
    }

    /**
     * load job
     */
    private void loadJobs() {
        // Offline, it shows a toast and hides the footer without sending a request, so pageIndex
        // is not changed.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();
            // Requests one page of 15 jobs with pageno set to pageIndex, plus the token id and
            // user id from the login info.
            OkHttpUtils.get()
                    .url("http://" + AppApplication.getServer() + "/sisp/iface/coJob/getJobList")
                    .addHeader("application/json", "charset=utf-8")
                    .addParams("areaId", areaId)
                    .addParams("functionCategory", functionCategory)
                    .addParams("industryCategory", industryCategory)
                    .addParams("name", "")
                    .addParams("workingSeniority", workingSeniority)
                    .addParams("education", education)
                    .addParams("salary", salary)
                    .addParams("pagesize", String.valueOf(15))
                    .addParams("pageno", String.valueOf(pageIndex))
                    .addParams("tokenId", AppApplication.getLoginInfo().getTokenId())
                    .addParams("userId", AppApplication.getLoginInfo().getAppUserId())
                    .build()
                    .execute(new JsonCallback<JobInfoBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(BaseFragment.TAG, e.toString());
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            showError();
                        }

                        @Override
                        public void onResponse(JobInfoBean infoBean, int id) {
                            Log.i(BaseFragment.TAG, "getJobColList onResponse" + infoBean);
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            if (infoBean != null) {
                                if ("200".equals(infoBean.getStatusCode())) {
                                    // The page count is computed only on page 1, as the ceiling of
                                    // total divided by 15. For example, a total of 31 gives 31 /
                                    // 15 + 1 = 3, a total of 30 gives 2, and a total of 0 gives 0.
                                    if (pageIndex == 1) {// clear
                                        jobList.clear();
                                        pageNo = (Integer.valueOf(infoBean.getTotal()) % 15 == 0) ?
                                                (Integer.valueOf(infoBean.getTotal()) / 15) : (Integer.valueOf(infoBean.getTotal()) / 15 + 1);
                                    }
                                    // pageIndex moves forward on any "200" response, including one
                                    // with no data.
                                    ++pageIndex;
                                    if (infoBean.getData() == null || infoBean.getData().size() == 0) {
                                        showEmpty();
                                    } else {
                                        jobList.addAll(infoBean.getData());
                                        // A total of 15 or fewer fits on one page, so the footer
                                        // shows the end state right away.
                                        if (Integer.valueOf(infoBean.getTotal()) <= 15) {
                                            footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        }
                                        if (firstLoad) {
                                            jobAdapter.notifyItemInserted(jobList.size());
                                            firstLoad = false;
                                        } else {
                                            // The insert position is the list size before this
                                            // page was added; for example, 15 old rows plus 15 new
                                            // rows gives position 15. On the first page that
                                            // difference is 0, so no insert is reported.
                                            if (jobList.size() - infoBean.getData().size() != 0) {
                                                jobAdapter.notifyItemInserted(jobList.size() - infoBean.getData().size());
                                            }
                                        }
                                        jobAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    ToastUtils.showToast(infoBean.getMessage());
                                }
                            } else {
                                showEmpty();
                            }
                        }
                    });
        }
    }

    /**
     * Posted to the RecyclerView so the reset runs on its thread after current work. The old size
     * is captured before clearing so the removal notice covers exactly the rows that were shown.
     */
    private void refreshList() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showContent();
                int removedCount = jobList.size();
                jobList.clear();
                pageIndex = 1;
                jobAdapter.notifyItemRangeRemoved(0, removedCount);
                loadJobs();
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }

    /**
     * Runs only when the footer allows it, and waits 1 second before acting. It loads while
     * pageIndex is at most pageNo; for example, with pageNo 3, a pageIndex of 4 after three pages
     * ends the list.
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
                        loadJobs();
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
    public void bindViews(View rootView) {
        // The receiver registered here must stay paired with the unregisterReceiver call in
        // onDestroyView.
        super.bindViews(rootView);
        initHeader();
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("action.refreshHandIn");
        getActivity().registerReceiver(refreshReceiver,refreshFilter);
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(v, holder, position);
        // The position indexes jobList directly, so jobList must match what jobAdapter is showing.
        openJobDetails(jobList.get(position).getId(),jobList.get(position).getName(),jobList.get(position).getCoName(),jobList.get(position).getHandIn());
    }

    /**
     * All three filters are set first, so one refresh covers them.
     */
    public void setFilters(String salary, String workingSeniority, String education) {
        this.setSalary(salary);
        this.setWorkingSeniority(workingSeniority);
        this.setEducation(education);
        refreshList();
    }

    /**
     * After 1 second it restarts from page 1; the page-1 response then clears jobList and
     * recomputes pageNo.
     */
    @Override
    public void onRefresh() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                pageIndex = 1;
                loadJobs();
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);
    }

    public void setCategoryFilters(String industryCategory, String functionCategory) {
        this.setIndustryCategory(industryCategory);
        this.setFunctionCategory(functionCategory);
        refreshList();
    }

    public void setSalary(String salary) {
        this.salary = salary;
        Log.i(TAG, "salary = " + this.salary);
    }

    @Override
    protected void initHeader() {
        // Each row reads jobList at its position. Pay is shown as min-max followed by the monthly
        // yuan suffix, the delivered label is visible only for handIn "1", and the collect button
        // is always hidden in this list.
        jobAdapter = new BaseRecyclerAdapter<JobInfoBean.DataBean>(context, R.layout.item_collect, jobList) {

            @Override
            public void convert(ViewHolder holder, int position) {
                holder.setText(R.id.tv_job_name, jobList.get(position).getName());
                holder.setText(R.id.tv_company_name, jobList.get(position).getCoName());
                holder.setText(R.id.tv_pay, jobList.get(position).getSalaryMin() + "-" + jobList.get(position).getSalaryMax() + "元/月");
                holder.setText(R.id.tv_date,jobList.get(position).getUpdateTime());
                String handIn = jobList.get(position).getHandIn();
                TextView tvStatus = (TextView) holder.getView(R.id.tv_hand_in_status);
                if (!TextUtils.isEmpty(handIn) && handIn.equals("1")) {
                    tvStatus.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setVisibility(View.GONE);
                }

                Button btnCollect = (Button) holder.getView(R.id.btn_collect);
                btnCollect.setVisibility(View.GONE);
            }
        };
        // The RecyclerView shows the ItemAdapter that wraps jobAdapter, with a 500 ms duration set
        // on it, while the item click listener is attached to the inner jobAdapter.
        adapter = new ItemAdapter(jobAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        jobAdapter.setOnItemClickListener(this);
    }

    public void setWorkingSeniority(String workingSeniority) {
        this.workingSeniority = workingSeniority;
        Log.v(TAG, "workingSeniority = " + this.workingSeniority);
    }

    public void setEducation(String education) {
        this.education = education;
        Log.i(TAG, "education = " + this.education);
    }

    public void setIndustryCategory(String industryCategory) {
        this.industryCategory = industryCategory;
        Log.i(TAG, "industryCategory = " + this.industryCategory);
    }

    @Override
    public void initData() {

    }

    public void setFunctionCategory(String functionCategory) {
        this.functionCategory = functionCategory;
        Log.i(TAG, "functionCategory = " + this.functionCategory);
    }

    /**
     * Unlike the other single-value setters, changing the area reloads the list at once.
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
        Log.v(TAG, "areaId = " + this.areaId);
        refreshList();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // First load, run once the base setup in super.afterInit has finished.
        loadJobs();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * clear data
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here balances the registration in bindViews; jobList is then emptied.
        getActivity().unregisterReceiver(refreshReceiver);
        if (jobList != null) {
            jobList.clear();
        }
    }
}
