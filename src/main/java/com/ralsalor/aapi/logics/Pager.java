/*
 * Lists the pages of a book and reports a page view so the server can grant an award, both through
 * the shared API with enqueued callbacks. The page list reaches an IDataCallback. The view report
 * reaches an INetCallback, with the sender view and the PageInfo echoed back.
 */
package com.ralsalor.aapi.logics;

import android.content.Context;
import android.view.View;

import com.ralsalor.aapi.apis.ACallBack;
import com.ralsalor.aapi.apis.ApiBuilder;
import com.ralsalor.aapi.dtos.BookInfo;
import com.ralsalor.aapi.dtos.PageInfo;
import com.ralsalor.aapi.dtos.ResultInfo;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.INetCallback;

import java.util.List;

public class Pager
{
    Context context;

    public Pager(Context context)
    {
        this.context = context;
    }


    /**
     *
     * 获取某个图书下面的页面列表
     *
     **/
    public void listByBook(String bookId, final IDataCallback<List<PageInfo>> callback)
    {
        // Pages are fetched by book id in one reply, with no page number.
        ApiBuilder.getApi().pageList(bookId).enqueue(new ACallBack<ResultInfo<List<PageInfo>>>() {

            @Override
            protected void onSuccess(ResultInfo<List<PageInfo>> result) {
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
     * 提交页面浏览并请求奖励
     *
     **/
    public void requestAward(final View sender, final BookInfo book, final PageInfo page,final INetCallback callback)
    {
        // Dereferences book and page before the request is built, so passing null for either one
        // throws a NullPointerException here instead of reaching onError. Five fields are sent:
        // the site name, the book id and title, and the page id and title.
        ApiBuilder.getApi().pageRead(book.SiteName,book.Id,book.Title,page.Id,page.Title).enqueue(new ACallBack<ResultInfo<String>>() {

            @Override
            protected void onSuccess(ResultInfo<String> result) {
                super.onSuccess(result);
                callback.onNetSuccess(sender,page,result.Message);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onNetFail(sender,page,result.Message);
            }
        });
    }

}
