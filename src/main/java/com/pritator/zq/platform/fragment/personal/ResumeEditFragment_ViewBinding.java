/*
 * Connects ResumeEditFragment to its layout. The constructor finds the save, education, salary and
 * sex buttons by id, stores them in the fragment's fields, and gives each one a listener that
 * forwards the click to the fragment's onClick. It keeps its own reference to each view so that
 * unbind can detach those listeners and clear the fragment's fields.
 */
package com.pritator.zq.platform.fragment.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritator.zq.platform.R;

public class ResumeEditFragment_ViewBinding implements Unbinder {
  private ResumeEditFragment target;

  private View btnSaveView;
  private View btnEducationView;
  private View btnSalaryView;
  private View btnSexView;

  @UiThread
  public ResumeEditFragment_ViewBinding(final ResumeEditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and uses the description
    // string in its message.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_confirm, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the main thread has
    // handled the current one, so rapid repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_education, "field 'btnEducation' and method 'onClick'");
    target.btnEducation = Utils.castView(view, R.id.btn_education, "field 'btnEducation'", Button.class);
    btnEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_salary, "field 'btnSalary' and method 'onClick'");
    target.btnSalary = Utils.castView(view, R.id.btn_salary, "field 'btnSalary'", Button.class);
    btnSalaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sex, "field 'btnSex' and method 'onClick'");
    target.btnSex = Utils.castView(view, R.id.btn_sex, "field 'btnSex'", Button.class);
    btnSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ResumeEditFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.btnSave = null;
    target.btnEducation = null;
    target.btnSalary = null;
    target.btnSex = null;

    // The listeners are removed from the stored views so they no longer reference the fragment.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnEducationView.setOnClickListener(null);
    btnEducationView = null;
    btnSalaryView.setOnClickListener(null);
    btnSalaryView = null;
    btnSexView.setOnClickListener(null);
    btnSexView = null;
  }
}
