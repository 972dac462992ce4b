/*
 * A BookListView that lists one site's books with its own item layout. Setting the site name loads
 * from skip 0, and each load passes the fetched data to setData only on success.
 */
package com.ralsalor.ebooke.book;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralsalor.ebooke.R;

public class SiteBookListView extends BookListView {
    protected String siteName = "";

    public SiteBookListView(Context context) {
        super(context);
    }

    public SiteBookListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Integer getItemLayoutId() {
        return R.layout.sitebook_item;
    }

    public void setSiteName(String name) {
        siteName = name;
        loadData(0);
    }

    @Override
    public void loadData(int skip) {
        // No request is made until setSiteName supplies a non-empty name.
        if (TextUtils.isEmpty(siteName)) return;

        bookProvider.bookListBySite(siteName, skip, (code, msg, data) -> {
            // A non-zero code is ignored and the current list stays.
            if (code == 0) setData(data);
        });
    }
}
