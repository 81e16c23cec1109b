/*
 * Supplies ViewPager2 pages from a list given by the caller. getItemCount is the list's size, and
 * createFragment returns the existing instance at that position instead of building a new one.
 */
package com.zenviria.hzsound.home;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * 主界面 ViewPager2 的适配器：按列表顺序给出各个标签页
 */
public class MyFragmentAdapter extends FragmentStateAdapter {

    private final List<BaseFragment> fragments;

    public MyFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<BaseFragment> fragments) {
        super(fragmentActivity);
        // The list is stored without copying, so later changes to it show up in the counts and
        // fragments returned.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
