/*
 * Base class for screens built around a pull-to-refresh XRecyclerView with empty and error panels.
 * bindViews routes refresh and load-more back to this fragment and keeps the load-more footer.
 * Subclasses implement onRefresh and onLoadMore and switch panels with showEmpty, showContent and
 * showError. A tap on the error panel shows the list again, starts the refresh indicator and calls
 * onRefresh.
 */
package com.pritator.zq.platform.fragment.base;

import android.support.v7.widget.LinearLayoutManager;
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

public abstract class BaseRecyclerFragment extends BaseInflateFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    protected XRecyclerView recyclerView;
    protected LinearLayout errorView;
    protected LinearLayout emptyView;
    protected LoadMoreFooterView footerView;
    protected ItemAdapter adapter;
    protected View contentView;

    protected boolean firstLoad = true;
    /**
     * Page counters start at 1, and resetting them is left to subclasses.
     */
    protected int pageIndex = 1;
    protected int pageNo = 1;

    protected abstract void initHeader();

    @Override
    public View createContentView() {
        contentView = inflateLayout(R.layout.fragment_base_recyler);
        return contentView;

    }

    @Override
    public void bindViews(View view) {
        this.recyclerView = (XRecyclerView) view.findViewById(R.id.base_recyclerview);
        emptyView = (LinearLayout) view.findViewById(R.id.ll_empty);
        errorView = (LinearLayout) view.findViewById(R.id.ll_error);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // The footer is kept so subclasses can set its load state. The next line turns off change
        // animations, so items updated in place do not flash. Its cast assumes the list's item
        // animator is a SimpleItemAnimator.
        footerView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder vh, int position) {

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
        // The click listener is attached only when the error panel is shown, which is what lets
        // onClick handle the retry tap.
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
    public void onClick(View v) {
        // Only the error panel is handled. showContent hides both panels before the refresh
        // indicator starts.
        if (v.getId() == errorView.getId()) {
            showContent();
            recyclerView.setRefreshing(true);
            this.onRefresh();
        }
    }

    @Override
    public void initData() {

    }
}
