/*
 * Shows the about screen: the app icon, its name and installed version, links to the privacy
 * policy and user agreement screens, and a rate row that opens the app's market page. The profile
 * row is hidden.
 */
package com.zenviria.hzsound.ui.hz.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.databinding.ActivityAboutAppBinding;
import com.zenviria.hzsound.ui.PrivacyActivity;
import com.zenviria.hzsound.ui.UserXIEYIActivity;
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils;

/**
 * 关于应用：图标、名称、版本，隐私政策与用户协议，去应用市场评分
 */
public class AboutAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutAppBinding binding = ActivityAboutAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivAppIcon.setImageResource(R.mipmap.new_app_icon);
        binding.tvAppName.setText(R.string.app_name);
        // The version stays empty if the package lookup throws or versionName is null, so the
        // format string always receives a value.
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName != null ? info.versionName : "";
        } catch (Exception ignored) {
        }
        binding.tvAppVersion.setText(getString(R.string.about_app_version, version));
        binding.tvPrivacyPolicy.setOnClickListener(v -> startActivity(new Intent(this, PrivacyActivity.class)));
        binding.tvUserAgreement.setOnClickListener(v -> startActivity(new Intent(this, UserXIEYIActivity.class)));
        binding.rlRate.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (Exception e) {
                ToastNativeLayoutUtils.toast(this, R.string.bunengdakai);
            }
        });
        binding.rlAboutMe.setVisibility(View.GONE);
    }
}
