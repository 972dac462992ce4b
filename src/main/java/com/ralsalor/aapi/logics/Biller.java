/*
 * Runs paged searches over two bill lists, award records and cash records, through the shared API.
 * Each call is enqueued and reports back through an IDataCallback. Both methods follow one
 * pattern: the base ACallBack handler runs first, then Data is passed on success or the server
 * Message on error.
 */
package com.ralsalor.aapi.logics;

import android.content.Context;

import com.ralsalor.aapi.apis.ACallBack;
import com.ralsalor.aapi.apis.ApiBuilder;
import com.ralsalor.aapi.dtos.BillInfo;
import com.ralsalor.aapi.dtos.CashInfo;
import com.ralsalor.aapi.dtos.ResultInfo;
import com.ralsalor.foundation.basic.IDataCallback;

import java.util.List;

public class Biller
{
    Context context;

    public Biller(Context context)
    {
        this.context = context;
    }

    /**
     *
     * 搜索
     *
     **/
    public void searchAward(String search,int page ,final IDataCallback<List<BillInfo>> callback)
    {
        // A fixed 30 follows the page number, so the caller chooses only the search text and the
        // page.
        ApiBuilder.getApi().billListAward(search,page,30).enqueue(new ACallBack<ResultInfo<List<BillInfo>>>() {

            @Override
            protected void onSuccess(ResultInfo<List<BillInfo>> result) {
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
     * 搜索
     *
     **/
    public void searchCash(String search,int page ,final IDataCallback<List<CashInfo>> callback)
    {
        // Same call shape as searchAward, but against the cash list, yielding CashInfo items with
        // the same fixed 30.
        ApiBuilder.getApi().billListCashs(search,page,30).enqueue(new ACallBack<ResultInfo<List<CashInfo>>>() {

            @Override
            protected void onSuccess(ResultInfo<List<CashInfo>> result) {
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
