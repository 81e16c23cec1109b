/*
 * Shows stored meditation history in a vertical list, highest id first, with a fall-down layout
 * animation. When the query returns null or nothing, only the empty-state text is shown and no
 * adapter is attached. The toolbar's navigation button closes the screen.
 */
package com.zenviria.hzsound.home.meditation;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.adapter.HistoryAdapter;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.dao.bean.MeditationHistoryBean;
import com.zenviria.hzsound.dao.utils.MeditationHistoryUtils;

import java.util.List;

public class MeditationListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TextView emptyTv;

    private HistoryAdapter adapter;

    private List<MeditationHistoryBean> arrayList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meditation_list_layout);
        Toolbar toolbar = findViewById(R.id.mToolBar);
        toolbar.setTitle(getString(R.string.meditation_list));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        emptyTv = findViewById(R.id.tvEmpty);
        // Ordered by descending id, so the record with the highest id appears first.
        arrayList = MeditationHistoryUtils.queryOrderByIdDesc();
        if (arrayList == null || arrayList.isEmpty()) {
            emptyTv.setVisibility(View.VISIBLE);
            // Returning here leaves recyclerView without an adapter or a layout manager.
            return;
        } else {
            emptyTv.setVisibility(View.GONE);
        }
        adapter = new HistoryAdapter(arrayList, this);
        // Set before the adapter so the animation plays on the first layout of the rows.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.lib_res_anim_list_fall_down);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
