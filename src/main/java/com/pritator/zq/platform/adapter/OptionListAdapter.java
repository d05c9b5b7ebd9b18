/*
 * Recycler adapter for a flat list that mixes String section titles with Item1 option rows.
 * Strings use view type 0 with a title layout; everything else uses type 1 with a checkbox row.
 * Three fields store the selected position for the salary, work-experience and education sections.
 * onClick assigns a clicked position to a section from the lengths of three string-array
 * resources. Binding then checks only the row whose position matches its section's stored
 * selection.
 */
package com.pritator.zq.platform.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.Item1;
import com.pritator.zq.platform.global.AppApplication;

import java.util.List;

/**
 * 【返回选项】列表适配器
 */
public class OptionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<Object> items; //数据
    /**
     * -1 means nothing selected in that section; clearSelection resets all three to -1.
     */
    private int selectedSalary = -1;//薪资选中项position
    private int selectedWorkExp = -1;//工作经验选中项position
    private int selectedEducation = -1;//学历选中项position

    private OptionClickListener listener = null;

    //清除之前选中项
    public void clearSelection() {
        selectedSalary = -1;
        selectedWorkExp = -1;
        selectedEducation = -1;
        notifyDataSetChanged();
    }

    public OptionListAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof OptionTitleHolder) {
            //初始化标题
            OptionTitleHolder title = (OptionTitleHolder) holder;
            title.getTitleView().setText((String) items.get(position));

        } else if (holder instanceof CheckItemHolder) {
            //初始化条目
            final CheckItemHolder h = (CheckItemHolder) holder;
            Item1 item = (Item1) items.get(position);

            h.getCheckBox().setText(item.getTitle());
            h.getCheckBox().setChecked(item.isChecked());
            // The adapter position is stored as the checkbox's tag so the shared onClick can read
            // it.
            h.getCheckBox().setTag(position);

            //选中项
            if (1 == item.getType()) {
                if (position == selectedSalary) {//薪资
                    h.getCheckBox().setChecked(true);
                } else {
                    h.getCheckBox().setChecked(false);
                }
            }
            if (2 == item.getType()) {
                if (position == selectedWorkExp) {//工作经验
                    h.getCheckBox().setChecked(true);
                } else {
                    h.getCheckBox().setChecked(false);
                }
            }
            if (3 == item.getType()) {
                if (position == selectedEducation) {//学历
                    h.getCheckBox().setChecked(true);
                } else {
                    h.getCheckBox().setChecked(false);
                }
            }
            // The adapter itself handles clicks for every checkbox row.
            h.getCheckBox().setOnClickListener(this);
        }
    }

    public static class OptionTitleHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public OptionTitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }

        public TextView getTitleView() {
            return titleView;
        }
    }

    public static class CheckItemHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        public CheckItemHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.item);
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }
    }

    public interface OptionClickListener {
        public void onItemClick(View holder, int position);
    }

    public void setListener(OptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a String is treated as an option row and cast to Item1 when bound.
        return items.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Views are inflated from the application context with a null parent.
            View view = View.inflate(AppApplication.appContext, R.layout.recyclerview_title1, null);
            return new OptionTitleHolder(view);
        }
        View view = View.inflate(AppApplication.appContext, R.layout.recyclerview_item1, null);
        return new CheckItemHolder(view);
    }

    @Override
    public void onClick(View view) {

        //点击选中的条目以及锁定对应标题(实现点击哪个选项,哪个单选框就被选中，且只有一个选中项)

        int position = (Integer) view.getTag();
        int salSize = AppApplication.appContext.getResources().getStringArray(R.array.salary_value).length;
        int workExpSize = AppApplication.appContext.getResources().getStringArray(R.array.workexp_value).length;
        int eduSize = AppApplication.appContext.getResources().getStringArray(R.array.education_value).length;
        // The ranges assume one title row before each section. Example with salary 5, work
        // experience 4 and education 3: salary covers 1..5, work experience 7..10 (5+2 to 4+5+1),
        // and education 12..14 (4+5+3 to 3+4+5+2). Positions 0, 6 and 11 are titles.
        if (position >= 1 && position <= salSize) {
            selectedSalary = position;//点击
        }

        if (position >= (salSize + 2) && position <= (workExpSize + salSize + 1)) {
            selectedWorkExp = position;
        }

        if (position >= (workExpSize + salSize + 3) && position <= (eduSize + workExpSize + salSize + 2)) {
            selectedEducation = position;
        }

        // The listener is told about every click, even one whose position lies in no section
        // range.
        if (listener != null) {
            listener.onItemClick(view, position);
        }

        // Rebinding every row is what clears the checkbox in the previous selection of the same
        // section.
        notifyDataSetChanged();// 数据一旦修改必须调用方法刷新视图
    }
}
