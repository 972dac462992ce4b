/*
 * Hosts the fund list under a search box, in the same way as the bill screen. Clearing the box or
 * submitting a query sends the current text to the list view's searchData, while typing alone
 * triggers nothing because the change callback only returns false.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.input.SearchText;

public class FundActivity extends BaseActivity {
    private FundListView fundListView;
    private SearchText searchText;

    public static Intent createIntent(Context context) {
        return new Intent(context, FundActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_fund_activity);
        StatusBar.setTransparency(this);

        fundListView = findViewById(R.id.fundListView);
        searchText = findViewById(R.id.searchText);
        // Clear and submit share one search path, so both reload the list for whatever text the
        // box holds.
        searchText.setListener(new SearchText.SearchChangeListener() {
            @Override
            public void onSearchTextClear() {
                searchData();
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchData();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    /**
     * Reads the query when the event fires. A cleared box passes an empty key to the list view.
     */
    public void searchData() {
        String key = searchText.getQuery().toString();
        fundListView.searchData(key);
    }

}
