/*
 * BookInfoListView variant that lists one site's books. It uses the sitebook_item row layout and
 * replaces the category search with Booker.listBySite, paging by the same item-count offset. Until
 * setSiteName provides a name, loadData sends no request, so inflation and refresh fetch nothing.
 */
package com.ralsalor.ebooke.book;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsalor.ebooke.R;

public class SiteBookInfoListView extends BookInfoListView {


    protected String siteName = "";

    public SiteBookInfoListView(@NonNull Context context) {
        super(context);
    }

    public SiteBookInfoListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SiteBookInfoListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Integer getItemLayout() {
        return R.layout.sitebook_item;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
        // Rows of another site go first, so the new site is listed from offset 0.
        listAdapter.clear();
        loadData();
    }

    @Override
    public void loadData() {
        // An empty name skips the request, which covers the load from onFinishInflate that comes
        // before setSiteName.
        if (TextUtils.isEmpty(siteName)) return;
        // The inherited offset rule applies: with 10 site books shown, the next page starts at 10.
        int skip = listAdapter.getItemCount();
        booker.listBySite(siteName, skip, this);
    }

}
