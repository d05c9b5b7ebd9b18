/*
 * Loads a paged list of titles from the server and opens each one as a web page. initData falls
 * back to a default title, builds the adapter and sends the first request. onRefresh resets page
 * to 1, and onLoadMore asks for the next page after a one-second delay. requestNews posts a JSON
 * body with msType, the page number and a page size of 15. Its callback appends results, advances
 * page and stores the total page count in firstPage, which onLoadMore compares against.
 */
package com.pritator.zq.platform.activity.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.MediaType;
import okhttp3.Call;
import com.pritator.zq.platform.global.AppApplication;
import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.library.recyclerview.holder.ViewHolder;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.activity.BaseActivity;
import com.pritator.zq.platform.activity.BaseRecylerActivity;
import com.pritator.zq.platform.activity.HtmlActivity;
import com.pritator.zq.platform.bean.NewsItem;
import com.pritator.zq.platform.callback.JsonCallback;
import com.pritator.zq.platform.util.JsonBuilder;
import com.pritator.zq.platform.util.NetworkUtils;
import com.pritator.zq.platform.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonHelpActivity extends BaseRecylerActivity {
    private BaseRecyclerAdapter<NewsItem.DataBeanX.DataBean> newsAdapter;
    private List<NewsItem.DataBeanX.DataBean> newsList = new ArrayList<>();
    /**
     * Replaced in initData by the caller's msType extra and sent as the msType field of every
     * request.
     */
    private String msType = "10";
    private String title;

    @Override
    public void onLoadMore() {
        // Continues only if the footer allows loading, and shows the loading footer while the
        // delayed request waits.
        if (loadMoreFooter.canLoadMore()) {
            loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.LOADING);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // firstPage holds the page count from the last page-1 response, and page has
                    // already moved past the last loaded page. Example: with 40 items there are 3
                    // pages, so requests run for pages 2 and 3, and once page reaches 4 the footer
                    // shows the end.
                    if (page <= firstPage) {
                        isDestroyed = true;
                        requestNews();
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
    public void onItemClick(View v, RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(v, vh, position);
        Intent intent = new Intent();
        intent.setClass(activity, HtmlActivity.class);
        intent.putExtra("title", title);
        // Puts the item's id into the detail page's query string on the server from
        // AppApplication.getServer(). The activity title is reused for the web page.
        intent.putExtra("url", String.format("%1$s/h5/info_default.html?id=%2$s", "http://" + AppApplication.getServer(), newsList.get(position).getId()));
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh() {

        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFinishing = true;
                // Resetting to page 1 makes the callback clear the list and recompute the page
                // count.
                page = 1;
                requestNews();
                isFinishing = false;
                recyclerView.setRefreshing(false);
                // Runs as soon as requestNews returns. The request is asynchronous, so its
                // callback sets the footer again later.
                loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            }
        }, 1000);

    }

    @Override
    public void initView() {
        super.initView();

        titleView.setText(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            msType = getIntent().getStringExtra("msType");
            title = getIntent().getStringExtra("title");
        }
        // When the intent gives no title, the operation-guide string is used instead.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.person_help_operation_guide);
        }
        initView();

        initAdapter();

        // The first load starts immediately, without the one-second delay used by refresh and
        // load-more.
        requestNews();
    }

    @Override
    protected void loadData() {
        requestNews();
    }

    protected void initAdapter() {
        newsAdapter = new BaseRecyclerAdapter<NewsItem.DataBeanX.DataBean>(context, R.layout.item_text, newsList) {
            @Override
            public void convert(ViewHolder holder, int position) {
                // Each row shows only the item's title.
                holder.setText(R.id.title, newsList.get(position).getTitle());
            }
        };

        adapter = new ItemAdapter(newsAdapter);
        adapter.setFirstOnly(false);
        adapter.setDuration(500);
        recyclerView.setAdapter(adapter);
        newsAdapter.setOnItemClickListener(this);
    }

    public void requestNews() {
        // With no network, the request is skipped with a toast and the footer is hidden; page and
        // the list stay unchanged.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(R.string.tip_network_unavailable);
            loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.GONE);
            return;
        }

        showLoading();

        //创建JsonBuilder对象
        JsonBuilder builder = new JsonBuilder()
                .put("msType", msType)
                .put("pageno", String.valueOf(page))
                .put("pagesize", String.valueOf(15))
                .put("channelcode", "App");
        // The page size of 15 here must match the 15 used for the page count and the last-page
        // check in onResponse.
        Logger.json(builder.toJson());
        Logger.d("http://" + AppApplication.getServer() + "/sisp/iface/government/queryGovernmentInfo", new Object[0]);
        // Posts the JSON as the request body with a UTF-8 JSON media type. JsonCallback parses the
        // reply into NewsItem and passes it to the handlers below.
        OkHttpUtils.postString().url("http://" + AppApplication.getServer() + "/sisp/iface/government/queryGovernmentInfo")
                .content(builder.toJson())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new JsonCallback<NewsItem>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(BaseActivity.logTag, e.toString());
                // On failure the loading view and footer are hidden and the error view is shown.
                // page is not advanced, so a retry asks for the same page.
                hideLoading();
                loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                showError();
            }

            @Override
            public void onResponse(NewsItem response, int id) {
                Log.i(BaseActivity.logTag, "NewsItem onResponse" + response);
                hideLoading();
                loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.GONE);
                if (response != null) {
                    // The status code is compared as a case-insensitive string. Any other code
                    // shows the server's message and leaves the list and page untouched.
                    if ("200".equalsIgnoreCase(response.getStatusCode())) {
                        //成功加载数据
                        if (page == 1) {
                            // On page 1 the list is emptied and the page count becomes count
                            // divided by 15, rounded up: 30 items give 2 pages, 31 give 3.
                            newsList.clear();
                            //计算总页数
                            firstPage = response.getData().getCount() % 15 == 0 ? response.getData().getCount() / 15 : response.getData().getCount() / 15 + 1;
                        }
                        // page advances before the payload is checked, so an empty page still
                        // moves the counter forward.
                        page++;
                        if (response.getData().getData() != null && response.getData().getData().size() != 0) {
                            newsList.addAll(response.getData().getData());
                            //到了最后一页
                            if (response.getData().getCount() <= 15) {
                                // A total of 15 or fewer fits on one page, so the footer shows the
                                // end right away.
                                loadMoreFooter.setStatus(LoadMoreFooterView.LoadStatus.THE_END);
                            }
                            // When the base class flag hasMore is set, the whole list is announced
                            // as inserted from position 0 and the flag is cleared.
                            if (hasMore) {
                                newsAdapter.notifyItemRangeInserted(0, newsList.size());
                                hasMore = false;
                            } else {
                                // Otherwise the new rows are announced as a range starting at the
                                // old size. With 15 rows present and 15 arriving, positions 15 to
                                // 29 are inserted. If the list was empty before, a full data-set
                                // change is sent instead.
                                if (newsList.size() - response.getData().getData().size() != 0) {
                                    newsAdapter.notifyItemRangeInserted(newsList.size() - response.getData().getData().size(), response.getData().getData().size());
                                } else {
                                    newsAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // An empty data array shows the empty view, on any page.
                            showEmpty();
                        }

                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                } else {
                    // A null parsed response also shows the empty view.
                    showEmpty();
                }

            }
        });

    }
}
