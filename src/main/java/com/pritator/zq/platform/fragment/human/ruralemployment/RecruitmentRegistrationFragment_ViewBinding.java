/*
 * Connects the views of RecruitmentRegistrationFragment to its fields, in the same way as the job
 * registration binding. Ten views get a debounced click listener that passes the tapped view to
 * the fragment's onClick. These are the confirm button, the job type, wage way, date, district,
 * town, village, welfare and expiry pickers. The head-count, salary, age and remark inputs and the
 * flag group are assigned with no listener. unbind nulls all seventeen fields, then detaches and
 * drops the ten kept views. A second call throws.
 */
package com.pritator.zq.platform.fragment.human.ruralemployment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.widget.EditTextX;

public class RecruitmentRegistrationFragment_ViewBinding implements Unbinder {
  private RecruitmentRegistrationFragment target;

  /**
   * Only the views that got a listener are kept here, so unbind can detach exactly those ten.
   */
  private View confirmView;
  private View jobTypeView;
  private View wageWayView;
  private View beginDateView;
  private View endDateView;
  private View districtView;
  private View townView;
  private View villageView;
  private View welfareView;
  private View expiryDateView;

  @UiThread
  public RecruitmentRegistrationFragment_ViewBinding(final RecruitmentRegistrationFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing from the layout, and the description
    // text names the field and the onClick handler involved.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    // Every listener forwards to the one target.onClick. Adding a clickable view means adding a
    // case there keyed by its id, plus a kept field and a detach step in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job_type, "field 'tvJobType' and method 'onClick'");
    target.tvJobType = Utils.castView(view, R.id.tv_job_type, "field 'tvJobType'", TextView.class);
    jobTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The head-count input sits between clickable views but gets no listener, so its text is only
    // read by the fragment.
    target.etPerNum = Utils.findRequiredViewAsType(source, R.id.edit_job_per_num, "field 'etPerNum'", EditTextX.class);
    view = Utils.findRequiredView(source, R.id.tv_wage_way, "field 'tvWageWay' and method 'onClick'");
    target.tvWageWay = Utils.castView(view, R.id.tv_wage_way, "field 'tvWageWay'", TextView.class);
    wageWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSalaryMin = Utils.findRequiredViewAsType(source, R.id.edit_salary_min, "field 'etSalaryMin'", EditTextX.class);
    target.etSalaryMax = Utils.findRequiredViewAsType(source, R.id.edit_salary_max, "field 'etSalaryMax'", EditTextX.class);
    // Age is entered as a min and max pair, bound the same way as the salary pair above it.
    target.etAgeMin = Utils.findRequiredViewAsType(source, R.id.edit_age_min, "field 'etAgeMin'", EditTextX.class);
    target.etAgeMax = Utils.findRequiredViewAsType(source, R.id.edit_age_max, "field 'etAgeMax'", EditTextX.class);
    view = Utils.findRequiredView(source, R.id.tv_begin_date, "field 'tvBeginDate' and method 'onClick'");
    target.tvBeginDate = Utils.castView(view, R.id.tv_begin_date, "field 'tvBeginDate'", TextView.class);
    beginDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClick'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_district, "field 'tvDistrict' and method 'onClick'");
    target.tvDistrict = Utils.castView(view, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    districtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_town, "field 'tvTown' and method 'onClick'");
    target.tvTown = Utils.castView(view, R.id.tv_town, "field 'tvTown'", TextView.class);
    townView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_village, "field 'tvVillage' and method 'onClick'");
    target.tvVillage = Utils.castView(view, R.id.tv_village, "field 'tvVillage'", TextView.class);
    villageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Welfare and expiry date are pickers like the dates above, so both route their taps to
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_welfare, "field 'tvWelfare' and method 'onClick'");
    target.tvWelfare = Utils.castView(view, R.id.tv_welfare, "field 'tvWelfare'", TextView.class);
    welfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expiry_date, "field 'tvExpiryDate' and method 'onClick'");
    target.tvExpiryDate = Utils.castView(view, R.id.tv_expiry_date, "field 'tvExpiryDate'", TextView.class);
    expiryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remark input and the flag group are bound last, with no listener.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'etRemark'", EditTextX.class);
    target.rgFlag = Utils.findRequiredViewAsType(source, R.id.rg_is_flag, "field 'rgFlag'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitmentRegistrationFragment target = this.target;
    // Nulling the target first makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the order they were bound, seventeen in all, so the fragment keeps
    // no view after unbind.
    target.btnConfirm = null;
    target.tvJobType = null;
    target.etPerNum = null;
    target.tvWageWay = null;
    target.etSalaryMin = null;
    target.etSalaryMax = null;
    target.etAgeMin = null;
    target.etAgeMax = null;
    target.tvBeginDate = null;
    target.tvEndDate = null;
    target.tvDistrict = null;
    target.tvTown = null;
    target.tvVillage = null;
    target.tvWelfare = null;
    target.tvExpiryDate = null;
    target.etRemark = null;
    target.rgFlag = null;

    // The listeners capture the fragment, so they are removed from all ten kept views before those
    // references are dropped.
    confirmView.setOnClickListener(null);
    confirmView = null;
    jobTypeView.setOnClickListener(null);
    jobTypeView = null;
    wageWayView.setOnClickListener(null);
    wageWayView = null;
    beginDateView.setOnClickListener(null);
    beginDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    districtView.setOnClickListener(null);
    districtView = null;
    townView.setOnClickListener(null);
    townView = null;
    villageView.setOnClickListener(null);
    villageView = null;
    welfareView.setOnClickListener(null);
    welfareView = null;
    expiryDateView.setOnClickListener(null);
    expiryDateView = null;
  }
}
