/*
 * Static helpers that build and show toasts, a spinner progress dialog, message alerts, confirm
 * dialogs, single-choice lists and custom-view dialogs. Every alert and confirm overload ends in
 * the four-argument confirm. That method adds the "确定" button only for a non-null confirm listener
 * and the "取消" button only for a non-null cancel listener. Resource-id overloads look up the
 * string first, and the default listeners only dismiss the dialog. Each method shows its UI
 * immediately; where a dialog is returned, dismissing it is left to the caller.
 */
package com.ralsalor.foundation.core;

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

/**
 * toast    ： 加载吐丝提示.
 * progress ： 加载进度条对话框.
 * alert    ： 显示消息对话框.
 * confirm  ： 确认提示对话框功能.
 * showRadio： 加载单选对话框.
 */
public class Dialoger {


    /**
     * Toast 提示.
     *
     * @param activity .
     * @param resId    .
     */
    public static void toast(Context activity, int resId) {
        toast(activity, activity.getString(resId));
    }

    /**
     * 显示吐丝
     *
     * @param msg
     */
    public static void toast(Context activity, String msg) {
        Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /**
     * 显示进度对话框
     *
     * @param cancelable 是否可以取消
     * @param message    消息
     */
    public static ProgressDialog progress(Context activity, boolean cancelable, String message) {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); //圆形进度
        progress.setCancelable(cancelable);
        // cancelable only controls the back key; taps outside the dialog never close it.
        progress.setCanceledOnTouchOutside(false);
        progress.setMessage(message);
        progress.setProgress(3);
        progress.show();
        return progress;
    }

    /**
     * 显示对话框
     *
     * @param activity
     * @param resid
     */
    public static void alert(Context activity, final int resid) {
        DialogInterface.OnClickListener onConfirm = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        // Pairs the text with a listener that only dismisses, so the alert closes on its single
        // button.
        alert(activity, activity.getString(resid), onConfirm);
    }

    /**
     * 显示带有处理事件的对话框
     *
     * @param activity
     * @param resid
     * @param onConfirm
     */
    public static void alert(Context activity, final int resid, DialogInterface.OnClickListener onConfirm) {
        alert(activity, activity.getString(resid), onConfirm);
    }

    /**
     * 显示详情对话框
     *
     * @param activity
     * @param message
     */
    public static void alert(Context activity, final CharSequence message) {
        DialogInterface.OnClickListener onConfirm = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        alert(activity, message, onConfirm);
    }

    /**
     * 显示带有处理事件的对话框
     *
     * @param activity
     * @param message
     * @param onConfirm
     */
    public static void alert(Context activity, final CharSequence message, DialogInterface.OnClickListener onConfirm) {
        // A null cancel listener means confirm adds no negative button, which is what makes this a
        // one-button alert.
        confirm(activity, message, onConfirm, null);
    }

    /**
     * 确认提示对话框.
     *
     * @param activity  .
     * @param resid     .
     * @param onConfirm .
     */
    public static void confirm(Context activity, final Integer resid, DialogInterface.OnClickListener onConfirm) {
        DialogInterface.OnClickListener onCancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface v, int which) {
                v.dismiss();
            }
        };
        // resid is unboxed by getString, so a null Integer throws NullPointerException here.
        confirm(activity, activity.getString(resid), onConfirm, onCancel);
    }

    public static void confirm(Context activity, final CharSequence message, DialogInterface.OnClickListener onConfirm) {
        DialogInterface.OnClickListener onCancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface v, int which) {
                v.dismiss();
            }
        };
        confirm(activity, message, onConfirm, onCancel);
    }

    /**
     * 显示确认框
     *
     * @param onConfirm
     * @param context
     * @param message
     */
    public static void confirm(Context context, CharSequence message, DialogInterface.OnClickListener onConfirm, DialogInterface.OnClickListener onCancel) {
        // 构造器
        AlertDialog.Builder aDialog = new AlertDialog.Builder(context);
        // 基本设置
        aDialog.setMessage(message);
        // 确定
        if (onConfirm != null) {
            // The button labels are fixed strings in code, not resources, so they do not change
            // with the device locale.
            aDialog.setPositiveButton("确定", onConfirm);
        }
        // 取消
        if (onCancel != null) {
            aDialog.setNegativeButton("取消", onCancel);
        }
        // 显示
        aDialog.create().show();
    }


    /**
     * 单选对话框.
     *
     * @param activity
     * @param items
     */
    public static void showRadio(Activity activity, String title, String[] items, DialogInterface.OnClickListener onConfirm) {
        // Shows no message and preselects the first item.
        showRadio(activity, title, null, items, 0, onConfirm);
    }


    /**
     * 单选对话框.
     *
     * @param activity
     * @param items
     */
    public static void showRadio(Activity activity, String title, String message, String[] items, int selectIndex, DialogInterface.OnClickListener onConfirm) {
        // The listener receives the tapped item's index as which; tapping an item does not close
        // the dialog, so the listener must dismiss it itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        if (!TextUtils.isEmpty(message)) builder.setMessage(message);
        //设置单选框
        builder.setSingleChoiceItems(items, selectIndex, onConfirm);
        builder.create();
        builder.show();
    }

    /**
     * 显示自定义视图
     *
     * @param activity
     */
    public static AlertDialog showCustom(Activity activity, String title, int layout) {
        // Defaults to showing the "确定" button and passing no callback.
        return showCustom(activity, title, layout, true, null);
    }

    /**
     * 显示自定义视图
     *
     * @param activity
     */
    public static AlertDialog showCustom(Activity activity, String title, int layout, DialogCallback callback) {
        return showCustom(activity, title, layout, true, callback);
    }

    /**
     * 显示自定义视图
     *
     * @param activity
     */
    public static AlertDialog showCustom(Activity activity, String title, int layout, boolean isConfirm, DialogCallback callback) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent, so the layout_ attributes on the layout's root element are
        // not applied.
        View view = inflater.inflate(layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setView(view);
        if (isConfirm) builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();

        //视图事件处理回调
        if (callback != null) callback.onCreate(view);
        // The callback has already run with the inflated view (not the dialog), so it can wire up
        // the views before they become visible.
        dialog.show();
        return dialog;
    }
}
