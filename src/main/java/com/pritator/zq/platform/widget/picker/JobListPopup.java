/*
 * Shows a full-screen list of category names as a drop-down below an anchor view. The outer
 * PopupWindow is never shown itself: an inner PopupWindow holds the inflated list, and the
 * overridden dismiss, toggle and destroy all act on that inner window. Callers supply rows with
 * setData and the tap handler with setOnItemClickListener, and both need the list created by the
 * Context constructor.
 */
package com.pritator.zq.platform.widget.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.adapter.BaseHolderAdapter;
import com.pritator.zq.platform.adapter.ViewHolder;
import com.pritator.zq.platform.bean.CategoryBean;
import com.pritator.zq.platform.util.DensityUtil;

import java.util.List;

/**
 * 职位列表公共组件
 */
public class JobListPopup extends PopupWindow {
    /**
     * The window that is actually displayed; destroy sets it to null, after which toggle inflates
     * a fresh one.
     */
    private PopupWindow listPopup;
    private ListView listView;
    private View contentView;
    private BaseHolderAdapter<CategoryBean.DataBean> adapter;
    private Context context;
    private List<CategoryBean.DataBean> dataList;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Fallback used when a null listener is passed: a tap only closes the list.
     */
    private AdapterView.OnItemClickListener defaultItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            dismiss();
        }
    };

    /**
     * Leaves context and views unset; the list methods need the Context constructor.
     */
    public JobListPopup() {

    }

    public JobListPopup(Context context) {
        this();
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_job_list, null);
        contentView.setVisibility(View.VISIBLE);
        listView = (ListView) contentView.findViewById(R.id.lv_job); // 初始化列表
        listPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listPopup.setFocusable(true);
        listPopup.setOutsideTouchable(true);
        listPopup.setBackgroundDrawable(new ColorDrawable());
        listPopup.setAnimationStyle(R.style.animation_from_bottom);
    }

    private void showPopup(View anchor) {
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Leaves an 8 dp gap between the anchor's bottom edge and the list.
        int marginTop = (int) DensityUtil.dpToPx(8.0F);

        listPopup.showAsDropDown(anchor, 0, marginTop);
    }

    public void destroy() {
        dismiss();
        listPopup = null;
    }

    public void toggle(View anchor) {
        if (listPopup == null) {
            initView(); // 初始化
        }
        // Alternates: a hidden list is shown under the anchor, and a showing one is closed.
        if (!listPopup.isShowing()) {
            showPopup(anchor);
        } else {
            dismiss();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (itemClickListener != null) {
            listView.setOnItemClickListener(itemClickListener);
        } else {
            listView.setOnItemClickListener(defaultItemClickListener);
        }
    }

    public void setData(List<CategoryBean.DataBean> dataList) {
        this.dataList = dataList;
        // A new adapter is built on every call, so the list shows the latest rows; each row shows
        // the item name in the primary black colour.
        adapter = new BaseHolderAdapter<CategoryBean.DataBean>(context, dataList, R.layout.item_tv_third1) {
            @Override
            public void bindHolder(ViewHolder vh, CategoryBean.DataBean data, int position) {
                vh.setText2(R.id.tv_title, data.getName());
                vh.setTextColor2(R.id.tv_title, context.getResources().getColor(R.color.black_primary));
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Routes the inherited dismiss to the inner window, and does nothing once destroy has cleared
     * it.
     */
    @Override
    public void dismiss() {
        if (listPopup != null) {
            listPopup.dismiss();
        }
    }
}
