/*
 * Minimal concrete list screen. It inflates a layout holding a LoadingView and a ListView and
 * exposes both publicly. Events and data are left empty, so the list must be filled from outside
 * or by a subclass.
 */
package com.pritator.zq.platform.fragment.base;

import android.view.View;
import android.widget.ListView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.widget.LoadingView;

public class BaseListFragment extends BaseInflateFragment {


    public ListView listView;

    public LoadingView loadingView;

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.fragment_list);
    }

    @Override
    public void bindViews(View view) {
        loadingView = (LoadingView) view.findViewById(R.id.loading);
        listView = (ListView) view.findViewById(R.id.list_base);

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {

    }
}
