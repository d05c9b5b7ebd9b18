/*
 * Searches news by the text in the input box and pages the results into a pull-to-refresh list.
 * The keyboard's search action clears the list and loads page 1. Pull-to-refresh also reloads page
 * 1, and load-more fetches the next page while pageNo has not passed totalPages. loadNews posts a
 * JSON request with a page size of 15. Its callback advances pageNo, fills newsList and notifies
 * the adapter, which is wrapped in an ItemAdapter before it is set on the list. showContent,
 * showEmpty and showError switch between the list, the empty view and the error view, and tapping
 * the error view retries through onRefresh.
 */
package com.pritator.zq.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.bumptech.glide.Glide;
import okhttp3.Call;
import okhttp3.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.OnLoadMoreListener;
import com.pritator.library.recyclerview.OnRefreshListener;
import com.pritator.library.recyclerview.WrapContentLinearLayoutManager;
import com.pritator.library.recyclerview.XRecyclerView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.NewsItem;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 新闻搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, BaseRecyclerAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * UI Views
     */
    protected EditText searchInput;

    protected TextView cancelButton;

    protected XRecyclerView recyclerView;

    protected LinearLayout emptyView;

    protected LinearLayout errorView;

    protected LoadMoreFooterView loadMoreFooter;

    protected ItemAdapter adapterWrapper;

    /**
     * Adapters
     */
    private BaseRecyclerAdapter<NewsItem.DataBeanX.DataBean> newsAdapter;

    /**
     * Vars
     */
    private List<NewsItem.DataBeanX.DataBean> newsList = new ArrayList<>();

    /**
     * Stays true until the first successful non-empty page arrives. That page is reported as
     * inserted starting at position 0.
     */
    protected boolean firstLoad = true;

    /**
     * Number of the next page to request. It is reset to 1 before a new search or refresh and
     * incremented after each successful response.
     */
    protected int pageNo = 1;

    /**
     * Set from the total count in each page-1 response, using 15 items per page.
     */
    protected int totalPages = 1;

    private void closeSearch() {
        finish();
    }

    /**
     * 执行查询
     */
    private void performSearch() {
        // Posted to the list's message queue so the reset runs on the UI thread. The old items are
        // reported as removed before loadNews, so the adapter's count matches the emptied list
        // while the request is in flight.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                showContent();
                // The size must be read before clear(), otherwise the removal notice would cover
                // zero items.
                int removedCount = newsList.size();
                newsList.clear();
                pageNo = 1;
                newsAdapter.notifyItemRangeRemoved(0, removedCount);
                loadNews();
                loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Runs only when the footer reports that more can be loaded. The request then starts after
        // a 1000 ms delay while the footer shows its loading state.
        if (loadMoreFooter.canLoadMore()) {
            loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // pageNo is the next page to request. With totalPages 3, page 3 still loads
                    // when pageNo is 3; once pageNo reaches 4, the footer shows the end instead.
                    if (pageNo <= totalPages) {
                        isDestroyed = true;
                        loadNews();
                        isDestroyed = false;
                        recyclerView.setRefreshing(false);
                    } else {
                        recyclerView.setRefreshing(false);
                        loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent();
        intent.setClass(activity, HtmlActivity.class);
        intent.putExtra("title", AppApplication.appContext.getResources().getString(R.string.indicator_13));
        // The detail address joins the configured server with the tapped item's id, so id 42 gives
        // a URL ending in /h5/info_default.html?id=42.
        intent.putExtra("url", String.format("%1$s/h5/info_default.html?id=%2$s", "http://" + AppApplication.getServer(), newsList.get(position).getId()));
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFinishing = true;
                // Returning to page 1 makes the response callback clear newsList and recompute
                // totalPages, so the refresh replaces the list instead of appending to it.
                pageNo = 1;
                loadNews();
                isFinishing = false;
                recyclerView.setRefreshing(false);
                loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);
    }

    @Override
    protected void initData() {
        super.initData();

        searchInput = (EditText) findViewById(R.id.et_search);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        recyclerView = (XRecyclerView) findViewById(R.id.base_recyclerview);
        emptyView = (LinearLayout) findViewById(R.id.ll_empty);
        errorView = (LinearLayout) findViewById(R.id.ll_error);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        loadMoreFooter = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        newsAdapter = new BaseRecyclerAdapter<NewsItem.DataBeanX.DataBean>(context, R.layout.item_news, newsList) {
            @Override
            public void convert(ViewHolder holder, int position) {
                //设置文字
                holder.setText(R.id.tv_title, newsList.get(position).getTitle());
                // Keeps the first ten characters of the creation time, so that value must have at
                // least ten characters or substring throws.
                holder.setText(R.id.tv_time, newsList.get(position).getCreateTime().substring(0, 10));
                // Holders are recycled, so the image view is set explicitly to GONE or VISIBLE on
                // every bind. Otherwise a row without a picture could keep the visibility left by
                // the row it reused.
                if (TextUtils.isEmpty(newsList.get(position).getListUrl())) {//没有获取到图片路径
                    holder.getView(R.id.img_photo).setVisibility(View.GONE);
                } else {
                    Glide.with(AppApplication.appContext)
                            .load(newsList.get(position).getListUrl())
                            .centerCrop()
                            .into((RoundImageView) holder.getView(R.id.img_photo));
                    holder.getView(R.id.img_photo).setVisibility(View.VISIBLE);
                }
            }
        };
        // The list is given this wrapper rather than newsAdapter directly. The wrapper has a 500
        // ms duration and setFirstOnly(false), and item clicks are still registered on
        // newsAdapter.
        adapterWrapper = new ItemAdapter(newsAdapter);
        adapterWrapper.setFirstOnly(false);
        adapterWrapper.setDuration(500);
        recyclerView.setAdapter(adapterWrapper);
        newsAdapter.setOnItemClickListener(this);

        searchInput.setOnEditorActionListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 加载新闻列表
     */
    public void loadNews() {
        // When offline, the method shows a toast, hides the footer and returns without a request.
        // pageNo is left unchanged, so the next attempt asks for the same page.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            return;
        }
        showLoading();
        // The request body carries the page number, a fixed page size of 15, the fixed msType and
        // channelcode values, and the trimmed search text as name.
        JsonBuilder builder = new JsonBuilder().put("msType", "0").put("pageno", String.valueOf(pageNo))
                .put("pagesize", String.valueOf(15)).put("channelcode", "App")
                .put("name", searchInput.getText().toString().trim());

        Logger.json(builder.toJson());
        Logger.d("http://" + AppApplication.getServer() + "/sisp/iface/government/queryGovernmentInfo");

        OkHttpUtils.postString()
                .url("http://" + AppApplication.getServer() + "/sisp/iface/government/queryGovernmentInfo")
                .content(builder.toJson())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new JsonCallback<NewsItem>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request hides the loading indicator and footer and shows the
                        // error view. Tapping that view retries through onClick.
                        Log.e(logTag, e.toString());
                        hideLoading();
                        loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                        showError();
                    }

                    @Override
                    public void onResponse(NewsItem response, int id) {
                        Log.i(logTag, "NewsItem onResponse" + response);
                        hideLoading();
                        loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                        if (response != null) {
                            //业务处理
                            if ("200".equalsIgnoreCase(response.getStatusCode())) {
                                // Only a page-1 response replaces the list and recomputes
                                // totalPages. Later pages are appended.
                                if (pageNo == 1) {
                                    //数据复位
                                    newsList.clear();
                                    // This is ceiling division. A count of 31 gives 31 / 15 = 2
                                    // with remainder 1, so 3 pages; a count of 30 gives exactly 2.
                                    totalPages = response.getData().getCount() % 15 == 0 ? response.getData().getCount() / 15 : response.getData().getCount() / 15 + 1;
                                }
                                // pageNo advances on every 200 response, even one whose page turns
                                // out empty.
                                pageNo++;
                                if (response.getData().getData() != null && response.getData().getData().size() != 0) {
                                    newsList.addAll(response.getData().getData());
                                    // A total of 15 or fewer fits on one page, so the footer is
                                    // set to its end state right away.
                                    if (response.getData().getCount() <= 15) {
                                        loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                                    }
                                    if (firstLoad) {
                                        newsAdapter.notifyItemRangeInserted(0, newsList.size());
                                        firstLoad = false;
                                    } else {
                                        // The start position is the number of items held before this
                                        // page was appended. For example, 30 items after adding 15
                                        // gives 15. When that number is 0 the list was replaced, so
                                        // the whole data set is reported as changed.
                                        if (newsList.size() - response.getData().getData().size() != 0) {
                                            newsAdapter.notifyItemRangeInserted(newsList.size() - response.getData().getData().size(), response.getData().getData().size());
                                        } else {
                                            newsAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // An empty or missing item list on any page switches to the
                                    // empty view.
                                    showEmpty();
                                }

                            } else {
                                // A status code other than 200 only shows the server's message.
                                // newsList and pageNo stay as they were.
                                ToastUtils.showToast(response.getMessage());
                            }
                        } else {
                            showEmpty();
                        }
                    }
                });
    }

    protected void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    protected void showError() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);

        // The click listener is attached here, so a tap on the error view reaches the ll_error
        // case in onClick.
        errorView.setOnClickListener(this);
    }

    protected void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_error:
                showContent();
                // Shows the refresh indicator first, because onRefresh waits one second before
                // reloading page 1 and then turns the indicator off.
                recyclerView.setRefreshing(true);
                onRefresh();
                break;
            case R.id.tv_cancel:
                closeSearch();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initData();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
        }
        // Returning false does not consume the action, so the editor still runs its default
        // handling after the search starts.
        return false;
    }
}
