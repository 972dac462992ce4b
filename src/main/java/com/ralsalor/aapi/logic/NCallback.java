/*
 * Base Retrofit callback that turns each response or transport failure into one onResult call
 * carrying an int code, a message and a result, where 0 means success. Subclasses override
 * onResult and call super first so that any progress dialog is dismissed. They may also override
 * onRequesting to open a dialog through showLoading, which happens in the constructor.
 */
package com.ralsalor.aapi.logic;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.ralsalor.aapi.entity.ResultInfo;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.core.Logs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NCallback<E> implements Callback<ResultInfo<E>> {

    /**
     * These local codes mark a transport failure and an empty body; being nonzero, callers treat
     * them as errors just like server codes.
     */
    static final int error_fail = 1001;
    static final int error_null = 1002;
    static final String msg_fail = "请求的服务不可用，请稍后再试";
    static final String msg_null = "请求的服务异常，请稍后再试";

    protected ProgressDialog dialog;

    public NCallback() {
        this.onRequesting();
    }

    @Override
    public final void onResponse(Call<ResultInfo<E>> call, Response<ResultInfo<E>> response) {
        ResultInfo<E> result = response.body();
        // Retrofit leaves the body null for non-2xx replies, so HTTP errors arrive here as
        // error_null.
        if (result == null) {
            onResult(error_null, msg_null, null);
            return;
        }
        // A nonzero server Error becomes the code, with the server's Message; Data is dropped.
        if (result.Error != 0) {
            onResult(result.Error, result.Message, null);
            return;
        }
        onResult(0, result.Message, result.Data);
    }

    @Override
    public final void onFailure(Call<ResultInfo<E>> call, Throwable t) {
        t.printStackTrace();
        onResult(error_fail, msg_fail, null);
    }

    public void onResult(int code, String message, E result) {
        this.dismissLoading();
        if (code != 0) {
            Logs.debug(message);
        }
    }

    protected void onRequesting() {

    }

    protected final void showMessage(Context context, String message) {
        if (context == null) return;
        Dialoger.alert(context, message);
    }

    protected final void showLoading(Context context, String message) {
        if (context == null) return;
        if (TextUtils.isEmpty(message)) return;
        // Each call replaces the field, so dismissLoading only dismisses the most recent dialog.
        this.dialog = new ProgressDialog(context);
        this.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setMessage(message);
        this.dialog.setProgress(3);
        this.dialog.show();
    }

    protected final void dismissLoading() {
        if (this.dialog == null) return;
        this.dialog.setProgress(100);
        this.dialog.dismiss();
    }
}
