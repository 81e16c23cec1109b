/*
 * Hosts a ViewPager2 of sound pages built by SectionsPagerAdapter with type 1, joined to a
 * TabLayout whose tabs use custom views from makeTabView. The pager, adapter, mediator,
 * page-change callback and tab factory are inherited from MainBaseFragment. When the host is
 * MainActivity, it sets the screen title, changes the activity's tab background on page selection
 * and restores the normal background when the view is destroyed.
 */
package com.zenviria.hzsound.ui.water_voice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenviria.hzsound.MainActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.databinding.WaterVoiceHomeFragmentBinding;
import com.zenviria.hzsound.ui.base.MainBaseFragment;
import com.zenviria.hzsound.ui.hz.main.SectionsPagerAdapter;
import com.zenviria.hzsound.utils.LogUtils;

@Deprecated
public class WaterVoiceHomeFragment extends MainBaseFragment {

    private WaterVoiceHomeFragmentBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        binding = WaterVoiceHomeFragmentBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // The 1 passed here equals the value getFragmentType returns.
        sectionsPagerAdapter = new SectionsPagerAdapter(getActivity(), 1);
        viewPager2 = binding.viewPager;
        viewPager2.setAdapter(sectionsPagerAdapter);

        TabLayout tabs = binding.tabs;
        // The default limit lets ViewPager2 rely on RecyclerView caching instead of building
        // neighbouring pages ahead.
        viewPager2.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        viewPager2.registerOnPageChangeCallback(changeCallback);
        mediator = new TabLayoutMediator(tabs, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setCustomView(makeTabView(position));
            }
        });

        // Must follow setAdapter, since TabLayoutMediator needs the pager's adapter when it
        // attaches.
        mediator.attach();
        return root;
    }

    @Override
    protected void pageSelected(int position) {
        FragmentActivity fragmentActivity = getActivity();
        // Any other host activity gets no background change.
        if (fragmentActivity instanceof MainActivity) {
            ((MainActivity) fragmentActivity).changeTabBackRound(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentActivity fragmentActivity = getActivity();
        // Resets the activity's tab background that pageSelected changed.
        if (fragmentActivity instanceof MainActivity) {
            ((MainActivity) fragmentActivity).changeNormalTabBackRound();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.Sming(" onViewCreated  ");
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setText(R.string.liushuideshenyin);
        }
    }

    @Override
    protected int getFragmentType() {
        return 1;
    }
}
