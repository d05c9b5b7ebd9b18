/*
 * Base class for screens with a header above a pull-to-refresh XRecyclerView, plus empty and error
 * panels that take the list's place. bindViews places the subclass's header view, routes refresh
 * and load-more callbacks back to this fragment, and keeps the footer. Subclasses override
 * onRefresh and onLoadMore, and switch panels with showEmpty, showContent and showError. A tap on
 * the error panel shows the list again and triggers a refresh. Two TextWatchers set flags that
 * record whether either input has been edited.
 */
package com.pritator.zq.platform.fragment.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pritator.library.recyclerview.LoadMoreFooterView;
import com.pritator.library.recyclerview.OnLoadMoreListener;
import com.pritator.library.recyclerview.OnRefreshListener;
import com.pritator.library.recyclerview.WrapContentLinearLayoutManager;
import com.pritator.library.recyclerview.XRecyclerView;
import com.pritator.library.recyclerview.adapter.BaseRecyclerAdapter;
import com.pritator.library.recyclerview.adapter.ItemAdapter;
import com.pritator.zq.platform.R;

public abstract class BaseHeaderRecyclerFragment extends BaseInflateFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    protected XRecyclerView recyclerView;
    protected LinearLayout errorView, emptyView;
    protected FrameLayout headerContainer;
    protected LoadMoreFooterView footerView;
    protected ItemAdapter adapter;

    /**
     * Paging state for subclasses. Both counters start at 1 and firstLoad starts true. Nothing in
     * this class changes them.
     */
    protected boolean firstLoad = true;
    protected int pageIndex = 1;
    protected int pageNo = 1;
    protected boolean firstInputChanged = false;
    protected boolean secondInputChanged = false;

    public abstract View createHeaderView();

    protected abstract void initHeader();

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.fragment_base_header_recyler);
    }

    @Override
    public void bindViews(View view) {
        // createHeaderView runs here, inside onCreateView, so the header cannot rely on views that
        // subclasses bind later.
        this.headerContainer = (FrameLayout) view.findViewById(R.id.frame_header);
        headerContainer.addView(createHeaderView());
        recyclerView = (XRecyclerView) view.findViewById(R.id.base_recyclerview);
        emptyView = (LinearLayout) view.findViewById(R.id.ll_empty);
        errorView = (LinearLayout) view.findViewById(R.id.ll_error);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // This manager replaces the plain LinearLayoutManager set just above. Only the vertical,
        // non-reversed WrapContentLinearLayoutManager stays in effect.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                false));
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // The footer is cast and kept so subclasses can set its status, as
        // DateRangeFragment.reloadData does.
        footerView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder vh, int position) {

    }

    protected void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    protected void showContent() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    protected void showError() {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // The click listener is registered only when the error panel is shown. Its first display
        // is what makes the retry in onClick reachable.
        errorView.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        // Only clicks on the error panel are handled. The retry shows the list, starts the refresh
        // indicator and calls onRefresh, which does nothing here unless a subclass overrides it.
        if (v.getId() == errorView.getId()) {
            showRecycler();
            recyclerView.setRefreshing(true);
            this.onRefresh();
        }
    }

    @Override
    public void onLoadMore() {

    }

    protected void showRecycler() {
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    protected TextWatcher firstInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // This class only ever sets the flag to true. Subclasses must reset it themselves to
            // notice later edits.
            firstInputChanged = true;
        }
    };
    protected TextWatcher secondInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            secondInputChanged = true;
        }
    };

}
