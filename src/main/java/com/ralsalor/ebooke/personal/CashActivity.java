/*
 * Screen that hosts the revenue list and its search box. Submitting a query or clearing the box
 * reads the current query text and hands it to CashInfoListView.searchData, which empties the list
 * and loads again from the first page.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.input.SearchText;

/**
 * 营收统计
 */
public class CashActivity extends BaseActivity
{

    // 设置Intent
    public static Intent createIntent(Context context)
    {
        Intent intent =new Intent(context, CashActivity.class);
        return intent;
    }

    private CashInfoListView cashInfoListView;
    private SearchText searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_cash_activity);
        StatusBar.setTransparency(this);
        cashInfoListView = findViewById(R.id.cashInfoListView);
        searchText = findViewById(R.id.searchText);
        // Only submit and clear start a search.
        searchText.setListener(new SearchText.SearchChangeListener(){
            @Override
            public void onSearchTextClear()
            {
                loadData();
            }

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                loadData();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Typing alone changes nothing, so the list keeps its old filter until the query
                // is submitted.
                return false;
            }
        });
    }

    public void loadData()
    {
        // A cleared box yields the current, cleared query, so the list reloads with that text as
        // its filter.
        String search = searchText.getQuery().toString();
        cashInfoListView.searchData(search);
    }
}
