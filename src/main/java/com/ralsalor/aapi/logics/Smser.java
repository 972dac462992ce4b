/*
 * Requests SMS verification codes, either for a given value or for the current member. Each
 * request shows a sending progress through the stored Context when it starts and passes
 * result.Message to the INetCallback on both outcomes.
 */
package com.ralsalor.aapi.logics;

import android.content.Context;
import android.view.View;

import com.ralsalor.aapi.apis.ACallBack;
import com.ralsalor.aapi.apis.ApiBuilder;
import com.ralsalor.aapi.dtos.ResultInfo;
import com.ralsalor.foundation.basic.INetCallback;

public class Smser {
    Context context;

    public Smser(Context context) {
        this.context = context;
    }

    //发送手机验证码
    public void sendCode(View sender, String value, INetCallback callback) {
        // value is echoed as the second callback argument on both success and failure.
        ApiBuilder.getApi().smsSendCode(value).enqueue(new ACallBack<ResultInfo<String>>() {
            @Override
            protected void onRequest() {
                showProgress(context, "正在发送");
            }

            @Override
            protected void onSuccess(ResultInfo<String> result) {
                super.onSuccess(result);
                callback.onNetSuccess(sender, value, result.Message);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onNetFail(sender, value, result.Message);
            }
        });
    }

    //为当前会员发送验证码
    public void sendCodeForMe(View sender, INetCallback callback) {
        ApiBuilder.getApi().smsSendCodeForMe().enqueue(new ACallBack<ResultInfo<String>>() {
            @Override
            protected void onRequest() {
                showProgress(context, "正在发送");
            }

            @Override
            protected void onSuccess(ResultInfo<String> result) {
                super.onSuccess(result);
                // This call has no target value, so null goes where sendCode passes value;
                // handlers shared with sendCode must accept null.
                callback.onNetSuccess(sender, null, result.Message);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onNetFail(sender, null, result.Message);
            }
        });
    }
}
