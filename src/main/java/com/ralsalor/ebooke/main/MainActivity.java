/*
 * Main screen with three tabs (book, company and personal) held in a ViewPager and mirrored by a
 * bottom navigation bar. Swiping and tapping both go through setCurrentMenu, which moves the pager
 * and marks the nav item, so the two stay in step. onCreate also starts Baidu push with an API key
 * read from app metadata.
 */
package com.ralsalor.ebooke.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.baidu.android.pushservice.PushManager;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.BookFragment;
import com.ralsalor.ebooke.company.CompanyFragment;
import com.ralsalor.ebooke.personal.PersonalFragment;
import com.ralsalor.foundation.core.App;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.foundation.util.StatusBar;
import com.ralsalor.widget.adapter.FragmentAdapter;
import com.ralsalor.widget.adapter.ViewPageListener;
import com.ralsalor.widget.util.NavigationUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends BaseActivity
{
    BottomNavigationView bottomNavigation;
    ViewPager fragmentPager;
    FragmentAdapter fragmentAdapter;

    public static Intent createIntent(Context context)
    {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a caller without an activity context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        StatusBar.setTransparency(this);

        fragmentPager = findViewById(R.id.fragmentPager);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        // Pages are indexed in the order added: book 0, company 1, personal 2; setCurrentMenu uses
        // the same positions for both pager and bar.
        fragmentAdapter.addItem(BookFragment.newInstance());
        fragmentAdapter.addItem(CompanyFragment.newInstance());
        fragmentAdapter.addItem(PersonalFragment.newInstance());
        fragmentPager.setAdapter(fragmentAdapter);
        fragmentPager.addOnPageChangeListener(new ViewPageListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                setCurrentMenu(position);
            }
        });

        bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener((item)->
        {
            int position = NavigationUtil.getCurrentIndex(bottomNavigation,item);
            setCurrentMenu(position);
            // Returning false keeps the bar from selecting the item itself; setCurrentMenu has
            // already marked it through NavigationUtil.
            return false;
        });
        // Starts on the book tab with the pager and the bar agreeing.
        setCurrentMenu(0);
        startBaiduPush();
    }

    private void setCurrentMenu(int position)
    {
        fragmentPager.setCurrentItem(position);
        NavigationUtil.setCurrentIndex(bottomNavigation,position);
    }

    private void startBaiduPush()
    {
        // The key comes from the api_key metadata entry, and startWork is given the application
        // context rather than this activity.
        String apiKey = App.getMetaValue(this,"api_key");
        PushManager.startWork(getApplicationContext(),
                0,
                apiKey);
    }
}
