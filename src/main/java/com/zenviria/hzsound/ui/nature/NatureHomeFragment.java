/*
 * Builds a tabbed pager of nature sound pages using fields and helpers inherited from
 * MainBaseFragment. onCreateView wires a two-page SectionsPagerAdapter into the ViewPager2,
 * registers the inherited page callback, and links the TabLayout through a TabLayoutMediator whose
 * tabs use custom views. onViewCreated then sets the title on a MainActivity host.
 */
package com.zenviria.hzsound.ui.nature;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenviria.hzsound.MainActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.databinding.NatureHomeFragmentBinding;
import com.zenviria.hzsound.ui.base.MainBaseFragment;
import com.zenviria.hzsound.ui.hz.main.SectionsPagerAdapter;
import com.zenviria.hzsound.utils.LogUtils;

@Deprecated
public class NatureHomeFragment extends MainBaseFragment {
    private NatureHomeFragmentBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = NatureHomeFragmentBinding.inflate(inflater, container, false);

        LinearLayout root = binding.getRoot();
        // NaturePageSettingUtils.PAGE_NUM gives two pages.
        sectionsPagerAdapter = new SectionsPagerAdapter(getActivity(), NaturePageSettingUtils.PAGE_NUM);
        viewPager2 = binding.viewPager;
        viewPager2.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = binding.tabs;
        // -1 is ViewPager2's default limit, which leaves keeping off-screen pages to
        // RecyclerView's own caching.
        viewPager2.setOffscreenPageLimit(-1);
        viewPager2.registerOnPageChangeCallback(changeCallback);

        mediator = new TabLayoutMediator(tabs, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View tabView = makeTabView(position);
                tab.setCustomView(tabView);
            }
        });
        // attach needs the adapter already set on viewPager2, which is why it comes after
        // setAdapter. It then creates one tab per page and keeps the tabs and pages in sync.
        mediator.attach();

        return root;

    }

    @Override
    protected int getFragmentType() {
        return 2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.Sming(" onViewCreated  ");
        // The title is set only when hosted by MainActivity.
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setText(R.string.dongwudeshengyin);
        }
    }

}
