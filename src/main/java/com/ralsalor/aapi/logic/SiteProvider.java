/*
 * Reads sites from the album API, either one by name or a page at a time by category and search,
 * and marks a site as favorite. Each method issues one asynchronous request and passes NCallback's
 * normalized code, message and result to the caller, with a null result whenever code is nonzero.
 * No progress dialog is shown.
 */
package com.ralsalor.aapi.logic;

import android.content.Context;

import com.ralsalor.aapi.entity.SiteInfo;
import com.ralsalor.aapi.network.AlbumApi;
import com.ralsalor.aapi.network.ApiBuilder;
import com.ralsalor.foundation.core.DCallback;

import java.util.List;

public class SiteProvider {
    AlbumApi albumApi;
    Context context;

    public SiteProvider(Context context) {
        this.context = context;
        this.albumApi = ApiBuilder.getAlbumApi();
    }

    /**
     * Looks the site up by name, not id, as bookListBySite also does.
     */
    public void siteGet(String siteName, final DCallback<SiteInfo> callback) {
        this.albumApi.siteGet(siteName).enqueue(new NCallback<SiteInfo>() {
            @Override
            public void onResult(int code, String message, SiteInfo result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    /**
     * category and search are sent as given. Requests 30 sites per call, starting at skip.
     */
    public void siteList(int category, String search, int skip, final DCallback<List<SiteInfo>> callback) {
        this.albumApi.siteList(category, search, skip, 30).enqueue(new NCallback<List<SiteInfo>>() {
            @Override
            public void onResult(int code, String message, List<SiteInfo> result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

    public void siteFavorite(final String siteId, final DCallback<String> callback) {
        // Favorites a site by siteId, while siteGet looks a site up by name; the returned String
        // is the server's Data and is null on failure.
        this.albumApi.siteFavorite(siteId).enqueue(new NCallback<String>() {
            @Override
            public void onResult(int code, String message, String result) {
                super.onResult(code, message, result);
                callback.onResult(code, message, result);
            }
        });
    }

}
