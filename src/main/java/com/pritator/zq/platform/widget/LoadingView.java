/*
 * A frame layout that switches between a spinner, an empty message, an error message and the
 * caller's own child views. The constructor adds the three state views hidden, and any other
 * children count as content, which stays visible until a show method runs. Every show method goes
 * through show, which makes one state view visible, or all content visible for showContent.
 */
package com.pritator.zq.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritator.zq.platform.R;

/**
 * 包裹页面内容的加载视图：加载中、内容、无数据、加载失败（点击重新加载）四种状态
 */
public class LoadingView extends FrameLayout {

    public interface OnReloadListener {
        void onReload();
    }

    private final ProgressBar progressView;
    private final TextView emptyView;
    private final TextView errorView;
    private OnReloadListener reloadListener;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new ProgressBar(context);
        emptyView = new TextView(context);
        emptyView.setText(R.string.tip_no_data);
        errorView = new TextView(context);
        errorView.setText(R.string.tip_load_error);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    // The spinner appears before the listener is called, so the reload starts in
                    // the loading state; without a listener, tapping does nothing.
                    showLoading();
                    reloadListener.onReload();
                }
            }
        });
        for (View v : new View[]{progressView, emptyView, errorView}) {
            v.setVisibility(GONE);
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void setOnReLoadingListener(OnReloadListener listener) {
        this.reloadListener = listener;
    }

    public void showLoading() {
        show(progressView);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Identity comparison separates the three state views from the caller's content.
            boolean own = child == progressView || child == emptyView || child == errorView;
            if (own) {
                child.setVisibility(child == state ? VISIBLE : GONE);
            } else {
                // Content is visible only when state is null, which happens in showContent; every
                // other state hides it.
                child.setVisibility(state == null ? VISIBLE : GONE);
            }
        }
    }
}
