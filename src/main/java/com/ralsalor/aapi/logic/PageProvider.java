/*
 * Lists the pages of a book and reports a page as read through the album API, relaying NCallback's
 * code, message and result to the caller. Neither call shows a progress dialog.
 */
package com.ralsalor.aapi.logic;

import android.content.Context;

import com.ralsalor.aapi.entity.BookInfo;
import com.ralsalor.aapi.entity.PageInfo;
import com.ralsalor.aapi.network.AlbumApi;
import com.ralsalor.aapi.network.ApiBuilder;
import com.ralsalor.foundation.core.DCallback;

import java.util.List;

public class PageProvider {
    AlbumApi albumApi;
    Context context;

    public PageProvider(Context context) {
        this.context = context;
        this.albumApi = ApiBuilder.getAlbumApi();
    }

    public void pageList(String bookId, final DCallback<List<PageInfo>> callback) {
        this.albumApi.pageList(bookId).enqueue(new NCallback<List<PageInfo>>() {
            @Override
            public void onResult(int code, String message, List<PageInfo> result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void pageRead(BookInfo book, PageInfo page, final DCallback<String> callback) {
        // book and page must be non-null, because their fields are read before any request exists,
        // so a null argument throws here instead of reaching the callback.
        this.albumApi.pageRead(book.SiteName, book.Id, book.Title, page.Id, page.Title).enqueue(new NCallback<String>() {
            @Override
            public void onResult(int code, String message, String result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }
}
