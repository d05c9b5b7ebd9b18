/*
 * Shows a full-screen, centred window holding a QR code image and a close button. The outer
 * PopupWindow is never displayed itself: toggle creates, shows and fills an inner window on one
 * call and closes and discards it on the next, and dismiss does the same teardown for the close
 * button.
 */
package com.pritator.zq.platform.widget.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.util.UserPrefs;
import com.pritator.zq.platform.qrcode.QrCodeUtils;

public class QrCodePopup extends PopupWindow {
    private PopupWindow popup;
    private View contentView;
    private Button closeButton;
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
    private Context context;
    private ImageView qrImage;

    public QrCodePopup() {

    }

    public QrCodePopup(Context context) {
        this();
        this.context = context;
    }


    /**
     * Views are inflated anew on every open, so nothing from a previous showing is kept.
     */
    private void initView(View anchor) {
        contentView = LayoutInflater.from(context).inflate(R.layout.ppw_qr_code, null);
        contentView.setVisibility(View.VISIBLE);
        closeButton = (Button) contentView.findViewById(R.id.btn_close);
        qrImage = (ImageView) contentView.findViewById(R.id.img_code);
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setAnimationStyle(R.style.animation_from_bottom);
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        closeButton.setOnClickListener(closeListener);

        new UserPrefs(context);
        // The logo is decoded and passed with the fixed string below to QrCodeUtils, then
        // recycled; only the returned bitmap is shown in the image view.
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_logo);
        String url = "https://www.pgyer.com/YOUR_APP_ID";
        Bitmap combined = QrCodeUtils.createQrCodeWithDefaultSize(url, logo);
        logo.recycle();
        qrImage.setImageBitmap(combined);
    }

    /**
     * Whether the window is open is tracked only by popup being non-null.
     */
    public void toggle(View anchor) {
        if (popup == null) {
            initView(anchor); // 初始化
        } else {
            popup.dismiss();
            popup = null;
        }
    }

    @Override
    public void dismiss() {
        // Clearing popup makes the next toggle build and show a fresh window.
        popup.dismiss();
        contentView.setVisibility(View.GONE);
        popup = null;
    }
}
