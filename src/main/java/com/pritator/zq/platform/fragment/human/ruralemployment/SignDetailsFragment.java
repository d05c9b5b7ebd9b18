/*
 * Shows one past sign-up record, received as the "historyDetails" intent extra, without any
 * network call. bindViews casts the extra to HistorySignBean.DataBean, converts its code fields
 * into display text in place with fillSignDetail, then binds it. Because bindViews uses binding,
 * createContentView must have run first.
 */
package com.pritator.zq.platform.fragment.human.ruralemployment;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.bean.HistorySignBean;
import com.pritator.zq.platform.databinding.SignDetailsBinding;
import com.pritator.zq.platform.fragment.base.BaseInflateFragment;
import com.pritator.zq.platform.util.DictTypes;
import com.pritator.zq.platform.util.StringUtils;

/**
 * 招聘历史信息信息详情
 */
public class SignDetailsFragment extends BaseInflateFragment {
    private SignDetailsBinding binding;
    private HistorySignBean.DataBean signDetail;

    @Override
    public void bindViews(View view) {
        if (activity.getIntent() != null) {
            signDetail = (HistorySignBean.DataBean) activity.getIntent().getSerializableExtra("historyDetails");

            Log.i("posDetailsBean", signDetail.toString());
            // Conversion runs before setDataBean so the layout sees display text.
            fillSignDetail(signDetail);
            binding.setDataBean(signDetail);
        }
    }

    @Override
    public void initEvents() {

    }

    @Override
    public View createContentView() {
        View dataBindingView = inflateLayout(R.layout.fragment_sign_details);
        binding = DataBindingUtil.bind(dataBindingView.getRootView());
        return dataBindingView;
    }

    @Override
    public void initData() {

    }

    /**
     * 将字典代码转换为显示文本
     */
    private void fillSignDetail(HistorySignBean.DataBean signDetail) {

        // The flag is always replaced with "已报名", whatever value arrived.
        signDetail.setFlag("已报名");

        // The suffix is added only when a count exists, so an empty value never becomes a bare
        // "人".
        if (!TextUtils.isEmpty(signDetail.getHireNum())) {
            signDetail.setHireNum(signDetail.getHireNum() + "人");

        }

        if (!TextUtils.isEmpty(signDetail.getWelfare())) {
            signDetail.setWelfare(DictTypes.MealAndLodging.labelByCode(signDetail.getWelfare()));

        }

        if (!TextUtils.isEmpty(signDetail.getEducation())) {
            signDetail.setEducation(DictTypes.Education.labelByCode(signDetail.getEducation()));

        }

        // wageWay "2" and "3" give daily and monthly ranges, for example "100 - 200元/月" for "3".
        // "1" gives "面议", and any other value gives "".
        if (!TextUtils.isEmpty(signDetail.getWageWay())) {
            if (signDetail.getWageWay().equals("2")) {
                signDetail.setSalary(StringUtils.clearPlaceholder(signDetail.getSalaryMin()) + " - " + StringUtils.clearPlaceholder(signDetail.getSalaryMax()) + "元/天");
            } else if (signDetail.getWageWay().equals("3")) {
                signDetail.setSalary(StringUtils.clearPlaceholder(signDetail.getSalaryMin()) + " - " + StringUtils.clearPlaceholder(signDetail.getSalaryMax()) + "元/月");
            } else if (signDetail.getWageWay().equals("1")) {
                signDetail.setSalary("面议");
            } else {
                signDetail.setSalary("");
            }
        } else {
            signDetail.setSalary("");
        }
        // Converted to a label only after the salary text, which needs the raw code, has been
        // built.
        if (!TextUtils.isEmpty(signDetail.getWageWay())) {
            signDetail.setWageWay(DictTypes.SalaryType.labelByCode(signDetail.getWageWay()));

        }

        if (!TextUtils.isEmpty(signDetail.getExpiryDate())) {
            signDetail.setExpiryDate(signDetail.getExpiryDate());

        }
        // Empty only when both dates clear to empty. A begin date A with no end date shows "A ~ ".
        if ("".equals(StringUtils.clearPlaceholder(signDetail.getBeginDate())) && "".equals(StringUtils.clearPlaceholder(signDetail.getEndDate()))) {
            signDetail.setDate("");
        } else {
            signDetail.setDate(StringUtils.clearPlaceholder(signDetail.getBeginDate()) + " ~ " + StringUtils.clearPlaceholder(signDetail.getEndDate()));

        }

    }
}
