/*
 * Limits free feature use before showing a rewarded-video prompt. The SPUtils counter tip_look_ad
 * is read as 12 when unset. Each onGoToWatchTheMotivationalVideo call that passes the VIP, ad and
 * channel checks lowers it by one. At zero the call shows a dialog whose button sets the counter
 * to 2 and opens MediationRewardActivity. An ObserverManager listener, active from onAttach to
 * onDetach, sets the counter to 10 when onDone fires.
 */
package com.zenviria.hzsound.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenviria.hzsound.UnitConverterApplication;
import com.zenviria.hzsound.ad.AdInitUtils;
import com.zenviria.hzsound.ad.MediationRewardActivity;
import com.zenviria.hzsound.ad.ObserverManager;
import com.zenviria.hzsound.model.UserManager;
import com.zenviria.hzsound.utils.DialogUtils;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.SPUtils;

/**
 * 处理激励视频提示的Fragment基类
 */
public class WatchTheMotivationalVideoFragment extends BaseFragment {

    /**
     * Kept in a field so the same instance can be removed in onDetach.
     */
    private ObserverManager.OnObserverListener onObserverListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // 创建 OnObserverListener 对象并实现其方法
        onObserverListener = new ObserverManager.OnObserverListener() {
            @Override
            public void onDone() {
                SPUtils.saveValue("sp_file_name", "tip_look_ad", 10);
            }
        };

        // 将 OnObserverListener 注册到 ObserverManager 中
        ObserverManager.getInstance().registerObserver(onObserverListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        ObserverManager.getInstance().removeObserver(onObserverListener);
    }

    /**
     * Returns true only when the prompt dialog was shown, which tells the caller to skip opening
     * the function.
     */
    protected boolean onGoToWatchTheMotivationalVideo() {

        if (UserManager.getInstance().isVip()) {
            LogUtils.Sming(" onGoToWatchTheMotivationalVideo 不显示广告   是会员不显示广告 ");
            return false;
        } else {
            LogUtils.Sming(" 不是 会员 可以显示广告  ");
        }

        if (!AdInitUtils.isCanShowAd()) {
            LogUtils.Sming(" onGoToWatchTheMotivationalVideo 不显示广告  ");
            return false;
        }

        // One distribution channel never gets the prompt and never uses up the counter.
        if (UnitConverterApplication.channel.equals("vivo")) {
            // vivo 不需要看视频
            return false;
        }

        // 剩余免广告次数
        int showAd = SPUtils.getInt("sp_file_name", "tip_look_ad", 12);
        LogUtils.Sming(" onGoToWatchTheMotivationalVideo " + showAd );

        // Example: with the key unset the read gives 12, 11 is saved and false is returned. After
        // twelve such calls the stored value is 0 and the dialog appears.
        if (showAd > 0) {
            // 不显示广告
            SPUtils.saveValue("sp_file_name", "tip_look_ad", showAd - 1);
            return false;
        } else {

            DialogUtils.showWenZiADTipDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets 2 before the video starts, whether or not the video is finished; a
                    // later onDone raises it to 10.
                    SPUtils.saveValue("sp_file_name", "tip_look_ad", 2);
                    startActivity(new Intent(getActivity(), MediationRewardActivity.class));
                }
            });
            // 显示广告
            return true;
        }

    }
}
