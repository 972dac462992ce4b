/*
 * Manages the sites owned by the current user through the shared API. It lists them, reads one,
 * pages its visit logs and lists its regions, and it sends the actions that enable the award, put
 * the site online, start a shop and reset the award. Reads deliver Data or the server Message to
 * an IDataCallback. Actions deliver the server Message to an INetCallback, together with the
 * sender view and site name they were called with. Every call is enqueued, and every onSuccess and
 * onError override calls the base ACallBack handler before forwarding.
 */
package com.ralsalor.aapi.logics;

import android.content.Context;
import android.view.View;

import com.ralsalor.aapi.apis.ACallBack;
import com.ralsalor.aapi.apis.ApiBuilder;
import com.ralsalor.aapi.dtos.MySiteInfo;
import com.ralsalor.aapi.dtos.MySiteLogInfo;
import com.ralsalor.aapi.dtos.RegionInfo;
import com.ralsalor.aapi.dtos.ResultInfo;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.INetCallback;

import java.util.List;

public class MySiter
{

    /**
     * Read only by resetAward, which shows its progress indicator on it.
     */
    Context context;

    public MySiter(Context context)
    {
        this.context = context;
    }

    /**
     *
     * 我的站点列表
     *
     **/
    public void listMySite(int page ,final IDataCallback<List<MySiteInfo>> callback)
    {
        // Only the page varies; a fixed 30 follows it.
        ApiBuilder.getApi().mySiteList(page,30).enqueue(new ACallBack<ResultInfo<List<MySiteInfo>>>() {

            @Override
            protected void onSuccess(ResultInfo<List<MySiteInfo>> result) {
                super.onSuccess(result);
                callback.onDataSuccess(result.Data);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                // result.Message is forwarded as the error text, whatever the server put there.
                callback.onDataError(result.Message);
            }
        });
    }


    /**
     *
     * 开启奖励功能
     *
     **/
    public void enableAward(final View sender,final String siteName,final INetCallback callback)
    {
        // The site name is both the request argument and the item echoed back, so a screen listing
        // several sites can match each reply to its row.
        ApiBuilder.getApi().mySiteEnableAward(siteName).enqueue(new ACallBack<ResultInfo<String>>() {

            @Override
            protected void onSuccess(ResultInfo<String> result) {
                super.onSuccess(result);
                // The message comes from the server's reply; this class adds no text of its own.
                callback.onNetSuccess(sender,siteName,result.Message);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onNetFail(sender,siteName,result.Message);
            }
        });
    }

    /**
     *
     * 站点上线
     *
     **/
    public void onlineSite(final View sender,final String siteName,final INetCallback callback)
    {
        // Same flow as enableAward, but with the online endpoint; no progress indicator is shown
        // while it runs.
        ApiBuilder.getApi().mySiteOnline(siteName).enqueue(new ACallBack<ResultInfo<String>>() {

            @Override
            protected void onSuccess(ResultInfo<String> result) {
                super.onSuccess(result);
                callback.onNetSuccess(sender,siteName,result.Message);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onNetFail(sender,siteName,result.Message);
            }
        });
    }


    /**
     *
     * 开启店铺
     *
     **/
    public void startShop(final View sender,final String siteName,final INetCallback callback)
    {
        // Same flow again for starting the shop; the sender is passed through untouched and is not
        // disabled.
        ApiBuilder.getApi().mySiteStartShop(siteName).enqueue(new ACallBack<ResultInfo<String>>() {

            @Override
            protected void onSuccess(ResultInfo<String> result) {
                super.onSuccess(result);
                callback.onNetSuccess(sender,siteName,result.Message);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onNetFail(sender,siteName,result.Message);
            }
        });
    }



    /**
     *
     * 重置奖励
     *
     **/
    public void resetAward(final View sender, final String siteName, final INetCallback callback)
    {
        ApiBuilder.getApi().mySiteResetAward(siteName).enqueue(new ACallBack<ResultInfo<String>>() {

            @Override
            protected void onRequest()
            {
                showProgress(MySiter.this.context,"正在提交");
            }

            @Override
            protected void onSuccess(ResultInfo<String> result) {
                super.onSuccess(result);
                callback.onNetSuccess(sender,siteName,result.Message);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onNetFail(sender,siteName,result.Message);
            }
        });
    }


    /**
     *
     * 查询某个站点
     *
     **/
    public void getBy(String siteName, final IDataCallback<MySiteInfo> callback)
    {
        // Looks up one site by name and returns the single MySiteInfo in Data.
        ApiBuilder.getApi().mySiteGet(siteName).enqueue(new ACallBack<ResultInfo<MySiteInfo>>() {

            @Override
            protected void onSuccess(ResultInfo<MySiteInfo> result) {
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





    /**
     *
     * 获取访问记录
     *
     **/
    public void listLogs(String siteName, int page, final IDataCallback<List<MySiteLogInfo>> callback)
    {
        // Logs are paged per site with a fixed 30 after the page number, the same as listMySite.
        ApiBuilder.getApi().mySiteListLog(siteName,page,30).enqueue(new ACallBack<ResultInfo<List<MySiteLogInfo>>>() {

            @Override
            protected void onSuccess(ResultInfo<List<MySiteLogInfo>> result) {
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


    /**
     *
     * 站点的区域列表
     *
     **/
    public void listRegions(String siteName, final IDataCallback<List<RegionInfo>> callback)
    {
        // No page argument is sent, so the reply's list is passed on as a whole.
        ApiBuilder.getApi().mySiteListRegion(siteName).enqueue(new ACallBack<ResultInfo<List<RegionInfo>>>() {

            @Override
            protected void onSuccess(ResultInfo<List<RegionInfo>> result) {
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

}
