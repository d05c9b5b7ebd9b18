/*
 * Connects UserServiceAgreementFragment to its layout. The constructor finds the disagree button,
 * agree button and content text view by id and stores them in the fragment's fields. It sends
 * clicks on both buttons to the fragment's onClick through debouncing listeners, which suppress
 * rapid repeat clicks. unbind clears the fields and detaches the listeners, and a second call
 * throws IllegalStateException.
 */
package com.pritator.zq.platform.fragment.human.ruralemployment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritator.zq.platform.R;

public class UserServiceAgreementFragment_ViewBinding implements Unbinder {
  private UserServiceAgreementFragment target;

  /**
   * The button views are kept here so unbind can remove their listeners after the fragment's
   * fields have been set to null.
   */
  private View viewBtnDisagree;

  private View viewBtnAgree;

  @UiThread
  public UserServiceAgreementFragment_ViewBinding(final UserServiceAgreementFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the message names the field
    // and the method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_disagree, "field 'btnDisagree' and method 'onClick'");
    target.btnDisagree = Utils.castView(view, R.id.btn_disagree, "field 'btnDisagree'", Button.class);
    viewBtnDisagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onClick'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
    viewBtnAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserServiceAgreementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDisagree = null;
    target.btnAgree = null;
    target.tvContent = null;

    viewBtnDisagree.setOnClickListener(null);
    viewBtnDisagree = null;
    viewBtnAgree.setOnClickListener(null);
    viewBtnAgree = null;
  }
}
