/*
 * Base class for menu screens shown as a ListView. Subclasses fill menuItems, and optionally
 * menuIcons, in initMenuItems, and bindViews builds a FunctionAdapter from them. Item taps go to
 * onMenuItemClick once initData has attached the listener.
 */
package com.pritator.zq.platform.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.adapter.FunctionAdapter;

public abstract class MenuFragment extends BaseInflateFragment implements AdapterView.OnItemClickListener {

    public String[] menuItems;
    public int[] menuIcons;

    private ListView menuList;

    @Override
    public View createContentView() {
        return inflateLayout(R.layout.fragment_menu);

    }

    public abstract void initMenuItems();

    @Override
    public void bindViews(View view) {
        this.menuList = (ListView) view.findViewById(R.id.lv_menu);
        // initMenuItems must fill the arrays before the adapter is built. A null menuIcons selects
        // the text-only adapter constructor.
        this.initMenuItems();
        if (this.menuIcons != null)
            this.menuList.setAdapter(new FunctionAdapter
                    (this.getActivity(), this.menuItems, this.menuIcons, R.layout.item_menu));
        else
            this.menuList.setAdapter(new FunctionAdapter(this.getActivity(), this.menuItems, R.layout.item_menu));
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {
        // The listener is attached in initData, which runs from onActivityCreated, later than the
        // adapter set in bindViews.
        this.menuList.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.onMenuItemClick(parent, view, position, id);
    }

    protected abstract void onMenuItemClick(AdapterView<?> parent, View view, int position, long id);

}
