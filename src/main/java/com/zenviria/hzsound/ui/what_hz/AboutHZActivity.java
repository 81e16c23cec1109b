/*
 * Lists eleven topic titles in an animated RecyclerView and opens AboutHZItemActivity for the
 * tapped row, passing a topic index under "KEY_INT". A separate view opens a dialog that can send
 * the user to this app's Play Store listing. The row order built by getData and the index swap in
 * the click callback must stay in step, so that each title opens its own page.
 */
package com.zenviria.hzsound.ui.what_hz;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldenix.BaseUIActivity;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.adapter.HzItemAdapter;
import com.zenviria.hzsound.utils.SPUtils;
import com.zenviria.hzsound.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class AboutHZActivity extends BaseUIActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_hz);
        needToolbar(getString(R.string.shemeshihz));
        View haopingView = findViewById(R.id.about_hz_haoping);
        RecyclerView mRecyclerView = findViewById(R.id.mRecyclerView_about_hz);
        // The fall-down layout animation runs on the children when the list first lays them out.
        LayoutAnimationController animController = AnimationUtils.loadLayoutAnimation(this, R.anim.lib_res_anim_list_fall_down);
        mRecyclerView.setLayoutAnimation(animController);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows the strings from getData and reports the tapped row's position back
        // through this callback.
        mRecyclerView.setAdapter(new HzItemAdapter(this, getData(), new HzItemAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(int position) {
                // getData lists about_hz_1 before about_hz_0, so the first two positions are swapped
                int pos = position;
                // For example, tapping row 0, which shows the about_hz_1 title, sends index 1.
                // Rows 2 to 10 pass through unchanged.
                if (pos == 0) {
                    pos = 1;
                } else if (pos == 1) {
                    pos = 0;
                }
                Intent intent = new Intent(AboutHZActivity.this, AboutHZItemActivity.class);
                // This key must match the one AboutHZItemActivity reads; if it is absent there,
                // that screen falls back to index 0.
                intent.putExtra("KEY_INT", pos);
                startActivity(intent);
            }
        }));
        haopingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    /**
     * List position is the row position, so moving any entry here also means changing the mapping
     * in the click callback.
     */
    public List<String> getData() {
        List<String> mList = new ArrayList<>();
        mList.add(getString(R.string.about_hz_1));
        mList.add(getString(R.string.about_hz_0));
        mList.add(getString(R.string.about_hz_2));
        mList.add(getString(R.string.about_hz_3));
        mList.add(getString(R.string.about_hz_4));
        mList.add(getString(R.string.about_hz_5));
        mList.add(getString(R.string.about_hz_6));
        mList.add(getString(R.string.about_hz_7));
        mList.add(getString(R.string.about_hz_8));
        mList.add(getString(R.string.about_hz_9));
        mList.add(getString(R.string.about_hz_10));
        return mList;
    }

    private void showDialog() {
        // The inflated layout must contain tv_finish, tv_goto_door and mIvCloseDialog, because
        // their click listeners are set below without null checks.
        BaseDialog mBaseDialog = new BaseDialog(AboutHZActivity.this).setCustomerContent(R.layout.go_to_door_layout);
        TextView mTvFinish = mBaseDialog.getContainerView().findViewById(R.id.tv_finish);
        TextView mTvGotoDoor = mBaseDialog.getContainerView().findViewById(R.id.tv_goto_door);
        View mIvCloseDialog = mBaseDialog.getContainerView().findViewById(R.id.mIvCloseDialog);
        // Touching outside the dialog or pressing back dismisses it, just like the close and
        // finish views do.
        mBaseDialog.setCanceledOnTouchOutside(true);
        mBaseDialog.setCancelable(true);
        mBaseDialog.show();
        mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseDialog.dismiss();
            }
        });
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseDialog.dismiss();
            }
        });
        mTvGotoDoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "2" under "show_dialog" in the "sp_file_name" preferences before leaving
                // for the store.
                SPUtils.saveValue("sp_file_name", "show_dialog", "2");
                openAppInPlayStore(AboutHZActivity.this.getPackageName());
                mBaseDialog.dismiss();
            }
        });
    }

    private void openAppInPlayStore(String appId) {
        try {
            Intent playStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId + "&referrer=utm_source%3D" + getString(R.string.app_name)));
            // NEW_TASK starts the store activity in its own task rather than on this activity's
            // stack.
            playStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(playStore);
        } catch (Exception e) {

        }
    }
}
