/*
 * Shows the positions one company offers at a job fair as a paged list, and opens a detail screen
 * when a row is tapped. bindViews reads the company id from the hosting activity's intent, starts
 * the first request and builds the adapters. loadPositions fetches 15 items per page, and its
 * callback fills the shared positions list and advances pageIndex. Pull-to-refresh resets
 * pageIndex to 1, so the next response clears the list and recomputes pageNo. Load-more keeps
 * requesting until pageIndex passes pageNo, and both gestures wait one second before calling
 * loadPositions.
 */
package com.pritator.zq.platform.fragment.human.vocational.recruitment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.CardActivity;
import com.pritator.zq.platform.bean.CoPosListBean;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseRecyclerFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 招聘会 职位列表
 */
public class JobFairPositionListFragment extends BaseRecyclerFragment {
    /**
     * Inner adapter that owns the row layout and item clicks; the animated wrapper on the
     * RecyclerView only decorates it, so data changes are notified here.
     */
    private BaseRecyclerAdapter<CoPosListBean.DataBeanX> positionAdapter;//招聘会职位列表适配器
    /**
     * The inner adapter renders this list directly, so a row position indexes straight into it;
     * the first page's response clears it and later pages append.
     */
    private List<CoPosListBean.DataBeanX> positions = new ArrayList<>();//列表数据源
    private String companyId = "";//公司id

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(itemView, viewHolder, position);
        // The position comes from positionAdapter, so the same index picks the tapped bean; 2017
        // is passed unchanged as the flag extra.
        startCardActivity(2017, context.getString(R.string.title_job_fairs_details), positions.get(position).getId(), positions.get(position).getName(), positions.get(position).getCoName());
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // Without an intent no request is made and companyId stays as its initial value, but the
        // adapter is still built.
        if (getActivity().getIntent() != null) {
            companyId = getActivity().getIntent().getStringExtra("coId");
            // loadPositions only starts an asynchronous request, so initHeader below has created
            // positionAdapter before the response callback notifies it.
            loadPositions();
        }
        initHeader();
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // After a one-second delay this restarts from page 1: pageIndex 1 makes the response clear
        // the list and recompute pageNo, and the footer is hidden.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                pageIndex = 1;
                loadPositions();
                loadingFinished = false;
                recyclerView.setRefreshing(false);//停止
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);//设置底部状态（隐藏）
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The footer's status decides whether another page may be requested, and it is switched to
        // LOADING before the delayed check.
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // pageIndex already names the next page, because every 200 response increments
                    // it. For example, a total of 31 gives pageNo 3; after pages 1 to 3 pageIndex
                    // is 4, so this load ends with THE_END.
                    if (pageIndex <= pageNo) {
                        loadingPaused = true;
                        loadPositions();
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
     * 跳转职位详情界面
     */
    private void startCardActivity(int queryFlag, String title, String positionId, String jobName, String coName) {
        Intent intent = new Intent(activity2, CardActivity.class);
        intent.putExtra("flag", queryFlag);
        intent.putExtra("title", title);
        intent.putExtra("jobId", positionId);
        intent.putExtra("jobName", jobName);
        intent.putExtra("coName", coName);
        // type is always "1" here, while the flag comes from the caller.
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    /**
     * 获取职务列表
     */
    private void loadPositions() {
        // When offline, nothing is requested and the footer is hidden, so pageIndex and the list
        // keep their values.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();
            String url = "http://" + AppApplication.getServer() + "/sisp/iface/jobFair/getCoPosList";
            // A page size of 15 must match the divisor used for pageNo and the single-page check
            // below; pageno carries the current pageIndex.
            OkHttpUtils.get().url(url)
                    .addHeader("application/json", "charset=utf-8")
                    .addParams("coId", companyId)
                    .addParams("pagesize", String.valueOf(15))
                    .addParams("pageno", String.valueOf(pageIndex))
                    .addParams("tokenId", AppApplication.getLoginInfo().getTokenId())
                    .build()
                    .execute(new JsonCallback<CoPosListBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            showError();
                        }

                        @Override
                        public void onResponse(CoPosListBean response, int id) {
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            if (response != null) {
                                if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                    if (pageIndex == 1) {
                                        positions.clear();
                                        // The page count is total divided by 15, rounded up: a
                                        // total of 30 gives 2, and a total of 31 gives 31 / 15 + 1
                                        // = 3. Integer.valueOf throws if total is not numeric.
                                        pageNo = Integer.valueOf(response.getTotal()) % 15 == 0 ? Integer.valueOf(response.getTotal()) / 15 : Integer.valueOf(response.getTotal()) / 15 + 1;
                                    }
                                    // This advances on every 200 response, even when the page
                                    // comes back empty.
                                    pageIndex++;
                                    if (response.getData() != null && response.getData().size() != 0) {
                                        positions.addAll(response.getData());
                                        // With 15 or fewer items in total, everything fits on the
                                        // first page, so load-more is switched off at once.
                                        if (Integer.valueOf(response.getTotal()) <= 15) {
                                            footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        }

                                        if (firstLoad) {
                                            positionAdapter.notifyItemInserted(positions.size());
                                            firstLoad = false;
                                        } else {
                                            // The list size minus the new items is the index of
                                            // the first inserted row. It is 0 only when the list
                                            // was empty before, and then no insert is notified.
                                            if (positions.size() - response.getData().size() != 0) {
                                                positionAdapter.notifyItemInserted(positions.size() - response.getData().size());
                                            }
                                        }
                                        positionAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page shows the empty state even on later pages,
                                        // while rows loaded earlier stay in positions.
                                        showEmpty();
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


    /**
     * 初始化列表适配器
     */
    @Override
    protected void initHeader() {
        positionAdapter = new BaseRecyclerAdapter<CoPosListBean.DataBeanX>(context,
                R.layout.item_job_fair_cos_listview, positions) {
            @Override
            public void convert(ViewHolder holder, final int position) {
                holder.setText(R.id.item_job_fair_title, positions.get(position).getName());
            }
        };
        // The wrapper, set with setFirstOnly(false) and a 500 ms duration, is what the
        // RecyclerView shows. Clicks are registered on positionAdapter so that onItemClick
        // receives them.
        adapter = new ItemAdapter(positionAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        positionAdapter.setOnItemClickListener(this);
    }
}
