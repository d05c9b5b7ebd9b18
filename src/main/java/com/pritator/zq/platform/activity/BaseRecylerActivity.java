/*
 * List screen base that lays out a refreshable, paged XRecyclerView together with empty and error
 * placeholders. onCreate sets the shared layout and then calls initData, which wires the views and
 * registers this activity as the refresh and load-more listener, followed by initListeners.
 * Subclasses implement loadData and override the empty onRefresh, onLoadMore and onItemClick
 * hooks. The showContent, showEmpty and showError methods switch between the three views. Tapping
 * the error view retries by switching back to the list and calling onLoadMore.
 */
package com.pritator.zq.platform.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.OnLoadMoreListener;
import com.pritator.library.recyclerview.OnRefreshListener;
import com.pritator.library.recyclerview.WrapContentLinearLayoutManager;
import com.pritator.library.recyclerview.XRecyclerView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.zq.platform.R;
import com.pritator.zq.platform.widget.SwipeItemLayout;

public abstract class BaseRecylerActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    protected XRecyclerView recyclerView;
    protected LinearLayout errorView;
    protected LinearLayout emptyView;
    protected ItemAdapter adapter;
    protected LoadMoreFooterView loadMoreFooter;     //加载更多脚布局
    /**
     * Paging state for subclasses: hasMore starts true, page starts at firstPage, which is 1.
     */
    protected boolean hasMore = true; // 是否有更多
    protected int page = 1; // 当前页码
    protected int firstPage = 1; // 起始页码

    @Override
    protected void initData() {
        recyclerView = (XRecyclerView) this.findViewById(R.id.base_recyclerview);
        emptyView = (LinearLayout) this.findViewById(R.id.ll_empty);
        errorView = (LinearLayout) this.findViewById(R.id.ll_error);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, 1, false));
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // Registered as an item touch listener so that swipe-to-reveal rows in the list get the
        // touch stream.
        SwipeItemLayout.SwipeItemListener swipeItemListener = new SwipeItemLayout.SwipeItemListener(this);

        recyclerView.addOnItemTouchListener(swipeItemListener);
        loadMoreFooter = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when a single item is updated
        // in place.
        itemAnimator.setSupportsChangeAnimations(false);

    }

    protected abstract void loadData();


    /**
     * Each of the three show methods leaves exactly one of list, empty view and error view
     * visible.
     */
    protected void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    protected void showError() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // The listener is attached only once an error is shown, which is what lets onClick treat a
        // tap on the error view as a retry.
        errorView.setOnClickListener(this);
    }

    protected void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onClick(View view) {
        // A retry shows the list with the refresh indicator on and then calls onLoadMore, so it
        // loads whatever a subclass's onLoadMore fetches.
        if (view.getId() == errorView.getId()){
            showContent();
            recyclerView.setRefreshing(true);
            onLoadMore();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because initData looks up base_recyclerview,
        // ll_empty and ll_error in it.
        setContentView(R.layout.activity_news_recycler);
        initData();
        initListeners();

    }


}
