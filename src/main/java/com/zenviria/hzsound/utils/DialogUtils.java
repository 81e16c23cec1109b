/*
 * Builds the app's small dialogs on top of BaseDialog: each method fills a layout, wires its
 * buttons, then shows it. Values the user confirms are stored in SharedPreferences before the
 * caller's onSure runs, so the listener can read the new value back. Outside touches cancel each
 * dialog without calling onSure.
 */
package com.zenviria.hzsound.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.constants.Constants;
import com.zenviria.hzsound.constants.SharedPreferenceConstants;
import com.zenviria.hzsound.view.BaseDialog;

/**
 * 通用对话框：会员专享、说明页、声道选择、中心偏移、广告提示
 */
public class DialogUtils {

    /**
     * 会员专享提示。"立即开通"发送 ACTION_SWITCH_AND_SHOW_MEMBERSHIP，主页切到"我的"并弹出会员套餐；
     * 不是主页时关闭当前页面，让用户回到主页看到套餐
     */
    public static void showVipOnlyDialog(Activity activity) {
        BaseDialog dialog = new BaseDialog(activity).setCustomerContent(R.layout.dialog_vip_only);
        dialog.setCanCancelOutside(true);
        dialog.setViewOnClickListener(R.id.tv_vip_cancel, v -> dialog.dismiss());
        dialog.setViewOnClickListener(R.id.tv_vip_subscribe, v -> {
            dialog.dismiss();
            Intent intent = new Intent(Constants.ACTION_SWITCH_AND_SHOW_MEMBERSHIP);
            // Restricting the broadcast to this package keeps it inside the app; receivers in
            // other apps never see it.
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
            // The task root is kept open, so finishing happens only for pages that have another
            // page beneath them in the task.
            if (!activity.isTaskRoot()) {
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * 说明对话框：标题 + assets 中的 html 页面
     */
    public static void showTipDialog(Activity activity, String title, String url) {
        BaseDialog dialog = new BaseDialog(activity).setCustomerContent(R.layout.show_tips_layout);
        dialog.setText(R.id.mTitle, title);
        WebView webView = dialog.findViewById(R.id.webview);
        // The URL is loaded as given, so the caller supplies the full address of the page.
        webView.loadUrl(url);
        dialog.setViewOnClickListener(R.id.mIvCloseDialog, v -> dialog.dismiss());
        // Both the close icon and the acknowledge button only dismiss; nothing is reported back to
        // the caller.
        dialog.setViewOnClickListener(R.id.yijingzhidaole, v -> dialog.dismiss());
        dialog.setCanCancelOutside(true);
        dialog.show();
    }

    /**
     * 声道选择，确定后写入 shen_dao_choice：0 立体声，1 单声道，2 左声道，3 右声道
     */
    public static void showChoiceIsMONODialog(Activity activity, View.OnClickListener onSure) {
        BaseDialog dialog = new BaseDialog(activity).setCustomerContent(R.layout.choice_is_mono_layout);
        RadioGroup group = dialog.findViewById(R.id.audio_mode_group);
        // Array order defines the stored value, so the stored int is an index into this array.
        int[] ids = {R.id.rb_stereo, R.id.rb_mono, R.id.rb_left, R.id.rb_right};
        int choice = (int) SharedPreferencesUtils.get(activity, SharedPreferenceConstants.shen_dao_choice, 0);
        // A stored value outside 0–3 leaves the group at its layout default instead of throwing;
        // for example, a stored 2 checks rb_left.
        if (choice >= 0 && choice < ids.length) {
            group.check(ids[choice]);
        }
        dialog.setViewOnClickListener(R.id.mIvCloseDialog, v -> dialog.dismiss());
        dialog.setViewOnClickListener(R.id.tv_finish_exit, v -> dialog.dismiss());
        dialog.setViewOnClickListener(R.id.tv_goto_door, v -> {
            // The group's views stay readable after dismiss, so the checked id is read afterwards.
            dialog.dismiss();
            int checked = group.getCheckedRadioButtonId();
            // The loop maps the checked id back to its index; with nothing checked the id is -1,
            // nothing is written, and onSure still runs.
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == checked) {
                    SharedPreferencesUtils.put(activity, SharedPreferenceConstants.shen_dao_choice, i);
                }
            }
            onSure.onClick(v);
        });
        dialog.setCanCancelOutside(true);
        dialog.show();
    }

    /**
     * 声道中心偏移，0–100，50 为居中，小于 50 偏左；确定后写入 zongxin_pianyi_liang
     */
    public static void showZhongXinPianYIDialog(Activity activity, View.OnClickListener onSure) {
        BaseDialog dialog = new BaseDialog(activity).setCustomerContent(R.layout.dialog_zhongxin_pianyi);
        SeekBar seekBar = dialog.findViewById(R.id.seek_center);
        TextView tvValue = dialog.findViewById(R.id.tv_center_value);
        // The default of 50 means centred when the key has never been written.
        int center = (int) SharedPreferencesUtils.get(activity, SharedPreferenceConstants.zongxin_pianyi_liang, 50);
        // Max is set before progress so the stored value is not clipped to an earlier maximum; the
        // SeekBar clamps values outside 0–100.
        seekBar.setMax(100);
        seekBar.setProgress(center);
        tvValue.setText(centerText(activity, center));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                // The label follows the thumb live, while the value is saved only on confirm.
                tvValue.setText(centerText(activity, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
            }
        });
        dialog.setViewOnClickListener(R.id.mIvCloseDialog, v -> dialog.dismiss());
        dialog.setViewOnClickListener(R.id.tv_finish_exit, v -> dialog.dismiss());
        dialog.setViewOnClickListener(R.id.tv_goto_door, v -> {
            dialog.dismiss();
            // Closing through the icon, the cancel button or an outside touch leaves the stored
            // offset unchanged.
            SharedPreferencesUtils.put(activity, SharedPreferenceConstants.zongxin_pianyi_liang, seekBar.getProgress());
            onSure.onClick(v);
        });
        dialog.setCanCancelOutside(true);
        dialog.show();
    }

    /**
     * Turns a 0–100 position into a label carrying the distance from centre: 50 gives the centre
     * text, 30 gives left with 20, and 80 gives right with 30.
     */
    private static String centerText(Activity activity, int center) {
        if (center == 50) {
            return activity.getString(R.string.zhongxin_pianyi_center);
        } else if (center < 50) {
            return activity.getString(R.string.zhongxin_pianyi_left, 50 - center);
        }
        return activity.getString(R.string.zhongxin_pianyi_right, center - 50);
    }

    /**
     * 进入广告页面前的提示，确定后回调
     */
    public static void showADTipDialog(Activity activity, View.OnClickListener onSure) {
        showAdTip(activity, R.string.ad_tip_title, R.string.ad_tip_content, onSure);
    }

    /**
     * 进入京东购物推荐页面前的提示，确定后回调
     */
    public static void showJDongTipDialog(Activity activity, View.OnClickListener onSure) {
        showAdTip(activity, R.string.jd_tip_title, R.string.jd_tip_content, onSure);
    }

    /**
     * Shared by the ad and shopping tips; title and content are string resource ids resolved here,
     * and only the confirm card calls onSure.
     */
    private static void showAdTip(Activity activity, int title, int content, View.OnClickListener onSure) {
        BaseDialog dialog = new BaseDialog(activity).setCustomerContent(R.layout.ad_tip_layout);
        dialog.setText(R.id.mTitle, activity.getString(title));
        dialog.setText(R.id.ad_tip_tv, activity.getString(content));
        dialog.setViewOnClickListener(R.id.mIvCloseDialog, v -> dialog.dismiss());
        dialog.setViewOnClickListener(R.id.mSureCardView, v -> {
            dialog.dismiss();
            onSure.onClick(v);
        });
        dialog.setCanCancelOutside(true);
        dialog.show();
    }

    /**
     * 免费次数用完时的文字提示，确定后去看激励视频
     */
    public static void showWenZiADTipDialog(Activity activity, View.OnClickListener onSure) {
        // Only the confirm view has a listener; the dialog otherwise closes through an outside
        // touch or back, without onSure.
        BaseDialog dialog = new BaseDialog(activity).setCustomerContent(R.layout.ai_ad_tip_layout);
        dialog.setViewOnClickListener(R.id.mSureCardView, v -> {
            dialog.dismiss();
            onSure.onClick(v);
        });
        dialog.setCanCancelOutside(true);
        dialog.show();
    }
}
