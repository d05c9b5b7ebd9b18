/*
 * Dialog built in code by its Builder: a name line, a prompt line, a phone-type input prefilled
 * with inputText, and cancel and confirm buttons. The Builder keeps the EditText it creates, so a
 * confirm listener reads the edited value through Builder.getInputText. Cancel dismisses the
 * dialog, while confirm only calls the listener.
 */
package com.pritator.zq.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritator.zq.platform.R;

/**
 * 带输入框的对话框：提示文字、姓名和一个可修改的输入框（如联系电话）；确认时由监听器读取输入内容
 */
public class EditDialog extends Dialog {

    public EditDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String name;
        private String inputText;
        private DialogInterface.OnClickListener confirmListener;
        /**
         * Null until create runs and replaced on each create, so getInputText follows the most
         * recently built dialog.
         */
        private EditText input;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setInputText(String inputText) {
            this.inputText = inputText;
            return this;
        }

        public Builder setConfirmListener(DialogInterface.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public String getInputText() {
            // Before create, this returns the preset text as given; afterwards it returns the
            // field's current content trimmed of surrounding spaces.
            return input == null ? inputText : input.getText().toString().trim();
        }

        public EditDialog create() {
            final EditDialog dialog = new EditDialog(context);
            // Converts 16 dp to pixels; for example, density 2.0 gives 32 px.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            TextView nameView = new TextView(context);
            // The name line is added above the title line.
            nameView.setText(name);
            root.addView(nameView);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            root.addView(titleView);
            input = new EditText(context);
            // The phone input type brings up a phone keypad.
            input.setInputType(InputType.TYPE_CLASS_PHONE);
            input.setText(inputText);
            root.addView(input);
            LinearLayout buttons = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText(R.string.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button confirm = new Button(context);
            confirm.setText(R.string.confirm);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        // The dialog is not dismissed here, so the listener must call dismiss on
                        // the DialogInterface it receives if the dialog should close.
                        confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            buttons.addView(cancel);
            buttons.addView(confirm);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }
    }
}
