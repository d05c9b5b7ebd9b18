/*
 * Binds the tab layout and view pager of JobHuntingHistoryFragment to views found by id in the
 * given root. unbind clears them again. It may be unbound only once: the second call throws
 * because target is already null.
 */
package com.pritator.zq.platform.fragment.human.ruralemployment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritator.zq.platform.R;

public class JobHuntingHistoryFragment_ViewBinding implements Unbinder {
  private JobHuntingHistoryFragment target;

  @UiThread
  public JobHuntingHistoryFragment_ViewBinding(JobHuntingHistoryFragment target, View source) {
    this.target = target;

    // A missing view or a wrong type fails here, and the quoted field name is used in the error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_join_card, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobHuntingHistoryFragment target = this.target;
    // The target is nulled before the fields are cleared, so any later unbind call hits this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
