/*
 * Shows an on-screen ruler: the toolbar subtitle first holds a usage hint, then the length that
 * RulerView reports each time it changes.
 */
package com.zenviria.hzsound.ui.other;

import android.os.Bundle;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.databinding.RuleLayoutBinding;

import java.util.Locale;

/**
 * 直尺：物体贴住屏幕左上角，拖动红线到物体末端，标题栏下方显示长度
 */
public class RuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RuleLayoutBinding binding = RuleLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        setToolbarHomeNavigation(true);
        setToolbarTitle(getIntent().getStringExtra("unitDataBeanTitle"));
        getSupportActionBar().setSubtitle(R.string.ruler_tip);

        // The listener gives millimetres, and dividing by 10 gives centimetres: 123.4 shows as
        // "123.4 mm（12.34 cm）".
        binding.mRulerView.setOnLengthChangeListener(mm -> getSupportActionBar().setSubtitle(
                String.format(Locale.getDefault(), "%.1f mm（%.2f cm）", mm, mm / 10)));
    }
}
