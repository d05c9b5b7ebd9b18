/*
 * Attaches and detaches the three views that JobFairPositionDetailsFragment marks with @BindView.
 * The constructor looks each one up by id in source and writes it into the fragment's field.
 * unbind clears those fields and can run only once.
 */
package com.pritator.zq.platform.fragment.human.vocational.recruitment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritator.zq.platform.R;

public class JobFairPositionDetailsFragment_ViewBinding implements Unbinder {
  private JobFairPositionDetailsFragment target;

  @UiThread
  public JobFairPositionDetailsFragment_ViewBinding(JobFairPositionDetailsFragment target,
      View source) {
    this.target = target;

    // Required lookups: a layout without one of these ids, or with the wrong view type, fails here
    // instead of leaving the field null.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sginle, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobFairPositionDetailsFragment target = this.target;
    // A second call throws, which is why the fragment sets its Unbinder to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the fragment is dropped before its fields are cleared, so this binding
    // holds nothing after unbind.
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.llBottom = null;
  }
}
