/*
 * Wraps the book endpoints of the shared API: fetching one book, searching books or listing them
 * by site page by page, and marking a book as a favorite. Every request is enqueued. Fetch and
 * list results go to an IDataCallback as Data or as the server Message. The favorite action
 * reports through an INetCallback that also gets back the sender view and item id, so the caller
 * can update that control.
 */
package com.ralsalor.aapi.logics;

import android.content.Context;
import android.view.View;

import com.ralsalor.aapi.apis.ACallBack;
import com.ralsalor.aapi.apis.ApiBuilder;
import com.ralsalor.aapi.dtos.BookInfo;
import com.ralsalor.aapi.dtos.ResultInfo;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.INetCallback;

import java.util.List;

public class Booker
{
    /**
     * Held so a callback can show a progress indicator against it; getById reaches it through
     * Booker.this.context.
     */
    Context context;

    public Booker(Context context)
    {
        this.context = context;
    }



    /**
     *
     * 获取图书
     *
     **/
    public void getById(String bookId, final IDataCallback<BookInfo> callback)
    {
        ApiBuilder.getApi().bookGet(bookId).enqueue(new ACallBack<ResultInfo<BookInfo>>() {

            // Runs before the request is sent and shows a progress indicator with a loading
            // message; in this class only getById does this, so the list calls load without one.
            @Override
            protected void onRequest()
            {
                showProgress(Booker.this.context,"正在加载画册");
            }


            @Override
            protected void onSuccess(ResultInfo<BookInfo> result) {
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
    public void search(int type,String search,int page ,final IDataCallback<List<BookInfo>> callback)
    {
        // Type, search text and page are passed straight through, with a fixed 20 after the page.
        ApiBuilder.getApi().bookList(type,search,page,20).enqueue(new ACallBack<ResultInfo<List<BookInfo>>>() {

            @Override
            protected void onSuccess(ResultInfo<List<BookInfo>> result) {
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
     * 收藏画册
     *
     **/
    public void favoriteBook(final View sender,final String itemId,final INetCallback callback)
    {
        ApiBuilder.getApi().bookFavorite(itemId).enqueue(new ACallBack<ResultInfo<String>>() {

            @Override
            protected void onSuccess(ResultInfo<String> result) {
                super.onSuccess(result);
                // Echoes the sender and itemId back with the server's message, so the caller knows
                // which control and item the reply belongs to.
                callback.onNetSuccess(sender,itemId,result.Message);
            }

            @Override
            protected void onError(ResultInfo result) {
                super.onError(result);
                callback.onNetFail(sender,itemId,result.Message);
            }
        });
    }




    /**
     *
     * 获取某站点下面的图书
     *
     **/
    public void listBySite(String siteName, int page, final IDataCallback<List<BookInfo>> callback)
    {
        // Same result handling as search, but filtered by site name instead of by type and search
        // text, again with a fixed 20.
        ApiBuilder.getApi().bookListBySite(siteName,page,20).enqueue(new ACallBack<ResultInfo<List<BookInfo>>>() {

            @Override
            protected void onSuccess(ResultInfo<List<BookInfo>> result) {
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
