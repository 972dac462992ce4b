/*
 * Wraps the album API's book calls: fetching one book, listing books by category and search or by
 * site name, and marking a book as favorite. Each method enqueues one request and relays
 * NCallback's normalized code, message and result to the caller's DCallback without showing a
 * dialog.
 */
package com.ralsalor.aapi.logic;

import android.content.Context;

import com.ralsalor.aapi.entity.BookInfo;
import com.ralsalor.aapi.network.AlbumApi;
import com.ralsalor.aapi.network.ApiBuilder;
import com.ralsalor.foundation.core.DCallback;

import java.util.List;

public class BookProvider {
    AlbumApi albumApi;
    Context context;

    public BookProvider(Context context) {
        this.context = context;
        this.albumApi = ApiBuilder.getAlbumApi();
    }

    public void bookGet(String bookId, final DCallback<BookInfo> callback) {
        this.albumApi.bookGet(bookId).enqueue(new NCallback<BookInfo>() {
            @Override
            public void onResult(int code, String message, BookInfo result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void bookList(int category, String search, int skip, final DCallback<List<BookInfo>> callback) {
        // Book lists use a page size of 20, smaller than the 30 used by the bill, fund and site
        // lists.
        this.albumApi.bookList(category, search, skip, 20).enqueue(new NCallback<List<BookInfo>>() {
            @Override
            public void onResult(int code, String message, List<BookInfo> result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void bookFavorite(final String bookId, final DCallback<String> callback) {
        // The String result is whatever Data the server returns; on any failure it is null and
        // code is nonzero.
        this.albumApi.bookFavorite(bookId).enqueue(new NCallback<String>() {
            @Override
            public void onResult(int code, String message, String result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void bookListBySite(String siteName, int skip, final DCallback<List<BookInfo>> callback) {
        // Selects books by site name rather than by an id, with the same page size of 20 as
        // bookList.
        this.albumApi.bookListBySite(siteName, skip, 20).enqueue(new NCallback<List<BookInfo>>() {
            @Override
            public void onResult(int code, String message, List<BookInfo> result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }
}
