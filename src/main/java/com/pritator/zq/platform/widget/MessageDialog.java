/*
 * A dialog assembled in code by a Builder from an optional icon, an optional title, a message and
 * up to two buttons. The setters only store values, and the resource overloads resolve text right
 * away through the Builder's Context. create stacks the views in that order and adds cancel before
 * confirm. Every button goes through button, which calls its listener with the matching
 * DialogInterface constant and then dismisses the dialog.
 */
package com.pritator.zq.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 消息对话框：图标、标题、消息和最多两个按钮；按钮点击后先回调再关闭对话框
 */
public class MessageDialog extends Dialog {

    public MessageDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * 0 means no icon, and create then skips the ImageView.
         */
        private int iconRes;
        /**
         * A null text means that button is not created; a dialog with neither text set has an
         * empty button row.
         */
        private CharSequence confirmText;
        private CharSequence cancelText;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleRes) {
            // The string is resolved now; the title has only this resource overload.
            this.title = context.getString(titleRes);
            return this;
        }

        public Builder setMessage(int messageRes) {
            this.message = context.getString(messageRes);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setConfirmButton(int textRes, DialogInterface.OnClickListener listener) {
            return setConfirmButton(context.getString(textRes), listener);
        }

        public Builder setConfirmButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.confirmText = text;
            // A null listener still gives a working button that just closes the dialog.
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelButton(int textRes, DialogInterface.OnClickListener listener) {
            return setCancelButton(context.getString(textRes), listener);
        }

        public Builder setCancelButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public MessageDialog create() {
            final MessageDialog dialog = new MessageDialog(context);
            // 16 dp in pixels, used for the outer padding and for the space above and below the
            // message.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(pad, pad, pad, pad);
            if (iconRes != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconRes);
                root.addView(icon);
            }
            if (title != null) {
                TextView titleView = new TextView(context);
                // The plain float overload of setTextSize takes sp units.
                titleView.setTextSize(18);
                titleView.setText(title);
                root.addView(titleView);
            }
            TextView messageView = new TextView(context);
            messageView.setPadding(0, pad, 0, pad);
            // The message view is always added, so with no message it leaves an empty padded line.
            messageView.setText(message);
            root.addView(messageView);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.CENTER);
            if (cancelText != null) {
                // Cancel is added first, so it sits to the left of confirm in the horizontal row.
                buttons.addView(button(dialog, cancelText, cancelListener, DialogInterface.BUTTON_NEGATIVE));
            }
            if (confirmText != null) {
                buttons.addView(button(dialog, confirmText, confirmListener, DialogInterface.BUTTON_POSITIVE));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        private Button button(final MessageDialog dialog, CharSequence text,
                              final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // Dismissal follows the listener on every click, so the listener does not need
                    // to close the dialog itself.
                    dialog.dismiss();
                }
            });
            return button;
        }
    }
}
