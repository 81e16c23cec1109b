/*
 * Hosts the app's four-page main screen, a ViewPager2 holding the home, meditation, laboratory and
 * user fragments, paired with a TabLayout whose custom tab views change icon, colour and scale as
 * the selection moves. On creation it also runs the launch logic. Before consent, that logic shows
 * a consent dialog, and accepting it stores the first_start flag and initialises the third-party
 * SDKs. On later launches it checks for updates, counts launches and may offer a store rating
 * prompt. A broadcast receiver registered in onCreate and removed in onDestroy lets other code
 * jump to the user page and flag the membership plan.
 */
package com.zenviria.hzsound;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenviria.hzsound.ad.AdInitUtils;
import com.zenviria.hzsound.home.BaseFragment;
import com.zenviria.hzsound.home.LaboratoryFragment;
import com.zenviria.hzsound.home.MyFragmentAdapter;
import com.zenviria.hzsound.home.UserFragment;
import com.zenviria.hzsound.home.meditation.MeditationFragment;
import com.zenviria.hzsound.network.AppUpdateChecker;
import com.zenviria.hzsound.ui.PrivacyActivity;
import com.zenviria.hzsound.ui.UserXIEYIActivity;
import com.zenviria.hzsound.ui.hz.HomeFragment;
import com.zenviria.hzsound.utils.KeplerApiManagerUtils;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.SPUtils;
import com.zenviria.hzsound.view.BaseDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewMainActivity extends AppCompatActivity {

    private ViewPager2 viewPager;
    /**
     * Page order here fixes every tab position: 0 home, 1 meditation, 2 laboratory, 3 user.
     * selectedArr, unSelectedArr, the tab labels and the receiver's setCurrentItem(3) all depend
     * on this order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    private HomeFragment homeFragment;
    private UserFragment userFragment;

    private MeditationFragment meditationFragment;
    private LaboratoryFragment laboratoryFragment;

    /**
     * Kept in a field so onDestroy can unregister the same instance; it stays null until onCreate
     * reaches the registration step.
     */
    private BroadcastReceiver membershipSwitchReceiver;

    /**
     * Returns the laboratory page instance created in onCreate, or null if called before onCreate
     * has run.
     */
    public LaboratoryFragment getLaboratoryFragment() {
        return laboratoryFragment;
    }

    /**
     * Selects a page by its index in the fragments order; the call is ignored until onCreate has
     * assigned viewPager.
     */
    public void switchToTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        TabLayout tabLayout = findViewById(R.id.layout_shopping_list_tab_layout);

        viewPager = findViewById(R.id.layout_shopping_list_viewPager);

        homeFragment = new HomeFragment();

        meditationFragment = new MeditationFragment();

        laboratoryFragment = new LaboratoryFragment();

        userFragment = new UserFragment();

        fragments.add(homeFragment);
        fragments.add(meditationFragment);
        fragments.add(laboratoryFragment);
        fragments.add(userFragment);

        MyFragmentAdapter adapter = new MyFragmentAdapter(this, fragments);

        viewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page's fragment alive next to the current one,
        // so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        // With swiping off, pages change only through tab taps, switchToTab or the membership
        // broadcast.
        viewPager.setUserInputEnabled(false); // 禁用左右滑动


        // 关联 TabLayout 和 ViewPager
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // Builds each tab's custom view once, when attach() runs. The selection listener is
            // added only after attach(), so position 0 must get its selected icon, colour and
            // scale-up here directly.
            View view = getLayoutInflater().inflate(R.layout.custom_tab, null);
            ImageView icon = view.findViewById(R.id.tab_icon);
            TextView text = view.findViewById(R.id.tab_text);
            // This default is overwritten in every branch below; for positions 1 to 3 the resource
            // named there is the same entry as in unSelectedArr.
            icon.setImageResource(unSelectedArr[position]);
            text.setTextColor(getColor(R.color.lib_res_color_text_black_4b4b4b));

            if (position == 0) {
                text.setText(getString(R.string.zhuye));
                icon.setImageResource(selectedArr[0]);
                text.setTextColor(getColor(R.color.teal_700));

                // Grows the view from 100% to 110% around its centre over 300 ms. setFillAfter
                // keeps it enlarged until onTabUnselected plays the reverse animation.
                Animation scaleAnimation = new ScaleAnimation(
                        1.0f, 1.1f,
                        1.0f, 1.1f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                );

                scaleAnimation.setDuration(300);
                scaleAnimation.setFillAfter(true);
                view.startAnimation(scaleAnimation);
            } else if (position == 1) {
                text.setText(getString(R.string.meditation));
                icon.setImageResource(R.mipmap.zhuye_meditation_false);
            } else if (position == 2) {
                text.setText(getString(R.string.shiyanshi));
                icon.setImageResource(R.mipmap.tab_shiyanshi_normal);
            } else {
                text.setText(getString(R.string.gaunyu));
                icon.setImageResource(R.mipmap.wode_false);
            }


            tab.setCustomView(view);
        }).attach();


        // Keeps the custom tab views in step with the selection. The newly selected tab gets
        // selectedArr's icon, the accent colour and a scale-up, while the tab losing selection
        // gets the reverse. Both handlers index the arrays by tab position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.Sming(" onTabSelected ****   " + tab.getPosition());
                View customView = tab.getCustomView();
                ImageView icon = customView.findViewById(R.id.tab_icon);
                icon.setImageResource(selectedArr[tab.getPosition()]);

                TextView text = customView.findViewById(R.id.tab_text);
                text.setTextColor(getResources().getColor(R.color.teal_700));

                // Reports the tap to analytics with the tab's visible label as the event value, so
                // the value follows the current language's string resources.
                MobclickAgent.onEvent(NewMainActivity.this, "onTabSelected", text.getText().toString());


                Animation scaleAnimation = new ScaleAnimation(
                        1.0f, 1.1f,
                        1.0f, 1.1f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                );
                scaleAnimation.setDuration(300);
                scaleAnimation.setFillAfter(true);
                customView.startAnimation(scaleAnimation);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtils.Sming(" onTabUnselected  " + tab.getPosition());
                View customView = tab.getCustomView();
                ImageView icon = customView.findViewById(R.id.tab_icon);
                icon.setImageResource(unSelectedArr[tab.getPosition()]);

                TextView text = customView.findViewById(R.id.tab_text);
                text.setTextColor(getResources().getColor(R.color.lib_res_color_text_black_4b4b4b));
                // 恢复正常大小动画

                Animation scaleAnimation = new ScaleAnimation(
                        1.1f, 1.0f,
                        1.1f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                );
                scaleAnimation.setDuration(300);
                scaleAnimation.setFillAfter(true);
                customView.startAnimation(scaleAnimation);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // May show a dialog but does not wait for it, so the receiver below is still registered on
        // this launch.
        handleFirstStart();

        // 注册会员页面切换广播接收器
        membershipSwitchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.zenviria.hzsound.ACTION_SWITCH_AND_SHOW_MEMBERSHIP".equals(intent.getAction())) {
                    viewPager.setCurrentItem(3);
                    UserFragment.sPendingShowMembershipPlan = true;
                }
            }
        };

        IntentFilter filter = new IntentFilter("com.zenviria.hzsound.ACTION_SWITCH_AND_SHOW_MEMBERSHIP");
        
        // From API 33 (TIRAMISU), a receiver registered for a non-system action must declare
        // whether it is exported; older releases use the two-argument overload.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(membershipSwitchReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(membershipSwitchReceiver, filter);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed so destruction completes; Android raises
        // IllegalArgumentException for a receiver that is not registered.
        if (membershipSwitchReceiver != null) {
            try {
                unregisterReceiver(membershipSwitchReceiver);
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * A stored first_start of 0 means consent was never accepted, so only the consent dialog runs
     * and everything after the return is skipped. Otherwise the update check runs and
     * first_start_num counts launches up to 10. For example, a stored 9 is saved as 10 with no
     * prompt, and the next launch sees 10 and goes to the time check instead of incrementing.
     */
    private void handleFirstStart() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        java.util.Date date = cal.getTime();
        String time = sdf.format(date.getTime());
        LogUtils.Sming(" time " + time);


        int first_start = SPUtils.getInt("sp_file_name", "first_start", 0);
        int first_start_num = SPUtils.getInt("sp_file_name", "first_start_num", 0);//软件启动次数
        if (first_start == 0) {
            showFirstDialog();

            return;
        }
        
        // Check for new app version
        AppUpdateChecker.getInstance().checkUpdate(this);
        
        if (first_start_num >= 10) {
            if (!TextUtils.isEmpty(time)) {
                // Each substring is searched for anywhere in the full yyyy-MM-dd HH:mm:ss text,
                // including the date, minutes and seconds. For example, a time of 14:15:00 passes
                // on "15" even though the hour is 14.
                if (time.contains("10") || time.contains("15") || time.contains("16") || time.contains("19") || time.contains("22") || time.contains("12") || time.contains("8") || time.contains("6")) {
                    checkRatingStar();
                }
            }
        } else {
            first_start_num += 1;
            SPUtils.saveValue("sp_file_name", "first_start_num", first_start_num);
        }


    }

    /**
     * The rating dialog appears only while show_dialog is "1". Tapping the store button stores
     * "2", so any value other than "1" stops it for good.
     */
    private void checkRatingStar() {
        boolean canShow = false;
        String show_dialog = SPUtils.getString("sp_file_name", "show_dialog", "1");

        if (show_dialog.equals("1")) {
            canShow = true;
        } else {
            canShow = false;
        }
        if (!canShow) {
            return;
        }

        // count rises as soon as the dialog is shown, whichever button closes it. Counts 0, 1 and
        // 2 each show it once, and the saved 3 stops it, so there are at most three prompts in
        // total.
        int count = SPUtils.getInt("sp_file_name", "count", 0);
        if (count < 3) {
            BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.go_to_door_layout);
            TextView tv_finish = dialog.getContainerView().findViewById(R.id.tv_finish);
            TextView tv_goto_door = dialog.getContainerView().findViewById(R.id.tv_goto_door);
            View mIvCloseDialog = dialog.getContainerView().findViewById(R.id.mIvCloseDialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();

            mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            tv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            tv_goto_door.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved before leaving for the store, so later launches return early even if
                    // opening the store fails.
                    SPUtils.saveValue("sp_file_name", "show_dialog", "2");

                    openAppInPlayStore(getPackageName());
                    dialog.dismiss();
                }
            });


            SPUtils.saveValue("sp_file_name", "count", count + 1);
        }
    }

    private void openAppInPlayStore(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&referrer=utm_source%3D" + getString(R.string.app_name)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    // 首次启动的隐私协议dialog
    private void showFirstDialog() {
        // Back presses and outside taps cannot cancel this dialog, and its close icon is hidden,
        // so it ends only through the exit or accept button. The two document links open their
        // activities on top of it and leave it showing.
        BaseDialog dialog = new BaseDialog(NewMainActivity.this).setCustomerContent(R.layout.show_first_layout);
        TextView tv_finish = dialog.findViewById(R.id.tv_finish);
        TextView tv_yonghuxieyi = dialog.findViewById(R.id.tv_yonghuxieyi);
        TextView tv_goto_door = dialog.findViewById(R.id.tv_goto_door);
        View mIvCloseDialog = dialog.findViewById(R.id.mIvCloseDialog);
        View tv_finish_exit = dialog.findViewById(R.id.tv_finish_exit);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        mIvCloseDialog.setVisibility(View.GONE);
        dialog.show();


        mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewMainActivity.this, PrivacyActivity.class));
            }
        });

        tv_yonghuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewMainActivity.this, UserXIEYIActivity.class));
            }
        });

        tv_finish_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the activity without saving first_start, so the dialog comes
                // back on the next launch.
                dialog.dismiss();
                NewMainActivity.this.finish();
            }
        });

        tv_goto_door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Stores consent, then initialises here the SDKs that
                // UnitConverterApplication.onCreate sets up only when first_start is already
                // non-zero. This way the current session gets them without a restart.
                SPUtils.saveValue("sp_file_name", "first_start", 1);

                UMConfigure.init(NewMainActivity.this, "YOUR_UMENG_APP_KEY", UnitConverterApplication.channel, UMConfigure.DEVICE_TYPE_PHONE, "");

                // Ad and WeChat setup run only when AdInitUtils.isCanShowAd() allows it.
                if (AdInitUtils.isCanShowAd()) {
                    AdInitUtils.init(NewMainActivity.this);

                    boolean isRegistered = WXAPIFactory.createWXAPI(NewMainActivity.this, "YOUR_WECHAT_APP_ID", true).registerApp("YOUR_WECHAT_APP_ID");
                    LogUtils.Sming(" WeChat SDK registration result: $isRegistered" + isRegistered);
                    AdInitUtils.init("声音频率器", "YOUR_AD_APP_ID", "YOUR_AD_SLOT_ID_1", "YOUR_AD_SLOT_ID_2", "个好运");
                }

                String strategyAppName = "YOUR_BUGLY_APP_ID";
                boolean isDebug = false;
                CrashReport.initCrashReport(NewMainActivity.this, strategyAppName, isDebug);

                KeplerApiManagerUtils.asyncInitSdk(getApplication());

            }
        });

    }

    // 标签选中/未选中图标
    private int[] selectedArr = {
            R.mipmap.zhuye_select_true, R.mipmap.zhuye_meditation_true,
            R.mipmap.tab_shiyanshi_pressed, R.mipmap.wode_true
    };
    /**
     * Must stay index-aligned with fragments and selectedArr, because the tab listeners look up
     * icons by tab position.
     */
    private int[] unSelectedArr = {
            R.mipmap.zhuye_select_false, R.mipmap.zhuye_meditation_false,
            R.mipmap.tab_shiyanshi_normal, R.mipmap.wode_false
    };
}
