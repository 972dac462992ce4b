/*
 * ViewPager adapter backed by a list of fragments, shown in the order they are added.
 */
package com.ralsalor.widget.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的Fragment适配器, 页面按addItem的顺序排列.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    protected List<Fragment> mFragments = new ArrayList<>();

    public FragmentAdapter(FragmentManager fragmentManager) {
        // Only the visible fragment reaches the resumed state; the other pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addItem(Fragment fragment) {
        mFragments.add(fragment);
        // Tells the pager about the new count; fragments are only appended, so existing positions
        // keep their fragments.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
