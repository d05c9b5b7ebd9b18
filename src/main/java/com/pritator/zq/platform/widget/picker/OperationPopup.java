/*
 * Shows a list of TypeBean names in a popup next to an anchor view and reports the tapped row and
 * item to an OnItemSelectListener. The constructor builds everything, dims the hosting activity
 * window to half opacity, and registers a dismiss listener that restores full opacity. show
 * measures the list and the anchor's screen position to choose whether the popup opens at the
 * anchor, above it, or as a drop-down below it, with a matching up or down animation. The context
 * must be an Activity, because the display and window are read from it.
 */
package com.pritator.zq.platform.widget.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.adapter.BaseHolderAdapter;
import com.pritator.zq.platform.adapter.ViewHolder;
import com.pritator.zq.platform.bean.TypeBean;
import com.pritator.zq.platform.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class OperationPopup extends PopupWindow {
    private List<TypeBean> items = new ArrayList<>();
    private Context context;
    private Animation enterAnimation;
    private View contentView;

    /**
     * Reused buffer for the anchor's screen x and y, filled on each show.
     */
    private int[] location = new int[2];
    private int screenHeight;

    private MyListView listView;
    private BaseHolderAdapter<TypeBean> adapter;
    private OnItemSelectListener listener;

    public OperationPopup(Context context, List<TypeBean> items) {
        this.context = context;
        this.items = items;
        initView();
    }

    private void initView() {
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.pop_operation_anim_up);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.view_operation_popupwindow, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        // Screen height in pixels, read once here and used as the reference for every placement
        // decision in show.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();// 屏幕像素值
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The activity is dimmed as soon as the popup is constructed, not when it is shown;
        // onDismiss below sets it back to 1.0.
        setBackgroundAlpha(0.5F);
        setAnimationStyle(R.style.operation_popwindow_anim_style_up);
        listView = (MyListView) contentView.findViewById(R.id.lv_list);
        adapter = new BaseHolderAdapter<TypeBean>(context, items, R.layout.item_popup_listview) {
            @Override
            public void bindHolder(ViewHolder vh, TypeBean data, int position) {
                vh.setText2(R.id.area_code, data.getName());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window closes before the callback runs; setListener must have been called by
                // then, since the listener is used without a null check.
                if (isShowing()) {
                    dismiss();
                }
                listener.onItemSelected(position, items.get(position));
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });

    }

    //计算listview的高度
    public int measureListHeight(MyListView listView) {
        // Sums each row's natural measured height plus the dividers between rows: three 40 px rows
        // with a 2 px divider give 40 * 3 + 2 * 2 = 124.
        int totalHeight = 0;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // Zero specs mean unspecified, so each row reports its natural size; every row is
                // a fresh view from getView, with no recycled view passed in.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            totalHeight += listView.getDividerHeight() * (listAdapter.getCount() - 1);
            Log.d("OperationPopWindow", "historyHeight = " + totalHeight);
        }
        return totalHeight;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    // 点击回调
    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void show(View view) {
        // 获取控件的绘制坐标
        view.getLocationOnScreen(location);
        // Measuring with unspecified specs gives the content height used to place the popup above
        // the anchor.
        contentView.measure(0, 0);
        int historyHeight = measureListHeight(listView);
        // Worked case for a 1920 px screen: a list taller than 1820 opens at the anchor's own
        // coordinates; otherwise, an anchor whose top is below 1060 gets the popup above it, so
        // anchor y 1200 and content 300 tall put it at y 900; any higher anchor gets a drop-down.
        if (historyHeight > screenHeight - 100) {
            setAnimationStyle(R.style.operation_popwindow_anim_style_down);
            showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
        } else {
            if (location[1] > screenHeight / 2 + 100) {
                setAnimationStyle(R.style.operation_popwindow_anim_style_up);
                showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - contentView.getMeasuredHeight());
            } else {
                setAnimationStyle(R.style.operation_popwindow_anim_style_down);
                showAsDropDown(view, 0, 0);
            }
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int pos, TypeBean item);
    }

}
