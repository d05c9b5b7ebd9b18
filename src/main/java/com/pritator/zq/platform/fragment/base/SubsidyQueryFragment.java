/*
 * Lists the logged-in user's subsidy payments between two months, showing each payment's masked
 * bank account, amount and month. Records are fetched in pages of 15 from the URL a subclass
 * returns from getUrl. loadData posts the user's name, card number, both months and the page
 * number to that URL; its callback appends rows to subsidyList and notifies subsidyAdapter, which
 * initHeader wraps in an ItemAdapter and attaches. Paging and loading state (pageIndex, pageNo,
 * firstLoad, footerView) come from the superclasses and are shared by loadData, onLoadMore,
 * onRefresh and clearList. Unlike NewsQueryFragment, the months reach the server unchanged and the
 * record count arrives as a string.
 */
package com.pritator.zq.platform.fragment.base;

import android.util.Log;
import android.view.View;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.MediaType;
import okhttp3.Call;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.Subsidy;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.StringUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public  abstract class SubsidyQueryFragment extends QueryFragment {

    /**
     * Rows for subsidyAdapter; every change here is followed by notify calls.
     */
    private List<Subsidy.DataBeanX.DataBean> subsidyList = new ArrayList<>();
    private BaseRecyclerAdapter<Subsidy.DataBeanX.DataBean> subsidyAdapter;

    /**
     * The full request URL, used exactly as returned.
     */
    public abstract String getUrl();

    @Override
    public void onLoadMore() {
        // Loading only starts when the footer allows it; the footer shows LOADING during the 1000
        // ms wait.
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // pageIndex is already the next page: with pageNo 2, after page 2 it is 3, and
                    // the footer shows the end instead of requesting more.
                    if (pageIndex <= pageNo) {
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

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // initHeader creates subsidyAdapter, which the callback and clearList use, so it is built
        // while binding views.
        initHeader();
    }

    @Override
    public void onRefresh() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                // With firstLoad set and pageIndex at 1, the next response clears subsidyList
                // before adding rows; nothing is cleared here.
                firstLoad = true;
                pageIndex = 1;
                loadData(startMonth, endMonth);
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);

    }

    @Override
    public void loadData(String startTime, String endTime) {
        // When offline this returns before showLoading, leaving pageIndex as it is.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            return;
        }
        showLoading();

        // The name and card number are read from the login info for every request; the months are
        // sent as given and may be null from onRefresh before any pick.
        JsonBuilder builder = new JsonBuilder()
                .put("name", AppApplication.getLoginInfo().getName())
                .put("cardId", AppApplication.getLoginInfo().getCardId())
                .put("startTime", startTime)
                .put("endTime", endTime)
                .put("pagesize", String.valueOf(15))
                .put("pageno", String.valueOf(pageIndex))
                .put("channelcode", "App");

        OkHttpUtils.postString()
                .url(getUrl())
                .content(builder.toJson())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new JsonCallback<Subsidy>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, e.toString());
                        hideLoading();
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                        // Every failure, not only timeouts, shows the timeout message before the
                        // error view.
                        ToastUtils.showToast(context.getString(R.string.tip_network_timeout));
                        showError();
                    }

                    @Override
                    public void onResponse(Subsidy response, int id) {
                        Log.i("Subsidy", String.valueOf(response));
                        hideLoading();
                        footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                        if (response != null) {
                            if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                // Only page 1 clears the list and sets pageNo.
                                if (pageIndex == 1) {
                                    subsidyList.clear();
                                    // count is a string parsed with Integer.valueOf, so
                                    // non-numeric text throws NumberFormatException inside the
                                    // callback. Pages are count divided by 15, rounded up: "16"
                                    // gives 1 with remainder 1, so 2 pages.
                                    pageNo = (Integer.valueOf(response.getData().getCount())%15)==0?(Integer.valueOf(response.getData().getCount())/15):(Integer.valueOf(response.getData().getCount())/15)+1;
                                }
                                // Advanced only on status 200, so a failed page is requested again
                                // by the next onLoadMore.
                                pageIndex++;
                                // Null or empty data shows the empty view at any page; existing
                                // rows stay.
                                if (response.getData().getData()!=null&&response.getData().getData().size()!=0) {
                                    subsidyList.addAll(response.getData().getData());
                                    // 15 or fewer records in total fit on one page, so the footer
                                    // is set to its end state.
                                    if(Integer.valueOf(response.getData().getCount())<=15){
                                        footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                    }
                                    if(firstLoad){
                                        // On the first load after a refresh, it gets the full
                                        // list size. Later pages pass the index where the new rows
                                        // start, e.g. 30 rows now held after 15 new ones gives 15.
                                        subsidyAdapter.notifyItemInserted(subsidyList.size());
                                        firstLoad = false;
                                    }else {
                                        if (subsidyList.size() - response.getData().getData().size() != 0) {
                                            subsidyAdapter
                                                    .notifyItemInserted(subsidyList.size() - response.getData().getData().size());
                                        }
                                    }
                                    // Runs for every non-empty page after the targeted notify
                                    // above, rebinding the whole list.
                                    subsidyAdapter.notifyDataSetChanged();

                                } else {
                                    showEmpty();
                                    return;
                                }
                            } else {
                                // Other statuses show the server message; the list and pageIndex
                                // stay as they were.
                                ToastUtils.showToast(response.getMessage());
                            }
                        } else {
                            showEmpty();
                            return;
                        }
                    }
                });
    }


    @Override
    protected void initHeader() {
        subsidyAdapter = new BaseRecyclerAdapter<Subsidy.DataBeanX.DataBean>(context, R.layout.item_subsidy, subsidyList) {
            @Override
            public void convert(ViewHolder holder, int position) {
                // Only the last four account characters are shown, via
                // StringUtils.maskAllButLast4; the money gets a "¥ " prefix.
                holder.setText(R.id.item_1, StringUtils.maskAllButLast4(subsidyList.get(position).getBankAccount()));

                holder.setText(R.id.item_2, "¥ " + subsidyList.get(position).getMoney());
                holder.setText(R.id.item_3, subsidyList.get(position).getMonth());

            }
        };
        adapter = new ItemAdapter(subsidyAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        // Taps go to this fragment's onItemClick, which this class does not override.
        subsidyAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void clearList() {
        // The size is read before clear(), which would make it 0; unlike
        // NewsQueryFragment.clearList, firstLoad is not set here.
        int n = subsidyList.size();
        subsidyList.clear();
        subsidyAdapter.notifyItemRangeRemoved(0,n);
    }
}
