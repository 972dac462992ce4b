/*
 * Hosts the shop tab: a search box, a category tab bar and the cart/order list. Each search
 * submit, search clear or tab change becomes one reload of that list with the current query and
 * tab index.
 */
package com.ralsalor.ebooke.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.BaseFragment;
import com.ralsalor.widget.bar.TabList;
import com.ralsalor.widget.input.SearchText;

public class ShopFragment extends BaseFragment {

    ShopCartListView shopCartListView;
    SearchText searchText;
    TabList tabList;

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.createView(inflater, container, R.layout.shop_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These views come from shop_fragment, and the listeners below use them directly.
        shopCartListView = view.findViewById(R.id.shopCartListView);
        searchText = view.findViewById(R.id.searchText);
        tabList = view.findViewById(R.id.tabList);

        this.searchText.setListener(new SearchText.SearchChangeListener() {
            @Override public boolean onQueryTextSubmit(String keyword) {
                loadData();
                return false;
            }
            @Override
            public boolean onQueryTextChange(String keyword) {
                // Typing alone does not reload; only a submit or a clear does.
                return false;
            }
            @Override public void onSearchTextClear() {
                loadData();
            }
        });

        this.tabList.setListener((item,index)-> {
            this.loadData();
        });
    }

    /**
     * The tab index is passed as the category, so tab 1 shows orders and every other tab shows
     * carts; searchData clears the list before it reloads.
     */
    public void loadData() {
        String text = searchText.getQuery().toString();
        int category = tabList.getCurrentTabIndex();
        shopCartListView.searchData(category, text);
    }

}
