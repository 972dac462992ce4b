/*
 * Keeps the app token in static state. init loads the stored token from Settings and schedules a
 * repeating refresh on a shared Timer, getToken reads the in-memory copy, and saveToken updates
 * both memory and Settings. refreshToken asks the server for a new token signed with the current
 * time and stores it through saveToken on success. Until init or saveToken runs, getToken returns
 * an empty string.
 */
package com.ralsalor.aapi.logics;

import android.app.Application;

import com.ralsalor.aapi.apis.ACallBack;
import com.ralsalor.aapi.apis.ApiBuilder;
import com.ralsalor.aapi.apis.ApiConst;
import com.ralsalor.aapi.dtos.ResultInfo;
import com.ralsalor.foundation.basic.INetCallback;
import com.ralsalor.foundation.basic.Settings;
import com.ralsalor.foundation.util.EncryptUtil;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class Tokener {
    /**
     * Guards init so that repeated calls neither reload the token nor schedule a second task on
     * tokenTimer.
     */
    private static boolean isInit = false;
    /**
     * A single java.util.Timer created with the class; its tasks run on the timer's own background
     * thread.
     */
    private static Timer tokenTimer = new Timer();
    private static String tokenInfo = "";

    //初始化
    public static void init(Application app) {
        if (isInit) return;
        //init token
        tokenInfo = Settings.getAppToken();

        //refresh token each 1 hour
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // A scheduled refresh has no caller to notify, so it passes a null listener.
                refreshToken(null);
            }
        };
        // ApiConst.token_interval = 3,600,000 ms. The first refresh runs one hour after init, not
        // immediately, so until then the stored token is used as is.
        tokenTimer.schedule(timerTask, ApiConst.token_interval, ApiConst.token_interval);

        isInit = true;
    }

    //保存或更新 TOKEN
    public static void saveToken(String token) {
        tokenInfo = token;
        Settings.setAppToken(tokenInfo);
    }

    //获取 TOKEN
    public static String getToken(){
        return tokenInfo;
    }

    //通过服务器刷新 TOKEN
    public static void refreshToken(INetCallback listener) {
        // The signature is the SHA-1 of the millisecond timestamp string followed by the api
        // secret. The same time string is sent beside it, so the signature changes on every call.
        String id = ApiConst.api_key;
        String time = String.valueOf(new Date().getTime());
        String signature = EncryptUtil.sha1(time + ApiConst.api_secret);
        ApiBuilder.getApi().tokenVerify(id, time, signature)
                .enqueue(new ACallBack<ResultInfo<String>>() {
                    @Override
                    protected void onSuccess(ResultInfo<String> result) {
                        super.onSuccess(result);

                        // A successful verify replaces the token in memory and in Settings before
                        // the listener, if any, is told.
                        saveToken(result.Data);

                        if (listener != null)
                            listener.onNetSuccess(null, null, result.Message);
                    }

                    @Override
                    protected void onError(ResultInfo result) {
                        super.onError(result);

                        if (listener != null)
                            listener.onNetFail(null, null, result.Message);
                    }
                });
    }
}
