/*
 * Shows the logged-in user's past rural job sign-ups as a paged list. loadHistoryData fetches one
 * page of 15 rows from getLabourHis, appends it to dataList and notifies historyAdapter, which
 * renders each row. Paging uses the inherited pageIndex, pageNo and firstLoad fields. A page 1
 * response clears the list and computes pageNo, every successful response advances pageIndex, and
 * onLoadMore keeps requesting until pageIndex passes pageNo. onRefresh resets pageIndex to 1 and
 * reloads, and tapping a row opens CardActivity with that row's record.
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
import com.pritator.zq.platform.bean.HistorySignBean;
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

public class RuralHistorySignFragment extends BaseRecyclerFragment {

    /**
     * Inner adapter bound to dataList. The RecyclerView holds the ItemAdapter wrapper built in
     * initHeader, but change notifications are sent to this adapter.
     */
    private BaseRecyclerAdapter<HistorySignBean.DataBean> historyAdapter;
    /**
     * Backing list shared by the adapter and onItemClick. Only the response callback clears it or
     * adds to it, so row positions index straight into it.
     */
    private List<HistorySignBean.DataBean> dataList = new ArrayList<>();

    /**
     * Passes the flag, the title and the whole selected record to CardActivity as extras under the
     * keys flag, title and historyDetails.
     */
    private void openDetailsActivity(int flag, String title, HistorySignBean.DataBean historyDetails) {
        Intent intent = new Intent(activity2, CardActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("title", title);
        intent.putExtra("historyDetails", historyDetails);
        startActivity(intent);
    }

/**
 * 农民工业务
 * 历史报名
 */

    private void loadHistoryData() {
        // Without a network no request is sent and the footer is hidden. pageIndex stays
        // unchanged, so the next load asks for the same page again.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            return;
        }
        showLoading();
        // Requests page pageIndex with a fixed page size of 15. The same 15 is used below for the
        // page count and the one-page check, so all three must change together.
        OkHttpUtils.get()
                .url("http://" + AppApplication.getServer() + "/sisp/iface/villageJob/getLabourHis")
                .addHeader("application/json", "charset=utf-8")
                .addParams("userId", AppApplication.getLoginInfo().getAppUserId())
                .addParams("pagesize", String.valueOf(15))
                .addParams("pageno", String.valueOf(pageIndex))
                .addParams("tokenId", AppApplication.getLoginInfo().getTokenId())
                .build()
                .execute(new JsonCallback<HistorySignBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request leaves dataList and pageIndex unchanged, so a later
                        // load repeats the same page.
                        Log.e(BaseFragment.TAG, e.toString());
                        hideLoading();
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                        showError();
                    }

                    @Override
                    public void onResponse(HistorySignBean historyBaseBean, int id) {
                        Log.i(BaseFragment.TAG, "getJobList onResponse" + historyBaseBean);
                        hideLoading();
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                        if (historyBaseBean != null) {
                            if ("200".equalsIgnoreCase(historyBaseBean.getStatusCode())) {
                                // Only the first page resets the list and the page count. Example:
                                // a total of 31 gives 31 % 15 = 1, so pageNo = 2 + 1 = 3; a total
                                // of 30 gives exactly 2.
                                if (pageIndex == 1) {
                                    dataList.clear();
                                    // total page count, rounded up
                                    pageNo = historyBaseBean.getTotal() % 15 == 0
                                            ? historyBaseBean.getTotal() / 15
                                            : historyBaseBean.getTotal() / 15 + 1;
                                }
                                // Advances even when the page comes back empty, so onLoadMore
                                // eventually stops. Example with pageNo 3: pages 1, 2 and 3 leave
                                // pageIndex at 4, and the next onLoadMore shows THE_END instead of
                                // loading.
                                pageIndex++;
                                if (historyBaseBean.getData() == null || historyBaseBean.getData().size() == 0) {
                                    showEmpty();
                                } else {
                                    dataList.addAll(historyBaseBean.getData());
                                    // A total of 15 or less fits on one page, so the footer is
                                    // marked finished at once.
                                    if (historyBaseBean.getTotal() <= 15) {
                                        footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                    }
                                    if (firstLoad) {
                                        historyAdapter.notifyItemInserted(dataList.size());
                                        firstLoad = false;
                                    } else {
                                        // dataList.size() minus the new count is the position of
                                        // the first appended row. For example, 15 old rows plus 15
                                        // new gives position 15. It is 0 only when the list was
                                        // empty before, and that case is skipped.
                                        if(dataList.size()-historyBaseBean.getData().size() != 0) {
                                            historyAdapter.notifyItemInserted(dataList.size() - historyBaseBean.getData().size());
                                        }
                                    }
                                    historyAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // A non-200 status keeps the current rows and only shows the
                                // server message; pageIndex does not advance.
                                ToastUtils.showToast(historyBaseBean.getMessage());
                            }

                        } else {
                            showEmpty();

                        }
                    }
                });
    }


    @Override
    public void onLoadMore() {
        // After a 1 s delay, this either loads the next page while pageIndex <= pageNo or marks
        // the list finished.
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pageIndex <= pageNo) {
                        // execute is asynchronous, so both flag assignments and setRefreshing run
                        // before the response callback does.
                        loadingPaused = true;
                        loadHistoryData();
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

        // Requests the first page before initHeader creates historyAdapter. The response callback,
        // which notifies historyAdapter, runs asynchronously.
        loadHistoryData();
        initHeader();

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes dataList directly, because the adapter renders dataList in order.
        openDetailsActivity(2014,
                getString(R.string.title_sign_position_details),
                dataList.get(position));
    }

    @Override
    public void onRefresh() {

        recyclerView.postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         // Setting pageIndex to 1 makes the response clear
                                         // dataList and recompute pageNo. firstLoad is not reset,
                                         // so after the first load the refreshed page goes through
                                         // the offset branch, whose position is 0 and is skipped.
                                         loadingFinished = true;
                                         pageIndex = 1;
                                         loadHistoryData();
                                         loadingFinished = false;
                                         recyclerView.setRefreshing(false);
                                         footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                                     }
                                 }
                , 1000);
    }

    @Override
    protected void initHeader() {
        // Each row shows the job type, the area, the date range (only when both ends are present),
        // the wage-way label and the salary text. Missing values become empty text so that
        // recycled views do not keep old values.
        historyAdapter = new BaseRecyclerAdapter<HistorySignBean.DataBean>(context, R.layout.item_register_history_listview, dataList) {
            @Override
            public void convert(ViewHolder holder, int position) {

                holder.setText(R.id.item_1, dataList.get(position).getJobTypeName());
                holder.setText(R.id.item_2, dataList.get(position).getAreaName());
                if(!TextUtils.isEmpty(dataList.get(position).getBeginDate()) && !TextUtils.isEmpty(dataList.get(position).getEndDate())) {
                    holder.setText(R.id.item_3, dataList.get(position).getBeginDate() + " ~ " + dataList.get(position).getEndDate());
                }else{
                    holder.setText(R.id.item_3,"");
                }

                if(TextUtils.isEmpty(dataList.get(position).getWageWay())){
                    holder.setText(R.id.item_4,"");
                }else {
                    holder.setText(R.id.item_4, DictTypes.SalaryType.labelByCode(dataList.get(position).getWageWay()));
                }

                if(!TextUtils.isEmpty(dataList.get(position).getWageWay())){
                    // Wage way 2 and 3 print a min - max range with a per-day or per-month suffix.
                    // For example, min 100 and max 200 under way 2 give 100 - 200元/天, if
                    // clearPlaceholder leaves them as they are. Way 1 shows 面议, and any other code
                    // shows nothing.
                    if (dataList.get(position).getWageWay().equals("2")) {
                        holder.setText(R.id.item_5, StringUtils.clearPlaceholder(dataList.get(position).getSalaryMin()) + " - " + StringUtils.clearPlaceholder(dataList.get(position).getSalaryMax()) + "元/天");
                    } else if (dataList.get(position).getWageWay().equals("3")) {
                        holder.setText(R.id.item_5, StringUtils.clearPlaceholder(dataList.get(position).getSalaryMin()) + " - " + StringUtils.clearPlaceholder(dataList.get(position).getSalaryMax()) + "元/月");
                    }else if (dataList.get(position).getWageWay().equals("1")) {
                        holder.setText(R.id.item_5, "面议");
                    } else {
                        holder.setText(R.id.item_5, "");
                    }
                }else{
                    holder.setText(R.id.item_5, "");
                }
                // Every row here is an existing sign-up, so the status view is always shown with
                // the same fixed text.
                holder.getView(R.id.item_history_state).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_6, "已报名");


            }
        };
        // The RecyclerView displays this wrapper, while row clicks and data notifications still go
        // through historyAdapter.
        adapter = new ItemAdapter(historyAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        historyAdapter.setOnItemClickListener(this);

    }

}
