/*
 * Builds the app's dialogs through the builders of MessageDialog, EditDialog and TipDialog. The
 * two build methods that return a MessageDialog create it without showing it, and
 * buildMessageDialog returns a builder that is not yet created. The show methods create the dialog
 * and show it straight away, so they need a Context that can still show a window. Button labels
 * come either from string resources or from the caller, and a null listener is passed where no
 * extra action is wired to a button.
 */
package com.pritator.zq.platform.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;

import com.pritator.zq.platform.R;
import com.pritator.zq.platform.widget.EditDialog;
import com.pritator.zq.platform.widget.MessageDialog;
import com.pritator.zq.platform.widget.TipDialog;

public class DialogUtils {
    /**
     * The dialog comes back unshown, so the caller calls show(); the cancel button dismisses it
     * from its own listener, while the confirm button only runs confirmListener.
     */
    public static MessageDialog buildConfirmDialog(final Context context,
                                                   DialogInterface.OnClickListener confirmListener) {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.confirm_this_message);
        builder.setConfirmButton(R.string.confirm, confirmListener);
        builder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        MessageDialog myCreateDialog = builder.create();
        return myCreateDialog;
    }

    /**
     * message is passed to setTitle, title to setName and inputHint to setInputText; the builder
     * is returned without create, so the caller can set more and then build and show the dialog
     * itself.
     */
    public static EditDialog.Builder buildMessageDialog(final Context context, final String
            message, final String title, String inputHint, DialogInterface.OnClickListener listener) {

        EditDialog.Builder builder = new EditDialog.Builder(context);
        builder.setTitle(message);
        builder.setName(title);
        builder.setInputText(inputHint);
        builder.setConfirmListener(listener);
        return builder;
    }


    /**
     * Takes a SpannableString so the message can carry styled spans; btn1Text and listener1 go on
     * the confirm button, btn2Text and listener2 on the cancel button.
     */
    public static void showSpannableDialog(Context context, SpannableString message, int
            iconResId, String btn1Text, String btn2Text, DialogInterface
                                                   .OnClickListener listener1, DialogInterface
                                                   .OnClickListener listener2) {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setMessage(message);
        builder.setIconRes(iconResId);
        builder.setConfirmButton(btn1Text, listener1);
        builder.setCancelButton(btn2Text, listener2);
        MessageDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * message is passed as an Object, so TipDialog decides how to render it.
     */
    public static void showPopup(Context context, Object message) {
        new TipDialog(context, message).showTip();
    }

    /**
     * duration goes to TipDialog's constructor unchanged; this method does not interpret it.
     */
    public static void showPopupWithDuration(Context context, Object message, int duration) {
        new TipDialog(context, message, duration).showTip();
    }

    /**
     * A single button with the localized confirm label and no listener.
     */
    public static void showMessage(Context context, String message) {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setMessage(message);
        builder.setConfirmButton(R.string.confirm, null);
        MessageDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Like showMessage but runs confirmListener on the single button.
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface
            .OnClickListener confirmListener) {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setMessage(message);
        builder.setConfirmButton(R.string.confirm, confirmListener);
        MessageDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Both buttons use the localized confirm and cancel labels; either listener may be null.
     */
    public static void showConfirmCancelDialog(Context context, String message,
                                               DialogInterface.OnClickListener confirmListener,
                                               DialogInterface.OnClickListener cancelListener) {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setMessage(message);
        builder.setConfirmButton(R.string.confirm, confirmListener);
        builder.setCancelButton(R.string.cancel, cancelListener);
        MessageDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Single-button dialog whose label is supplied by the caller.
     */
    public static void showNamedButtonDialog(Context context, String message, String buttonText,
                                             DialogInterface.OnClickListener confirmListener) {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setMessage(message);
        builder.setConfirmButton(buttonText, confirmListener);
        MessageDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Two buttons whose labels are both supplied by the caller.
     */
    public static void showCustomButtonsDialog(Context context, String message,
                                               String confirmButtonTxt,
                                               String cancelButtonTxt,
                                               DialogInterface.OnClickListener confirmListener,
                                               DialogInterface.OnClickListener cancelListener) {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setMessage(message);
        builder.setConfirmButton(confirmButtonTxt, confirmListener);
        builder.setCancelButton(cancelButtonTxt, cancelListener);
        MessageDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Fills in the localized confirm label and no listener, then hands off to the five-argument
     * overload.
     */
    public static void showTitledDialog(Context context, String message, int iconResId) {
        showTitledDialog(context, message, iconResId, context.getString(R.string.confirm), null);
    }

    /**
     * Adds an icon from iconResId and sets no title.
     */
    public static void showTitledDialog(Context context, String message, int iconResId, String
            buttonText, DialogInterface.OnClickListener confirmListener) {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setMessage(message);
        builder.setIconRes(iconResId);
        builder.setConfirmButton(buttonText, confirmListener);
        MessageDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Same setup as buildConfirmDialog but with the confirm_all_message text; it is also returned
     * unshown.
     */
    public static MessageDialog buildConfirmAllDialog(final Context context,
                                                      DialogInterface.OnClickListener confirmListener) {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.confirm_all_message);
        builder.setConfirmButton(R.string.confirm, confirmListener);
        builder.setCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        MessageDialog myCreateDialog = builder.create();
        return myCreateDialog;
    }
}
