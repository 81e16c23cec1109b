/*
 * Shows a two-column grid of ten shopping promotion entries and passes the URL of a tapped entry
 * to KeplerApiManagerUtils.openJDUrlPage. onCreate inflates the layout, makes the toolbar's
 * navigation button finish the activity, and configures the RecyclerView. It then builds the entry
 * list and attaches a JDADAdapter whose click callback carries the URL. The list is built once per
 * onCreate and is not kept in a field.
 */
package com.zenviria.hzsound.ui.ad;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kepler.jd.sdk.bean.KelperTask;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.KeplerApiManagerUtils;

import java.util.ArrayList;

public class JDGouWuNewActivity extends AppCompatActivity {

    KelperTask mKelperTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jingdong_gouwu_ad_layout);
        Toolbar toolbar = findViewById(R.id.mToolBar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView rvList = findViewById(R.id.rv_ad_list);
        // The layout animation is set before the adapter is attached, so it applies when the grid
        // first lays out its items.
        rvList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.lib_res_anim_list_fall_down));
        // Two columns with vertical, non-reversed scrolling, so the ten entries form five rows.
        rvList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));

        // The order of the add calls is the display order, filled left to right across the two
        // columns and then down.
        ArrayList<ADItemBean> adItemBeans = new ArrayList<>();

        adItemBeans.add(new ADItemBean("低价货盘", "全品类低价货盘，天天有折扣", AD.url1, "低价"));
        adItemBeans.add(new ADItemBean("福利积分", "福利积分，会场全商品可用", AD.url2, "福利"));
        adItemBeans.add(new ADItemBean("优惠雷达", "精准展示用户商品的优惠信息", AD.url3, "精准"));
        adItemBeans.add(new ADItemBean("幸运转盘", "一天最多领取10次大额优惠券，可抵扣使用", AD.url4, "幸运"));
        adItemBeans.add(new ADItemBean("限时优惠", "有30元会场通用优惠券，每日可领一次", AD.url5, "限时"));
        adItemBeans.add(new ADItemBean("精选商品", "千人千面精选商品页，好物推荐", AD.url6, "精选"));
        adItemBeans.add(new ADItemBean("京东秒杀", "秒杀爆品限时抢，手慢无", AD.url7, "秒杀"));
        adItemBeans.add(new ADItemBean("万人团", "万人团全网最低价疯抢", AD.url8, "团购"));
        adItemBeans.add(new ADItemBean("自营热卖", "自营品质保证，正品行货", AD.url9, "自营"));
        adItemBeans.add(new ADItemBean("实时热销", "最火的热销单品，实时更新", AD.url10, "热销"));

        JDADAdapter adapter = new JDADAdapter(this, adItemBeans);
        rvList.setAdapter(adapter);
        // The adapter reports only the URL string of the tapped entry. This activity is passed as
        // the context for opening the page.
        adapter.setOnClickListener(new JDADAdapter.OnClickListener() {
            @Override
            public void onClick(String url) {
                KeplerApiManagerUtils.openJDUrlPage(url, JDGouWuNewActivity.this);
            }
        });
    }
}
