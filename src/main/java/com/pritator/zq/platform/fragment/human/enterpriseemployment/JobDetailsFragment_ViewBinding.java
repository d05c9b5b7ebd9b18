/*
 * Binds JobDetailsFragment's delivery button, WebView and progress bar by id and sends clicks on
 * the button to the fragment's onClick. unbind later clears those fields and the listener.
 */
package com.pritator.zq.platform.fragment.human.enterpriseemployment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritator.zq.platform.R;

public class JobDetailsFragment_ViewBinding implements Unbinder {

    private JobDetailsFragment target;
    private View btnView;

    @UiThread
    public JobDetailsFragment_ViewBinding(final JobDetailsFragment target, View source) {
        this.target = target;
        View view;
        // The description string names the field and the method in the error raised when the view
        // id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_invitation, "field 'btnDelivery' and method 'onClick'");
        target.btnDelivery = Utils.castView(view, R.id.btn_invitation, "field 'btnDelivery'", Button.class);
        btnView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap cannot start two
        // resume fetches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar,
                "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JobDetailsFragment target = this.target;
        // A second unbind fails here, because target was already set to null by the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnDelivery = null;
        target.webView = null;
        target.progressBar = null;

        // The click listener is removed so the button no longer holds a reference to the fragment.
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
