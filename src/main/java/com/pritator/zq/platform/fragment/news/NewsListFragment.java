/*
 * Lists items from the queryGovernmentInfo endpoint page by page, fifteen per page, in a recycler
 * inherited from BaseRecyclerFragment. bindViews builds the adapter over the newsItems list and
 * loads the first page. Pull-to-refresh resets pageIndex to 1, and load-more asks for the next
 * page while pageIndex has not passed pageNo. Each successful response appends its items to
 * newsItems and notifies the adapter. Tapping an item opens HtmlActivity on that item's page.
 */
package com.pritator.zq.platform.fragment.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.HtmlActivity;
import com.pritator.zq.platform.bean.NewsItem;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.fragment.base.BaseFragment;
import com.pritator.zq.platform.fragment.base.BaseRecyclerFragment;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.RoundImageView;


import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseRecyclerFragment {

    /**
     * Read by the adapter's convert and by the click handler, whose positions index straight into
     * it; only onResponse clears it or adds to it.
     */
    private List<NewsItem.DataBeanX.DataBean> newsItems;
    private BaseRecyclerAdapter<NewsItem.DataBeanX.DataBean> newsAdapter;
    /**
     * Filled from the host intent's "id" extra in bindViews and sent as idNo; searchName is sent
     * as name and stays empty in this code.
     */
    private String idNo = "";
    private String searchName = "";

    public NewsListFragment() {
        newsItems = new ArrayList<>();
    }

    @Override
    public void onLoadMore() {
        // Nothing is requested unless the footer reports canLoadMore; the footer is then set to
        // LOADING before the one-second delay.
        if (footerView.canLoadMore()) {
            footerView.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // pageIndex is the next page to ask for and pageNo is the total from the first
                    // response; e.g. with 3 pages, pageIndex 4 ends in THE_END instead of a
                    // request.
                    if (pageIndex <= pageNo) {
                        loadingPaused = true;
                        loadData();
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
        // initHeader uses recyclerView, so it runs after super.bindViews; the first page loads
        // only when the host activity has an intent.
        super.bindViews(view);
        initHeader();
        if (activity2.getIntent() != null) {
            idNo = activity2.getIntent().getStringExtra("id");
            loadData();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        Intent intent = new Intent();
        intent.setClass(activity2, HtmlActivity.class);
        intent.putExtra("title", AppApplication.appContext.getResources().getString(R.string.indicator_13));
        // The position indexes newsItems directly, so the list and the adapter must stay in step;
        // the page URL is built from the current server and the item's id.
        intent.putExtra("url", String.format("%1$s/h5/info_default.html?id=%2$s", "http://" + AppApplication.getServer(), newsItems.get(position).getId()));
        activity2.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingFinished = true;
                // Resetting pageIndex to 1 makes onResponse clear newsItems and recompute pageNo
                // before the first page is added back.
                pageIndex = 1;
                loadData();
                loadingFinished = false;
                recyclerView.setRefreshing(false);
                // The footer is hidden after a refresh; a later response may set it to THE_END
                // when everything fits on one page.
                footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);
    }

    @Override
    protected void initHeader() {
        // convert indexes the fragment's newsItems directly rather than using data handed in by
        // the adapter.
        newsAdapter = new BaseRecyclerAdapter<NewsItem.DataBeanX.DataBean>(context, R.layout.item_news, newsItems) {
            @Override
            public void convert(ViewHolder holder, int i) {
                holder.setText(R.id.tv_title, newsItems.get(i).getTitle());
                // createTime must be at least ten characters long or substring throws; only the
                // first ten are shown, e.g. "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd".
                holder.setText(R.id.tv_time, newsItems.get(i).getCreateTime().substring(0, 10));
                // Visibility is set on both branches because item views are reused and may still
                // carry the previous item's state.
                if (TextUtils.isEmpty(newsItems.get(i).getListUrl())) {
                    holder.getView(R.id.img_photo).setVisibility(View.GONE);
                } else {
                    Glide.with(AppApplication.appContext).load(newsItems.get(i).getListUrl()).centerCrop().into((RoundImageView) holder.getView(R.id.img_photo));
                    holder.getView(R.id.img_photo).setVisibility(View.VISIBLE);
                }
            }
        };
        // The recycler gets the ItemAdapter wrapper, while clicks are registered on the inner
        // newsAdapter, which also receives every notify call.
        adapter = new ItemAdapter(newsAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        newsAdapter.setOnItemClickListener(this);
    }

    public void loadData() {
        Log.i("GuideFragment", "pageno = " + pageIndex);
        // Without a network no request is sent and pageIndex is unchanged, so a later refresh or
        // load-more asks for the same page again.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
        } else {
            showLoading();
            // The page size of 15 must match the 15 used to compute pageNo and the single-page
            // check in onResponse.
            JsonBuilder postBuilder = new JsonBuilder()
                    .put("msType", "3")
                    .put("pageno", String.valueOf(pageIndex))
                    .put("pagesize", String.valueOf(15))
                    .put("channelcode", "App")
                    .put("name", searchName)
                    .put("idNo", idNo);
            Logger.json(postBuilder.toJson());
            Log.i("http", postBuilder.toJson());

            OkHttpUtils.postString()
                    .url("http://" + AppApplication.getServer() + "/sisp/iface/government/queryGovernmentInfo")
                    .content(postBuilder.toJson())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new JsonCallback<NewsItem>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request leaves pageIndex and newsItems untouched.
                            Log.e(BaseFragment.TAG, e.toString());
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            showError();
                        }

                        @Override
                        public void onResponse(NewsItem item, int id) {
                            Log.i(BaseFragment.TAG, "NewsItem onResponse" + item);
                            hideLoading();
                            footerView.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                            if (item != null) {
                                if ("200".equalsIgnoreCase(item.getStatusCode())) {
                                    // Only the first page resets the list and the page count, so
                                    // later pages append. For the count: 31 gives 31/15 = 2 with
                                    // remainder 1, so 3 pages, while 30 gives 2 and 0 gives 0.
                                    if (pageIndex == 1) {
                                        newsItems.clear();
                                        // total pages, rounded up
                                        pageNo = (item.getData().getCount() % 15) == 0 ? (item.getData().getCount() / 15) : (item.getData().getCount() / 15 + 1);
                                    }
                                    // pageIndex advances after any 200 response, even one that
                                    // carries no items.
                                    pageIndex++;
                                    if (item.getData().getData() != null && item.getData().getData().size() != 0) {
                                        newsItems.addAll(item.getData().getData());
                                        // A total of 15 or fewer fits on one page, so the footer
                                        // ends at once.
                                        if (item.getData().getCount() <= 15) {
                                            footerView.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                        }
                                        // The inherited firstLoad flag makes the first fill a full
                                        // refresh and is then cleared.
                                        if (firstLoad) {
                                            newsAdapter.notifyDataSetChanged();
                                            firstLoad = false;
                                        } else {
                                            // The inserted range starts at the old size; e.g. 15
                                            // items plus 15 new makes size 30, so 15 items are
                                            // inserted at 15. A start of 0 means the list was
                                            // empty, as after a refresh, so the whole list is
                                            // refreshed instead.
                                            if (newsItems.size() - item.getData().getData().size() != 0) {
                                                newsAdapter.notifyItemRangeInserted(newsItems.size() - item.getData().getData().size(), item.getData().getData().size());
                                            } else {
                                                newsAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {
                                        showEmpty();
                                    }
                                } else {
                                    // A non-200 status only toasts the server message, and the
                                    // list and pageIndex stay as they were.
                                    ToastUtils.showToast(item.getMessage());
                                }
                            } else {
                                showEmpty();
                            }
                        }
                    });
        }
    }
}
