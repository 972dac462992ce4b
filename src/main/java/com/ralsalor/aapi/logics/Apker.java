/*
 * Fetches the latest app build info from the server through the shared API with a fixed key, and
 * hands either the result or a fixed failure message to the caller's IDataCallback once the
 * enqueued request completes.
 */
package com.ralsalor.aapi.logics;

import android.content.Context;

import com.ralsalor.aapi.apis.ACallBack;
import com.ralsalor.aapi.apis.ApiBuilder;
import com.ralsalor.aapi.apis.ApiConst;
import com.ralsalor.aapi.dtos.ApkInfo;
import com.ralsalor.aapi.dtos.ResultInfo;
import com.ralsalor.foundation.basic.IDataCallback;

public class Apker
{
    Context context;


    public Apker(Context context)
    {
        this.context = context;
    }




    /**
     *
     * 获取最新版本
     *
     **/
    public void getLastApk(final IDataCallback<ApkInfo> callback)
    {
        ApiBuilder.getApi().appGet(ApiConst.api_key).enqueue(new ACallBack<ResultInfo<ApkInfo>>() {

            @Override
            protected void onSuccess(ResultInfo<ApkInfo> result)
            {
                callback.onDataSuccess(result.Data);
            }


            @Override
            protected void onError(ResultInfo result)
            {
                // The server's own message in the result is ignored here, so the caller gets this
                // same fixed text on every failure.
                callback.onDataError("获取升级信息失败");
            }
        });
    }
}
