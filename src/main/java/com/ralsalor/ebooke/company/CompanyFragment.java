/*
 * Shows the company tab: a search box, a category tab strip, a scan button and a CompanyListView.
 * Submitting or clearing the search and switching tabs all go through searchData, which reads the
 * current tab index and query and hands both to the list to reload from the start. Two broadcast
 * receivers are created in onViewCreated and released in onDestroyView. They forward a site name
 * to the list, so its award and coupon badges update without a reload.
 */
package com.ralsalor.ebooke.company;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.ScanActivity;
import com.ralsalor.ebooke.receiver.CouponReceiver;
import com.ralsalor.ebooke.receiver.RedBagReceiver;
import com.ralsalor.foundation.core.BaseFragment;
import com.ralsalor.widget.bar.TabList;
import com.ralsalor.widget.input.SearchText;

public class CompanyFragment extends BaseFragment
{
    /**
     * Created in onViewCreated, and onDestroyView unregisters these same instances, so they must
     * not be replaced in between.
     */
    CouponReceiver couponReceiver;
    RedBagReceiver redBagReceiver;

    SearchText searchText;
    TabList tabList;
    ImageView scanCodeImage;
    CompanyListView companyListView;

    public static CompanyFragment newInstance()
    {
        return new CompanyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.createView(inflater, container,R.layout.company_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        scanCodeImage = view.findViewById(R.id.scanCodeImage);
        // The scan icon only opens ScanActivity; it is started without waiting for a result, so
        // nothing flows back into this fragment.
        scanCodeImage.setOnClickListener(sender -> startActivity(ScanActivity.createIntent(mActivity)));
        searchText = view.findViewById(R.id.searchText);
        // Only clear and submit trigger a search; onQueryTextChange returns false without
        // searching, so typing alone leaves the list as it is.
        searchText.setListener(new SearchText.SearchChangeListener()
        {
            @Override
            public void onSearchTextClear()
            {
                searchData();
            }

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                searchData();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                return false;
            }
        });
        tabList = view.findViewById(R.id.tabList);
        // The tab name is ignored; searchData reads the index back from tabList, so the category
        // sent to the list is the tab position.
        tabList.setListener((tabName, position) -> searchData());
        companyListView = view.findViewById(R.id.companyListView);
        redBagReceiver = new RedBagReceiver()
        {
            @Override
            protected void handler(String siteName, String bookId)
            {
                // Only the site name is passed on; the list adds one to that site's read count,
                // which can hide its award badge.
                companyListView.onRedBagFinish(siteName);
            }
        };
        couponReceiver = new CouponReceiver()
        {
            @Override
            protected void handler(String siteName, String bookId)
            {
                companyListView.onCouponFinish(siteName);
            }
        };
        // Registered once per view, so each broadcast counts once however often the tab resumes.
        // The receivers let the list update award and coupon counts in place instead of reloading.
        mActivity.registerReceiver(redBagReceiver, RedBagReceiver.filter());
        mActivity.registerReceiver(couponReceiver, CouponReceiver.filter());
    }

    /**
     * Reads tabList, searchText and companyListView, so it relies on onViewCreated having set all
     * three first.
     */
    public void searchData()
    {
        int category = tabList.getCurrentTabIndex();
        String search = searchText.getQuery().toString();
        companyListView.searchData(category,search);
    }

    @Override
    public void onDestroyView()
    {
        // Unregisters from the same activity the receivers were registered with in onViewCreated.
        mActivity.unregisterReceiver(redBagReceiver);
        mActivity.unregisterReceiver(couponReceiver);
        super.onDestroyView();
    }
}
