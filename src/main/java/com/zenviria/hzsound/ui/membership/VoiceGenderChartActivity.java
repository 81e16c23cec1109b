/*
 * Static intro screen whose only actions are back and opening VoiceGenderTrainingActivity. Both
 * views are null-checked, so the layout may leave either out without a crash.
 */
package com.zenviria.hzsound.ui.membership;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;

public class VoiceGenderChartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_gender_chart);

        View iv = findViewById(R.id.iv_back);
        if (iv != null) {
            iv.setOnClickListener(v -> finish());
        }

        View btnStart = findViewById(R.id.btn_start_training);
        if (btnStart != null) {
            btnStart.setOnClickListener(v ->
                    startActivity(new Intent(this, VoiceGenderTrainingActivity.class)));
        }
    }
}
