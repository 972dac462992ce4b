/*
 * Shows the book grid for one tab. A tab strip and a search box pass the selected tab index and
 * the query text to the list view. Two broadcast receivers update per-book counters in that list
 * when a red-bag or coupon event arrives. onCreateView inflates book_fragment, and onViewCreated
 * finds the views, wires the listeners and registers both receivers on the host activity.
 * onDestroyView unregisters them, so the receivers are tied to the view's lifetime. Tab changes,
 * search submits and search clears all reach the list through searchData.
 */
package com.ralsalor.ebooke.book;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.ScanActivity;
import com.ralsalor.ebooke.receiver.CouponReceiver;
import com.ralsalor.ebooke.receiver.RedBagReceiver;
import com.ralsalor.foundation.core.BaseFragment;
import com.ralsalor.widget.bar.TabList;
import com.ralsalor.widget.input.SearchText;

public class BookFragment extends BaseFragment {

    TabList tabList;
    SearchText searchText;
    BookListView bookListView;
    ImageView scanCodeImage;
    CouponReceiver couponReceiver;
    RedBagReceiver redBagReceiver;

    /**
     * No arguments are put in a bundle; the fragment takes all its state from its views once they
     * exist.
     */
    public static BookFragment newInstance(){
        BookFragment fragment = new BookFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.createView(inflater, container, R.layout.book_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bookListView = view.findViewById(R.id.bookListView);

        scanCodeImage = view.findViewById(R.id.scanCodeImage);
        // Opens the scan screen through the host activity held by the base fragment.
        scanCodeImage.setOnClickListener((View sender) -> {
            startActivity(ScanActivity.createIntent(mActivity));
        });

        tabList = view.findViewById(R.id.tabList);
        // Any tab selection reruns the search with the current query, so switching tabs keeps the
        // typed text; the index passed in is ignored because searchData reads the tab list itself.
        tabList.setListener((sender, index) -> {
            searchData();
        });

        searchText = view.findViewById(R.id.searchText);
        searchText.setListener(new SearchText.SearchChangeListener() {
            @Override
            public void onSearchTextClear() {
                searchData();
            }

            @Override
            public boolean onQueryTextSubmit(String keyWord) {
                searchData();

                return false;
            }

            @Override
            public boolean onQueryTextChange(String keyWord) {
                return false;
            }
        });

        redBagReceiver = new RedBagReceiver() {
            @Override
            protected void handler(String siteName, String bookId) {
                bookListView.onRedBagFinish(bookId);
            }
        };

        couponReceiver = new CouponReceiver() {
            @Override
            protected void handler(String siteName, String bookId) {
                bookListView.onCouponFinish(bookId);
            }
        };
        // Registered once per view, so each broadcast counts once however often the tab resumes.
        mActivity.registerReceiver(redBagReceiver, RedBagReceiver.filter());
        mActivity.registerReceiver(couponReceiver, CouponReceiver.filter());
    }

    /**
     * Reads the tab index and the query straight from the widgets, so it must run only after
     * onViewCreated has bound them; the list view then clears itself and reloads from offset 0.
     */
    public void searchData(){
        int tabIndex = tabList.getCurrentTabIndex();
        String search = searchText.getQuery().toString();

        bookListView.searchData(tabIndex, search);
    }

    @Override
    public void onDestroyView() {
        // Each receiver registered in onViewCreated is unregistered here, before the base
        // teardown, so every register call has a matching unregister.
        mActivity.unregisterReceiver(redBagReceiver);
        mActivity.unregisterReceiver(couponReceiver);

        super.onDestroyView();
    }
}
