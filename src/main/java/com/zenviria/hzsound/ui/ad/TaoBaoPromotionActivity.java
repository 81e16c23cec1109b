/*
 * Shows four Taobao promotion entries in a two-column grid and opens the link of a tapped entry
 * with an ACTION_VIEW intent. onCreate sets up the layout, the toolbar back button and the
 * RecyclerView, builds the entries, and reuses JDADAdapter. The adapter's click callback passes
 * the URL to openTbUrl. openTbUrl works like the Pinduoduo screen's launcher: it skips null or
 * empty URLs and logs any launch failure instead of crashing.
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
 * 淘宝推广页
 */
public class TaoBaoPromotionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_taobao_promotion);
        Toolbar toolbar = findViewById(R.id.mToolBar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView rvList = findViewById(R.id.rv_ad_list);
        rvList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.lib_res_anim_list_fall_down));
        // Two vertical columns, so the four entries form two full rows.
        rvList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));

        // List order is grid order, left to right and then down.
        ArrayList<ADItemBean> adItemBeans = new ArrayList<>();

        adItemBeans.add(new ADItemBean(
                "淘宝红包",
                "【今日可领】点一下就能领淘宝现金红包，先到先得！",
                "https://s.click.taobao.com/",
                "红包"));
        adItemBeans.add(new ADItemBean(
                "每日好店",
                "精选高性价比好店，天天上新，爆款低价放心买>>",
                "https://s.click.taobao.com/",
                "好店"));
        adItemBeans.add(new ADItemBean(
                "9.9包邮",
                "9.9元包邮特卖，超值好物一键抢购，先到先得！",
                "https://s.click.taobao.com/",
                "特卖"));
        adItemBeans.add(new ADItemBean(
                "领券中心",
                "海量优惠券一键领取，购物更省，点击立即领取>>",
                "https://s.click.taobao.com/",
                "领券"));

        JDADAdapter adapter = new JDADAdapter(this, adItemBeans);
        rvList.setAdapter(adapter);
        // Click handling is attached after the adapter is set, and each tap reaches openTbUrl with
        // the URL string the adapter reports.
        adapter.setOnClickListener(new JDADAdapter.OnClickListener() {
            @Override
            public void onClick(String url) {
                openTbUrl(url);
            }
        });
    }

    /**
     * 打开淘宝链接
     */
    private void openTbUrl(String url) {
        // The null and empty check keeps an unset link from being parsed and launched. Such taps
        // only write a log line.
        if (url != null && !url.isEmpty()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no app can resolve the intent, this throws ActivityNotFoundException, which
                // the catch below logs so the activity keeps running.
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.Sming("TaoBaoPromotion openUrl failed", e);
            }
        } else {
            LogUtils.Sming("TaoBaoPromotion: 推广链接未配置");
        }
    }
}
