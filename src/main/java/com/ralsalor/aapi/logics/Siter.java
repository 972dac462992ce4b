/*
 * Fetches, searches and follows sites through the shared api and hands each result to the caller's
 * callback. It keeps no api field and calls ApiBuilder.getApi() on every request. The stored
 * Context is used only for the progress shown while a single site loads.
 */
package com.ralsalor.aapi.logics;

import android.content.Context;
import android.view.View;

import com.ralsalor.aapi.apis.ACallBack;
import com.ralsalor.aapi.apis.ApiBuilder;
import com.ralsalor.aapi.dtos.ResultInfo;
import com.ralsalor.aapi.dtos.SiteInfo;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.INetCallback;

import java.util.List;

public class Siter {
    Context context;

    public Siter(Context context) {
        this.context = context;
    }

    //查询单个站点
    public void getBy(String siteId, IDataCallback<SiteInfo> callback) {
        // Only this lookup overrides onRequest, so only it shows a loading progress; search and
        // favoriteCompany run without one.
        ApiBuilder.getApi().siteGet(siteId).enqueue(new ACallBack<ResultInfo<SiteInfo>>() {
            @Override
            protected void onRequest() {
                showProgress(context, "正在加载站点信息");
            }

            @Override
            protected void onSuccess(ResultInfo<SiteInfo> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }

    //搜索站点
    public void search(int category, String keyword, int skip, IDataCallback<List<SiteInfo>> callback) {
        // The page size is fixed at 30 and passed after skip, while category and keyword are sent
        // unchanged.
        ApiBuilder.getApi().siteList(category, keyword, skip, 30).enqueue(new ACallBack<ResultInfo<List<SiteInfo>>>() {
            @Override
            protected void onSuccess(ResultInfo<List<SiteInfo>> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onDataError(result.Message);
            }
        });
    }

    //关注站点
    public void favoriteCompany(View sender, String siteName, INetCallback callback) {
        // siteName is reported to both callbacks as the id, so one handler shared by several
        // follow buttons can tell which site answered.
        ApiBuilder.getApi().siteFavorite(siteName).enqueue(new ACallBack<ResultInfo<String>>() {
            @Override
            protected void onSuccess(ResultInfo<String> result) {
                super.onSuccess(result);
                callback.onNetSuccess(sender, siteName, result.Message);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onNetFail(sender, siteName, result.Message);
            }
        });
    }
}
