/*
 * Binds JobTypeActivity's list and two buttons from the source view, and routes both button clicks
 * to the activity's onClick. unbind reverses this once: it clears the activity's fields and the
 * listeners. A second call throws.
 */
package com.pritator.zq.platform.activity.job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritator.zq.platform.R;

public class JobTypeActivity_ViewBinding implements Unbinder {
  private JobTypeActivity target;

  private View resetView;

  private View confirmView;

  @UiThread
  public JobTypeActivity_ViewBinding(final JobTypeActivity target, View source) {
    this.target = target;

    View view;
    // The view must be present. ButterKnife's Utils throws if the view is missing or has the wrong
    // type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_job_type, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    resetView = view;
    // The debouncing listener ignores further clicks until the re-enable it posts to the main
    // thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above. The saved button
    // views are kept only so their listeners can be removed here.
    this.target = null;

    target.mListView = null;
    target.btnReset = null;
    target.btnConfirm = null;

    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
