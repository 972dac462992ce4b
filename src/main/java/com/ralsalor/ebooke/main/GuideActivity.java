/*
 * Shows the first-run guide: three drawables paged in a ViewPager with a circle indicator, one
 * GuideFragment per image. The pages are built on the first resume, and the last fragment is
 * flagged as the end page. Leaving happens through the fragments, which finish this activity, and
 * finish applies a fade transition.
 */
package com.ralsalor.ebooke.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.BaseActivity;
import com.ralsalor.widget.adapter.FragmentAdapter;
import com.ralsalor.widget.image.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity
{
    protected ViewPager viewPager;
    protected CircleIndicator circleIndicator;

    public static Intent createIntent(Context context)
    {
        return new Intent(context, GuideActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_guide_activity);
        viewPager = findViewById(R.id.viewPager);
        circleIndicator = findViewById(R.id.circleIndicator);
        // The indicator is bound before the pager has an adapter; onResume supplies the pages
        // afterwards.
        circleIndicator.setViewPager(viewPager);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Built on the first resume only, so coming back keeps the page the user was on.
        if (viewPager.getAdapter() == null) loadData();
    }

    @Override
    public void finish()
    {
        super.finish();
        // The fade is used for every exit, including when GuideFragment calls finish on this
        // activity.
        overridePendingTransition(R.anim.fade,R.anim.hold);
    }

    public void loadData()
    {
        List<Integer> thumbnailList = new ArrayList<>();
        thumbnailList.add(R.drawable.guide1);
        thumbnailList.add(R.drawable.guide2);
        thumbnailList.add(R.drawable.guide3);
        bindData(thumbnailList);
    }

    public void bindData(List<Integer> data)
    {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        int size = data.size();
        for(int i=0;i<size;i++)
        {
            Integer imgResId = data.get(i);
            // Only the last index is marked as the end: with three images size-1 is 2, so only the
            // third fragment gets true.
            adapter.addItem(GuideFragment.newInstance(imgResId,i==size-1));
        }
        viewPager.setAdapter(adapter);
    }
}
