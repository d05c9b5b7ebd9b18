/*
 * Shows a full-screen, centred share sheet with wx, qq, wx moments and QR buttons. The outer
 * PopupWindow is never shown; the sheet lives in an inner PopupWindow that toggle builds when
 * absent, and dismiss closes and drops it so the next toggle inflates fresh views. Click listeners
 * are stored in fields and bound again on each rebuild, and any button without a listener just
 * closes the sheet.
 */
package com.pritator.zq.platform.widget.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.pritator.zq.platform.R;

public class SharePopup extends PopupWindow {
    private PopupWindow popup;
    private View contentView;
    private Button wxButton;
    private Button qqButton;
    private Button wxMomentsButton;
    private Button qrButton;
    /**
     * Stored so that initView can rebind them after each rebuild; null means the button falls back
     * to defaultListener.
     */
    private View.OnClickListener wxListener;
    private View.OnClickListener qqListener;
    private View.OnClickListener momentsListener;
    private View.OnClickListener qrListener;

    private View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
    private Context context;

    public SharePopup() {

    }

    public SharePopup(Context context) {
        this();
        this.context = context;
        initView();
    }

    /**
     * A null listener falls back to defaultListener, so every button is bound to something.
     */
    private void bindClick(View view, View.OnClickListener listener) {
        if (listener != null) {
            view.setOnClickListener(listener);
        } else {
            view.setOnClickListener(defaultListener);
        }
    }


    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.ppw_share, null);
        contentView.setVisibility(View.VISIBLE);
        wxButton = (Button) contentView.findViewById(R.id.btn_share_wx);
        qqButton = (Button) contentView.findViewById(R.id.btn_share_qq);
        wxMomentsButton = (Button) contentView.findViewById(R.id.btn_share_wx_moments);
        qrButton = (Button) contentView.findViewById(R.id.btn_share_qr_code);
        // The content fills the screen, so a tap outside the buttons reaches this view and closes
        // the sheet.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setAnimationStyle(R.style.animation_from_bottom);
        // Binds every button, QR included, to the stored listeners, or to defaultListener where none is set.
        // This also happens each time the sheet is rebuilt.
        setListenersWithQr(wxListener, qqListener, momentsListener, qrListener);
    }

    private void showPopup(View anchor) {
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns the button of the current build; once dismiss has run and toggle rebuilds, a
     * different button instance takes its place.
     */
    public Button getQrButton() {
        return qrButton;
    }

    /**
     * Leaves the stored QR listener and the QR button's binding unchanged.
     */
    public void setListeners(View.OnClickListener wxListener, View.OnClickListener qqListener, View.OnClickListener momentsListener) {
        this.wxListener = wxListener;
        this.qqListener = qqListener;
        this.momentsListener = momentsListener;
        bindClick(wxButton, wxListener);
        bindClick(qqButton, qqListener);
        bindClick(wxMomentsButton, momentsListener);
    }

    public void setListenersWithQr(View.OnClickListener wxListener, View.OnClickListener qqListener, View.OnClickListener momentsListener, View.OnClickListener qrListener) {
        this.wxListener = wxListener;
        this.qqListener = qqListener;
        this.momentsListener = momentsListener;
        this.qrListener = qrListener;
        bindClick(wxButton, wxListener);
        bindClick(qqButton, qqListener);
        bindClick(wxMomentsButton, momentsListener);
        bindClick(qrButton, qrListener);
    }

    /**
     * Builds the sheet when absent, then shows it if hidden or closes it if showing.
     */
    public void toggle(View anchor) {
        if (popup == null) {
            initView(); // 初始化
        }
        if (!popup.isShowing()) {
            showPopup(anchor);
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Hiding and dropping the window here is what makes the next toggle call initView again.
        popup.dismiss();
        contentView.setVisibility(View.GONE);
        popup = null;
    }
}
