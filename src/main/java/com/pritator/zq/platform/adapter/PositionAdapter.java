/*
 * Shows job-type groups as rows: each row has a title and a FlowRadioGroup filled with one
 * RadioButton per grade, rebuilt on every getView. Checking a button records a PositionBean with
 * the group position, the grade index and the grade's parentId. Any earlier entry for the same
 * group is replaced, and the whole list is sent to the listener. checkLimit compares the number of
 * recorded positions with maxCount and can disable a newly built button. reset clears the
 * selections, the recorded positions and the groups list.
 */
package com.pritator.zq.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.JobTypeListBean;
import com.pritator.zq.platform.bean.PositionBean;
import com.pritator.zq.platform.bean.TypeBean;
import com.pritator.zq.platform.util.DensityUtil;
import com.pritator.zq.platform.util.ToastUtils;
import com.pritator.zq.platform.widget.FlowRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 岗位，工种列表---岗位adapter
 */
public class PositionAdapter extends BaseAdapter {

    private static final String TAG = PositionAdapter.class.getSimpleName();

    /**
     * Keys are group indexes 0..groups.size()-1, filled by setAllChecked and returned by
     * getCheckedMap.
     */
    private Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
    /**
     * One entry per group with a checked grade; shared with the listener, which receives this same
     * list.
     */
    private List<PositionBean> positions = new ArrayList<PositionBean>();
    private boolean initialized = true;
    private List<JobTypeListBean> groups;
    private Context context;
    private OnPositionsChangedListener listener;
    private int maxCount;
    /**
     * Counts checkLimit passes made while the limit was reached, so the limit toast appears only
     * on the first such pass; reset sets it back to 0.
     */
    private int selectedCount = 0;//选中的总个数

    public PositionAdapter(List<JobTypeListBean> groups,
                           Context context, OnPositionsChangedListener listener,
                           int maxCount) {
        this.groups = groups;
        this.context = context;
        this.listener = listener;
        this.maxCount = maxCount;
        setAllChecked(false);
    }

    /**
     * Button ids are grade indexes, so the same ids repeat in every group.
     */
    private void bindGrades(List<TypeBean> grades, FlowRadioGroup gradeGroup, int parentPosition) {
        for (int j = 0; j < grades.size(); j++) {
            final RadioButton button = new RadioButton(context);

            button.setText(grades.get(j).getName());
            button.setGravity(Gravity.CENTER);
            button.setPadding((int) DensityUtil.dpToPx(10), (int) DensityUtil.dpToPx(10),
                    (int) DensityUtil.dpToPx(10), (int) DensityUtil.dpToPx(10));
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) DensityUtil.spToPx(context, 12));
            button.setHeight((int) DensityUtil.dpToPx(80));
            button.setWidth((int) DensityUtil.dpToPx(100));
            button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            button.setId(j); // 设置选中项的ID
            button.setTextColor(context.getResources().getColorStateList(R.color.text_black_white_press));
            button.setBackgroundResource(R.drawable.checkbox_selector);
            // The listener is attached before setChecked, so restoring a checked grade fires
            // onCheckedChanged and records its PositionBean again. The entry for this group is
            // first removed, so it does not pile up.
            button.setOnCheckedChangeListener(new PositionAdapter.GradeCheckedListener(grades, j, parentPosition, grades.get(j).getParentId()));

            // 刷新时，设置是否选中
            button.setChecked(grades.get(j).isChecked());
            gradeGroup.addView(button);
            //控制是否可被点击
            checkLimit(positions, grades, button, maxCount);
        }
    }

    /**
     * 重置所所有岗位
     */
    public void reset() {
        selectedCount = 0;
        setAllChecked(false);
        positions.removeAll(positions);
        positions.clear();
        groups.clear();
    }

    /**
     * 检查限制条件
     */
    public void checkLimit(List<PositionBean> positions, List<TypeBean> grades, RadioButton button, int maxCount) {
        //判断当前工种等级是否可选
        if (grades != null && grades.size() > 0) {
            for (int i = 0; i < grades.size(); i++) {
                String parentId = grades.get(i).getId();//当前工种选中项的ID（选中第二列中，第1行的ID）
                if (positions != null && positions.size() > 0) {
                    int sumPostion = positions.size();//选中的个数
                    if (sumPostion >= maxCount) {
                        selectedCount++;
                        if (selectedCount == 1) {
                            ToastUtils.showToastWithDuration(context, "最多只能选"+ maxCount +"个工种", Toast.LENGTH_LONG);
                        }

                        for (int p = 0; p < positions.size(); p++) {
                            String selectedParentId = positions.get(p).getParentId();
                            if (!selectedParentId.equals(parentId)) {
                                // Disabling needs at least maxCount entries and at least one
                                // entry whose parentId differs from this grade's id. At exactly
                                // maxCount the buttons are disabled as well.
                                if (positions != null && positions.size() >= maxCount) {
                                    button.setEnabled(false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置全部为选中/不选中状态
     */
    public void setAllChecked(boolean selected) {
        // Only sets keys for the current group count; indexes beyond it keep their old values.
        for (int i = 0; i < groups.size(); i++) {
            checkedMap.put(i, selected);
        }
    }

    /**
     * 每个列表的添加情况
     */
    public Map<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    @Override
    public int getCount() {
        // A null groups list gives no rows; getItem and getView still read the list directly.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class GradeHolder {
        public TextView title;
        public FlowRadioGroup gradeGroup;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PositionAdapter.GradeHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_job_type, null, false);
            holder = new PositionAdapter.GradeHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.gradeGroup = (FlowRadioGroup) convertView.findViewById(R.id.xrg_grade);
            convertView.setTag(holder);
        } else {
            holder = (PositionAdapter.GradeHolder) convertView.getTag();
        }
        if (groups != null && groups.size() != 0) {
            holder.title.setText(groups.get(position).getName());
            // Recycled rows keep the buttons of their previous group, so they are removed and the
            // group's listener cleared before the grades are rebuilt.
            holder.gradeGroup.removeAllViews();
            holder.gradeGroup.setOnCheckedChangeListener(null);
            bindGrades(groups.get(position).getData(), holder.gradeGroup, position);
        } else {
            // Reached only when groups is empty; with the group count also 0, the list does not
            // normally request a row then.
            holder.gradeGroup.clearCheck();
        }
        return convertView;
    }

    /**
     * Reacts only when a button becomes checked; unchecking leaves the recorded positions
     * unchanged.
     */
    private class GradeCheckedListener implements CompoundButton.OnCheckedChangeListener {

        private List<TypeBean> grades;
        private int position;
        private int parentPosition;
        private String parentId;

        public GradeCheckedListener(List<TypeBean> grades, int position, int parentPosition, String parentId) {
            this.grades = grades;
            this.position = position;
            this.parentPosition = parentPosition;
            this.parentId = parentId;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {

            if (isChecked) {
                Log.i(TAG, "gradePosition====" + position + "  ,position======" + parentPosition);
                PositionBean positionBean = new PositionBean();
                positionBean.setPosition(parentPosition);
                positionBean.setGradePosition(position);
                positionBean.setParentId(parentId);//当前工种id

                //过滤已经选择的工种
                for (int i = 0; i < positions.size(); i++) {
                    if (positions.get(i).getPosition() == parentPosition) {
                        positions.remove(i);
                    }
                }
                positions.add(positionBean);
                // The listener must be set, and it receives the live positions list rather than a
                // copy.
                listener.onPositionsChanged(positions);
            }
        }
    }

    public interface OnPositionsChangedListener {
        public void onPositionsChanged(List<PositionBean> positions);
    }

}
