/*
 * Stores the running Application in the static Current during onCreate, so code without a Context
 * can reach it.
 */
package com.ralsalor.foundation.basic;

import android.app.Application;

/************************************************************
 * 描       述：程序入口
 ************************************************************/
public class BaseApp extends Application {
    public static BaseApp Current;

    @Override
    public void onCreate() {
        super.onCreate();
        Current = this;
    }
}
