/*
 * Hosts the bird sound screen and lets its fragments set the toolbar title from a string resource
 * id.
 */
package com.zenviria.hzsound.ui.nature;

import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.viewpager2.widget.ViewPager2;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;

public class BirdActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bird_voice_layout);
        needToolbar(getString(R.string.niaodejiaosheng));
    }

    /**
     * AnimalVoiceFragment calls this with the tapped sound's name id.
     */
    public void setText(@StringRes int id) {
        setToolbarTitle(id);
    }

    /**
     * onPageSelected does nothing, so registering this callback has no effect on page changes.
     */
    protected ViewPager2.OnPageChangeCallback changeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
        }

    };

}
