/*
 * Serves as a base for fragments that show pages in a ViewPager2 with a tab strip, where the int
 * from getFragmentType picks which settings helper styles the tabs and reacts to page changes.
 * Subclasses fill the adapter, pager and mediator fields and register changeCallback. The callback
 * logs the position, calls the pageSelected hook, then routes by type. In onDestroy the mediator
 * is detached and the callback unregistered, so both fields need values by then.
 */
package com.zenviria.hzsound.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.home.BaseFragment;
import com.zenviria.hzsound.ui.hz.main.SectionsPagerAdapter;
import com.zenviria.hzsound.ui.nature.NaturePageSettingUtils;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.PageSettingUtils;
import com.zenviria.hzsound.utils.WaterVoicePageSettingUtils;

public class MainBaseFragment extends BaseFragment  {

    protected SectionsPagerAdapter sectionsPagerAdapter;
    protected ViewPager2 viewPager2;
    protected TabLayoutMediator mediator;



    /**
     * Types 0, 1 and 2 first hand the position to their own settings helper, and type 0 also
     * passes this fragment. Types 0 to 3 all ask the adapter whether playback should stop for the
     * new page. Any other type gets only the log and the hook.
     */
    protected ViewPager2.OnPageChangeCallback changeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            LogUtils.Sming("onPageSelected  position"+position);
            pageSelected(position);

            if(getFragmentType()==0){
                PageSettingUtils.onTabSelected(position, getActivity());
                 PageSettingUtils.onTabSelectedFragment(position, MainBaseFragment.this);
                sectionsPagerAdapter.judgeNeedStop(position,getFragmentType());
            }else if(getFragmentType()==1){
                WaterVoicePageSettingUtils.onTabSelected(position, getActivity());
                sectionsPagerAdapter.judgeNeedStop(position,getFragmentType());
            }else  if(getFragmentType()==2){
                NaturePageSettingUtils.onTabSelected(position, getActivity());
                sectionsPagerAdapter.judgeNeedStop(position,getFragmentType());
            }else  if(getFragmentType()==3){
                sectionsPagerAdapter.judgeNeedStop(position,getFragmentType());
            }
        }
    };

    /**
     * Empty hook that runs on every page selection, before the type-specific routing.
     */
    protected void pageSelected(int position) {
    }


    /**
     * Inflates the tab icon layout without a parent. Type 0 styles only the ImageView, types 1 and
     * 2 get the whole tab view, and other types return the layout untouched.
     */
    protected View makeTabView(int position) {
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.tab_icon_layout, null);
        ImageView imageView = tabView.findViewById(R.id.iv_icon);;
        if(getFragmentType()==0){
            PageSettingUtils.makeTabView(imageView,position);
        }else  if(getFragmentType()==1){
            WaterVoicePageSettingUtils.makeTabView(tabView,position);
        }else  if(getFragmentType()==2){
            NaturePageSettingUtils.makeTabView(tabView,position);
        }
        return tabView;
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sectionsPagerAdapter = null;
    }

    @Override
    public void onDestroy() {
        mediator.detach();
        viewPager2.unregisterOnPageChangeCallback(changeCallback);
        super.onDestroy();
    }


    /**
     * Overriding this with 1, 2 or 3 switches the helpers used in the page callback and in
     * makeTabView.
     */
    protected int getFragmentType() {
        return 0;
    }
}
