/*
 * Base Retrofit callback that sorts every finished call into one of two hooks. A response whose
 * body is present and has Error equal to 0 goes to onSuccess. A missing body, a nonzero Error or a
 * transport failure goes to onError with a ResultInfo describing it. Subclasses override
 * onRequest, onSuccess and onError; the base onSuccess and onError close the dialog opened by
 * showProgress, so overrides should call super or the dialog stays on screen.
 */
package com.ralsalor.aapi.apis;

import android.app.ProgressDialog;
import android.content.Context;

import com.ralsalor.aapi.dtos.ResultInfo;
import com.ralsalor.foundation.basic.Logger;
import com.ralsalor.foundation.util.ConvertUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ACallBack<E extends ResultInfo> implements Callback<E> {
    protected Gson gson = new GsonBuilder().setLenient().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    //构造
    public ACallBack(){
        // Runs during construction, before any subclass field initialisers, so an override must
        // not rely on its own fields being set yet.
        onRequest();
    }

    /**
     * 响应成功
     * @param call
     * @param response
     */
    @Override
    public final void onResponse(Call<E> call, Response<E> response){
        // Retrofit gives a null body for non-2xx HTTP statuses as well as for empty ones, so both
        // cases become error code 1002.
        E result = response.body();
        if(result == null){
            onError(nullResult(call));
        }
        else if(result.Error != 0){
            onError(result);
        }
        else{
            onSuccess(result);
        }
    }

    /**
     * 响应失败
     * @param call
     * @param t
     */
    @Override
    public final void onFailure(Call<E> call, Throwable t){
        Logger.debug(ConvertUtil.ToString(call.request().url().url()));
        Logger.debug(t.getMessage());
        // Network and conversion failures reach onError as code 1001; the Throwable itself is only
        // logged, never passed on.
        onError(errorResult(call));
    }

    /**
     * 执行请求
     */
    protected void onRequest(){

    }

    /**
     * 请求成功
     * @param result
     */
    protected void onSuccess(E result){
        dismissProgress();
    }

    /**
     * 请求错误
     */
    protected void onError(ResultInfo result){
        Logger.debug(result);
        dismissProgress();
    }

    protected ProgressDialog dialog;
    protected final void showProgress(Context context, String message) {

        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        dialog.setProgress(3);
        dialog.show();

    }
    /**
     * Does nothing if showProgress was never called, so the base hooks can call it
     * unconditionally.
     */
    protected final void dismissProgress(){
        if(dialog == null){
            return;
        }
        dialog.setProgress(100);
        dialog.dismiss();
    }

    protected static final int error_code_fail = 1001;
    protected static final int error_code_null = 1002;

    protected static final String error_msg_fail = "请求的服务不可用，请稍后再试";
    protected static final String error_msg_null = "请求的服务异常，请稍后再试";

    private ResultInfo<String> errorResult(Call<E> call){
        ResultInfo<String> result = new ResultInfo<>();
        result.Error = error_code_fail;
        result.Message = error_msg_fail;
        return result;
    }

    private ResultInfo<String> nullResult(Call<E> call){
        ResultInfo<String> result = new ResultInfo<>();
        result.Error = error_code_null;
        result.Message = error_msg_null;
        return result;
    }

}
