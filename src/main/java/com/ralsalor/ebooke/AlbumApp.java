/*
 * Initializes the app's shared services at process start, in order: the foundation core, the API
 * network builder, then Bugly crash reporting. Each step has its own try block, so a failure is
 * only logged and the later steps still run.
 */
package com.ralsalor.ebooke;

import android.app.Application;

import com.ralsalor.aapi.network.ApiBuilder;
import com.ralsalor.foundation.core.App;
import com.ralsalor.foundation.core.Logs;
import com.tencent.bugly.crashreport.CrashReport;

public class AlbumApp extends Application {

    @Override
    public void onCreate() {

        super.onCreate();

        try{
            App.Init(this);
        } catch(Exception ex) {
            Logs.debug(ex);
        }
        try{
            ApiBuilder.init(this);
        } catch(Exception ex) {
            Logs.debug(ex);
        }
        try {
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        } catch(Exception ex) {
            Logs.debug(ex);
        }
    }
}
