/*
 * Inflates its layout, shows a toolbar titled from a string resource, and lets hosted fragments
 * replace that title with another string resource id through setText.
 */
package com.zenviria.hzsound.ui.nature;

import android.os.Bundle;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseUIActivity;

public class XunmuActivity extends BaseUIActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xunmu_voice_layout);
        needToolbar(getString(R.string.muxushengyin));
    }
    public void setText(int id){
        setToolbarTitle(id);
    }

}
