/*
 * Shows Pinduoduo promotion entries in a two-column grid under a banner, and opens any tapped link
 * with an ACTION_VIEW intent. onCreate sets up the layout, the toolbar back button and the
 * RecyclerView. It binds the banner to a fixed coupon URL, then builds five entries and reuses
 * JDADAdapter to display them. The banner and the grid clicks both go through openPddUrl, which
 * checks the URL, launches the intent, and logs a failure instead of throwing it.
 */
package com.zenviria.hzsound.ui.ad;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.LogUtils;

import java.util.ArrayList;

/**
 * 拼多多推广页
 */
public class PddPromotionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdd_promotion);
        Toolbar toolbar = findViewById(R.id.mToolBar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView rvList = findViewById(R.id.rv_ad_list);
        rvList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.lib_res_anim_list_fall_down));
        // This is the same grid setup as the other promotion screens. With two vertical columns,
        // the five entries fill three rows and the last row holds a single entry.
        rvList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));

        // banner点击
        findViewById(R.id.banner_tianxiquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner does not go through the adapter but shares openPddUrl, so an empty
                // link or a failed launch is handled the same way as for the grid entries.
                openPddUrl("https://mobile.yangkeduo.com/muti_coupon_rec.html?_pdd_fs=1&__page=ddjb_act_coupon_adv&__mav2=1&traffic=web_gen_url&pid=YOUR_PDD_PID&cpsSign=YOUR_CPS_SIGN&_x_ddjb_act=%7B%22st%22%3A%22168%22%7D&traffic=prom&duoduo_type=2&launch_pdd=1&_pdd_fs=1&campaign=ddjb&cid=launch_");
            }
        });

        // The insertion order below sets each entry's position in the grid, left to right and then
        // down.
        ArrayList<ADItemBean> adItemBeans = new ArrayList<>();

        adItemBeans.add(new ADItemBean(
                "内购清单",
                "【内购专供，请勿外传】拼多多员工内购清单，数量不多，先到先得~",
                "https://mobile.yangkeduo.com/duo_collection.html?__page=djbis&pid=YOUR_PDD_PID&cpsSign=YOUR_CPS_SIGN&_x_ddjb_act=%7B%22st%22%3A%2217%22%7D&duoduo_type=2&launch_pdd=1&campaign=ddjb&cid=launch_",
                "内购"));
        adItemBeans.add(new ADItemBean(
                "今日爆款",
                "今日爆款数量有限，更有超多大额优惠券发放中，一键立抢>>",
                "https://mobile.yangkeduo.com/duo_today_burst.html?pid=YOUR_PDD_PID&cpsSign=YOUR_CPS_SIGN&_x_ddjb_act=%7B%22st%22%3A%223%22%7D&duoduo_type=2&launch_pdd=1&campaign=ddjb&cid=launch_",
                "爆款"));
        adItemBeans.add(new ADItemBean(
                "砸金蛋",
                "砸金蛋，领抵扣券，先到先得！",
                "https://mobile.yangkeduo.com/duo_nine_nine.html?__page=zjd&pid=YOUR_PDD_PID&overdueReopen=1&cpsSign=YOUR_CPS_SIGN&range_items=2%3A30%3A500&_x_ddjb_act=%7B%22st%22%3A%2225%22%7D&duoduo_type=2&launch_pdd=1&campaign=ddjb&cid=launch_",
                "福利"));
        adItemBeans.add(new ADItemBean(
                "领券中心",
                "海量优惠券一键领取，先到先得，购物更省>>",
                "https://mobile.yangkeduo.com/duo_transfer_channel.html?resourceType=40000&pid=YOUR_PDD_PID&cpsSign=YOUR_CPS_SIGN&_x_ddjb_act=%7B%22st%22%3A%226%22%7D&duoduo_type=2&launch_pdd=1&campaign=ddjb&cid=launch_transfer_channel_",
                "领券"));
        adItemBeans.add(new ADItemBean(
                "现金刮刮卡",
                "【今日可领】点一下就能领抵扣券，先到先得！",
                "https://mobile.yangkeduo.com/duo_nine_nine.html?__page=dlc&pid=YOUR_PDD_PID&cpsSign=YOUR_CPS_SIGN&_x_ddjb_act=%7B%22st%22%3A%2215%22%7D&duoduo_type=2&launch_pdd=1&campaign=ddjb&cid=launch_",
                "现金"));

        // JDADAdapter is reused here for Pinduoduo entries. Its callback supplies the URL string,
        // which goes straight to openPddUrl.
        JDADAdapter adapter = new JDADAdapter(this, adItemBeans);
        rvList.setAdapter(adapter);
        adapter.setOnClickListener(new JDADAdapter.OnClickListener() {
            @Override
            public void onClick(String url) {
                openPddUrl(url);
            }
        });
    }

    /**
     * 打开拼多多链接
     */
    private void openPddUrl(String url) {
        // A null or empty URL is never launched, only logged, so a tap on an entry without a link
        // has no visible effect.
        if (url != null && !url.isEmpty()) {
            try {
                // ACTION_VIEW lets the system choose an installed handler for the https link
                // rather than naming a specific app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK starts the target in a new task instead of stacking it on
                // top of this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.Sming("PddPromotion openUrl failed", e);
            }
        } else {
            LogUtils.Sming("PddPromotion: 推广链接未配置");
        }
    }
}
