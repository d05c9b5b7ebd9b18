/*
 * Connects the views of JobRegistrationFragment to its fields. Nine views, from the confirm button
 * to the education picker, get a click listener that forwards the tapped view to the fragment's
 * single onClick, where the view id tells them apart. The edit texts, radio groups and radio
 * buttons are only assigned, with no listener. unbind nulls the fragment's fields, then removes
 * each listener and drops the view it kept. It may run only once.
 */
package com.pritator.zq.platform.fragment.human.ruralemployment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.widget.EditTextX;

public class JobRegistrationFragment_ViewBinding implements Unbinder {
  private JobRegistrationFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners. The fragment's
   * own fields are nulled before that step runs.
   */
  private View confirmView;
  private View jobTypeView;
  private View districtView;
  private View townView;
  private View villageView;
  private View wageWayView;
  private View beginDateView;
  private View endDateView;
  private View educationView;

  @UiThread
  public JobRegistrationFragment_ViewBinding(final JobRegistrationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent. The quoted description names the field and the
    // handler method in that error.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    // The debouncing listener ignores a repeat tap that arrives before the first one is handled,
    // so each tap reaches onClick at most once. All nine listeners call the same target method
    // with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id tv_job_hunting is bound to the field tvJobType, so onClick must match on that id for
    // this view.
    view = Utils.findRequiredView(source, R.id.tv_job_hunting, "field 'tvJobType' and method 'onClick'");
    target.tvJobType = Utils.castView(view, R.id.tv_job_hunting, "field 'tvJobType'", TextView.class);
    jobTypeView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_wage_way, "field 'tvWageWay' and method 'onClick'");
    target.tvWageWay = Utils.castView(view, R.id.tv_wage_way, "field 'tvWageWay'", TextView.class);
    wageWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The salary range inputs are assigned with a type check but no listener, so their content is
    // only read when the fragment asks for it.
    target.etSalaryMin = Utils.findRequiredViewAsType(source, R.id.edit_salary_min, "field 'etSalaryMin'", EditTextX.class);
    target.etSalaryMax = Utils.findRequiredViewAsType(source, R.id.edit_salary_max, "field 'etSalaryMax'", EditTextX.class);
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
    // The experience group and its two buttons are bound as separate fields, so the fragment can
    // read the group or set either button directly.
    target.rgExperience = Utils.findRequiredViewAsType(source, R.id.rg_is_experience, "field 'rgExperience'", RadioGroup.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_experience_yes, "field 'btnYes'", RadioButton.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_experience_no, "field 'btnNo'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_education, "field 'tvEducation' and method 'onClick'");
    target.tvEducation = Utils.castView(view, R.id.tv_education, "field 'tvEducation'", TextView.class);
    educationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The other-text input and the flag group are the last views bound, and neither gets a
    // listener.
    target.etOther = Utils.findRequiredViewAsType(source, R.id.edit_other, "field 'etOther'", EditTextX.class);
    target.rgFlag = Utils.findRequiredViewAsType(source, R.id.rg_is_flag, "field 'rgFlag'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second unbind throws
    // instead of clearing twice.
    JobRegistrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen view fields of the fragment are nulled, which stops the fragment holding on to
    // views after unbind.
    target.btnConfirm = null;
    target.tvJobType = null;
    target.tvDistrict = null;
    target.tvTown = null;
    target.tvVillage = null;
    target.tvWageWay = null;
    target.etSalaryMin = null;
    target.etSalaryMax = null;
    target.tvBeginDate = null;
    target.tvEndDate = null;
    target.rgExperience = null;
    target.btnYes = null;
    target.btnNo = null;
    target.tvEducation = null;
    target.etOther = null;
    target.rgFlag = null;

    // Each of the nine kept views has its listener removed. Those listeners hold the fragment, so
    // a view that outlives the binding can no longer call into it.
    confirmView.setOnClickListener(null);
    confirmView = null;
    jobTypeView.setOnClickListener(null);
    jobTypeView = null;
    districtView.setOnClickListener(null);
    districtView = null;
    townView.setOnClickListener(null);
    townView = null;
    villageView.setOnClickListener(null);
    villageView = null;
    wageWayView.setOnClickListener(null);
    wageWayView = null;
    beginDateView.setOnClickListener(null);
    beginDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    educationView.setOnClickListener(null);
    educationView = null;
  }
}
