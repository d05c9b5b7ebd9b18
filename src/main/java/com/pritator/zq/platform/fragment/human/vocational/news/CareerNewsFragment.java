/*
 * Shows a paged list of career news titles fetched from the server and opens a tapped item's HTML
 * page. loadNews is the single fetch path: afterInit requests the first page, onRefresh resets
 * pageIndex to 1 and requests again, and onLoadMore asks for the next page while pageIndex does
 * not exceed pageNo. newsList is shared with newsAdapter, so the response callback appends to it
 * and then notifies the adapter. onItemClick reads the same list by position.
 */
package com.pritator.zq.platform.fragment.human.vocational.news;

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
import com.pritator.zq.platform.activity.HtmlActivity;
import com.pritator.zq.platform.bean.CareerNews;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseRecyclerFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>就业资讯</p>
 *
 */
public class CareerNewsFragment extends BaseRecyclerFragment {

    /**
     * 职业资讯适配器
     */
    private BaseRecyclerAdapter<CareerNews.DataBean> newsAdapter;
    /**
     * Backing list handed to newsAdapter and read directly by convert and onItemClick, so adapter
     * positions are indexes into this list.
     */
    private List<CareerNews.DataBean> newsList = new ArrayList<>();

    /**
     * 打开资讯描述
     *
     * @param id 资讯Id
     */
    private void openDetail(String id) {
        Intent intent = new Intent(activity2, HtmlActivity.class);
        intent.putExtra("url", String.format("%1$s/h5/jobManagement/html/information.html?id=%2$s", "http://" + AppApplication.getServer(), id));
        intent.putExtra("title", AppApplication.appContext.getResources().getString(R.string.title_info_content));
        startActivity(intent);
    }

    /**
     * 加载资讯列表
     */
    private void loadNews() {
        // With no connection nothing is requested, and the footer is hidden so a pending load-more
        // spinner stops.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();
            // The page size of 15 must match the 15 used below to compute pageNo and to check for
            // a single page; pageno carries the current pageIndex. The call returns at once and
            // one of the callbacks runs later.
            OkHttpUtils.get()
                    .url("http://" + AppApplication.getServer() + "/sisp/iface/info/getInfo")
                    .addHeader("application/json", "charset=utf-8")
                    .addParams("id", "")
                    .addParams("pagesize", String.valueOf(15))
                    .addParams("pageno", String.valueOf(pageIndex))
                    .addParams("tokenId", AppApplication.getLoginInfo().getTokenId())
                    .build()
                    .execute(new JsonCallback<CareerNews>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Every failure hides both the loading view and the footer before
                            // showing the error state, so no spinner is left running.
                            Log.e("CareerNewsFragment", e.toString());
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            showError();
                        }

                        @Override
                        public void onResponse(CareerNews response, int id) {
                            Log.v("CareerNewsFragment", "getJobList onResponse" + response);
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            if (response != null) {
                                if ("200".equals(response.getStatusCode())) {
                                    // Only a first-page response clears old rows and recomputes
                                    // pageNo by rounding total/15 up: total 31 gives 31 % 15 = 1,
                                    // so 31 / 15 + 1 = 3 pages; total 30 gives exactly 2; total 0
                                    // gives 0.
                                    if (pageIndex == 1) {
                                        newsList.clear();
                                        pageNo = (Integer.valueOf(response.getTotal()) % 15 == 0 ?
                                                Integer.valueOf(response.getTotal()) / 15 : Integer.valueOf(response.getTotal()) / 15 + 1);
                                    }
                                    // pageIndex advances on every 200 response, even one with no
                                    // rows, so the next load-more asks for the following page.
                                    pageIndex++;
                                    if (response.getData() != null && response.getData().size() != 0) {
                                        newsList.addAll(response.getData());
                                        // When the whole result fits in one page of 15 there is
                                        // nothing more to fetch, so the footer shows the end state
                                        // at once.
                                        if (Integer.valueOf(response.getTotal()) <= 15) {
                                            footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        }
                                        // Later pages notify at the old list size, which is where
                                        // the new rows start: 15 rows plus 15 new gives size 30
                                        // and a notification at 15. notifyDataSetChanged follows
                                        // in every case and redraws all rows.
                                        if (firstLoad) {
                                            newsAdapter.notifyItemInserted(newsList.size());
                                            firstLoad = false;
                                        } else if (newsList.size() - response.getData().size() != 0) {
                                            newsAdapter.notifyItemInserted(newsList.size() - response.getData().size());
                                        }
                                        newsAdapter.notifyDataSetChanged();
                                    } else {
                                        // A 200 response with no rows shows the empty state. This
                                        // can also happen when a later page comes back empty.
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

    @Override
    public void onLoadMore() {
        // After a one-second delay on the recycler, a request is sent only while pageIndex is at
        // most pageNo. With pageNo 3, pageIndex 4 sends nothing and the footer switches to the end
        // state.
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (pageIndex <= pageNo) {
                        loadingPaused = true;
                        loadNews();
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
     * 列表条目点击监听器
     *
     * @param holder
     * @param position
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // position comes from newsAdapter, where the listener is registered, not from the wrapping
        // ItemAdapter, so it indexes newsList directly.
        openDetail(newsList.get(position).getId());
    }

    @Override
    public void onRefresh() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                // Resetting pageIndex to 1 makes the response branch clear newsList and recompute
                // pageNo before adding rows.
                pageIndex = 1;
                loadNews();
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);
    }

    @Override
    protected void initHeader() {

        // convert binds only the title of each row into item_text's title view, reading the shared
        // newsList.
        newsAdapter = new BaseRecyclerAdapter<CareerNews.DataBean>(context, R.layout.item_text, newsList) {
            @Override
            public void convert(ViewHolder h, int pos) {
                h.setText(R.id.title, newsList.get(pos).getTitle());
            }
        };
        // The ItemAdapter wrapper, with setFirstOnly(false) and a 500 duration, is what the
        // recycler displays. Clicks and data notifications go to newsAdapter.
        adapter = new ItemAdapter(newsAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        newsAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // afterInit triggers the first page request. The callbacks use newsAdapter, so initHeader
        // must already have built it.
        loadNews();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared list also empties the adapter's data, since both hold the same list
        // instance.
        if (newsList != null) {
            newsList.clear();
        }
    }

}
