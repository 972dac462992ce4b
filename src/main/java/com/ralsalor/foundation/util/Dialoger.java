/*
 * Static helpers that show toasts, a spinner progress dialog, message dialogs, a single-choice
 * list and dialogs built around an inflated custom view. Every alert and confirm overload ends in
 * the four-argument confirm. alert passes no cancel listener, so only the positive button appears,
 * while the shorter confirm overloads add a cancel button that only dismisses. Every dialog built
 * here is shown at once; only progress and showCustom return theirs, so the caller can dismiss
 * them later.
 */
package com.ralsalor.foundation.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class Dialoger {

    public static void toast(Context context, @StringRes int messageId) {
        toast(context, context.getString(messageId));
    }

    /**
     * Shows a long toast, centred horizontally with no offset.
     */
    public static void toast(final Context context, String message) {
        final Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * The returned dialog is already showing, and the caller must dismiss it. Touching outside
     * never cancels it; cancel decides only whether the back key cancels it.
     */
    public static ProgressDialog progress(Context context, boolean cancel, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(cancel);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
        progressDialog.setProgress(3);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * When the caller gives no listener, the positive button just closes the dialog.
     */
    public static void alert(Context context, int messageId) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        confirm(context, context.getString(messageId), listener, null);
    }


    public static void alert(Context context, int messageId, DialogInterface.OnClickListener listener) {
        confirm(context, context.getString(messageId), listener, null);
    }

    public static void alert(Context context, CharSequence message) {
        confirm(context, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }, null);
    }

    public static void alert(Context context, CharSequence message, DialogInterface.OnClickListener listener) {
        confirm(context, message, listener, null);
    }

    public static void confirm(Context context, Integer messageId, DialogInterface.OnClickListener listener) {
        confirm(context, context.getString(messageId), listener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    public static void confirm(Context context, CharSequence message, DialogInterface.OnClickListener listener) {
        confirm(context, message, listener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Each button is added only when its listener is non-null, so with both listeners null the
     * dialog shows the message and no buttons. The listeners receive BUTTON_POSITIVE or
     * BUTTON_NEGATIVE as which.
     */
    public static void confirm(Context context, CharSequence message, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        dialogBuilder.setMessage(message);

        if (confirmListener != null) {
            dialogBuilder.setPositiveButton("确定", confirmListener);
        }

        if (cancelListener != null) {
            dialogBuilder.setNegativeButton("取消", cancelListener);
        }

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }


    public static void showRadio(Activity context, String title, String[] data, DialogInterface.OnClickListener onClickOk) {

        showRadio(context, title, null, data, 0, onClickOk);
    }

    /**
     * onClickOk fires on every item tap, with which set to the tapped index. No OK button is
     * added, so the list stays open unless the listener dismisses it. defaultIndex is pre-checked,
     * and -1 checks nothing.
     */
    public static void showRadio(Activity context, String title, String message, String[] data, int defaultIndex, DialogInterface.OnClickListener onClickOk) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        builder.setSingleChoiceItems(data, defaultIndex, onClickOk);

        builder.create();
        builder.show();
    }

    /**
     * Both short overloads keep the confirm button, which only dismisses the dialog.
     */
    public static AlertDialog showCustom(Activity context, String title, int viewId){
        return showCustom(context,title,viewId,true,null);
    }

    public static AlertDialog showCustom(Activity context, String title, int viewId, DialogCallback callback){
        return showCustom(context,title,viewId,true,callback);
    }

    /**
     * The layout is inflated without a parent and set as the dialog's content. callback receives
     * it after create and before show, so its views can be looked up and filled before the dialog
     * first appears.
     */
    public static AlertDialog showCustom(Activity context, String title, int viewId, boolean hasConfirm, final DialogCallback callback) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(viewId, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);

        builder.setView(view);

        if (hasConfirm) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                }
            });
        }

        AlertDialog dialog = builder.create();
        if (callback != null) {
            callback.onCreate(view);
        }
        dialog.show();
        return dialog;
    }
}
