/*
 * Connects ResumeShowFragment to its layout. It finds the edit button, stores it in btnEdit with a
 * debounced listener that forwards to onClick, and fills mLoadingView. unbind reverses this and
 * throws if it is called a second time.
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
import com.pritator.zq.platform.widget.LoadingView;

public class ResumeShowFragment_ViewBinding implements Unbinder {
  private ResumeShowFragment target;

  private View btnEditView;

  @UiThread
  public ResumeShowFragment_ViewBinding(final ResumeShowFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = Utils.castView(view, R.id.btn_confirm, "field 'btnEdit'", Button.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The loading view gets no listener, so unbind only needs to clear its field.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadingView'", LoadingView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ResumeShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.btnEdit = null;
    target.mLoadingView = null;

    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
