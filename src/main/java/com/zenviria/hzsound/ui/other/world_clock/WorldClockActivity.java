/*
 * Shows the user's saved world clocks and lets them add or delete one. The list lives in a file
 * read through StoreDataManager. onResume loads it every time the screen comes back, including
 * after TimeZoneActivity closes; that screen opens from the time zone button or either empty-state
 * view. When the list has entries it fills WorldClockAdapter; when it is empty, the list is hidden
 * and the empty-state views are shown. Tapping a row opens a delete dialog that rewrites the file
 * without that entry and refreshes the same views.
 */
package com.zenviria.hzsound.ui.other.world_clock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.constants.TimeZoneEntry;
import com.zenviria.hzsound.utils.ScreenUtils;
import com.zenviria.hzsound.utils.StoreDataManager;
import com.zenviria.hzsound.view.BaseDialog;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class WorldClockActivity extends BaseActivity {

    private Toolbar toolbar;
    private View btnStart;
    private View btnStart_layout;
    private RecyclerView mRecyclerView;
    private WorldClockAdapter worldClockAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_clock_item);

        toolbar = findViewById(R.id.toolbar);
        setupToolbar();
        setToolbarHomeNavigation(true);
        // The title is whatever the launching Intent put under this extra; if the extra is absent,
        // the call receives null.
        setToolbarTitle(getIntent().getStringExtra("unitDataBeanTitle"));

        findViewById(R.id.btnTimeZone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WorldClockActivity.this, TimeZoneActivity.class);
                startActivity(intent);
            }
        });

        btnStart = findViewById(R.id.btnStart);
        btnStart_layout = findViewById(R.id.btnStart_layout);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(this, R.anim.lib_res_anim_list_fall_down);
        mRecyclerView.setLayoutAnimation(animationController);
        // Rows are spaced by a 5 dp gap, converted to pixels for this screen.
        VerticalStyleItemDecoration decoration = new VerticalStyleItemDecoration(ScreenUtils.dp2px(this, 5));
        mRecyclerView.addItemDecoration(decoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Both empty-state views start hidden. onResume, which runs after onCreate, decides
        // whether they or the list are shown.
        btnStart.setVisibility(View.GONE);
        btnStart_layout.setVisibility(View.GONE);
        // The adapter starts empty, since its constructor accepts a null list, and is filled by
        // setData in onResume.
        worldClockAdapter = new WorldClockAdapter(this, null, new WorldClockAdapter.OnAdapterClickListener() {
            @Override
            public void onClick(TimeZoneEntry timeZoneEntry) {
                showDeleteDialog(timeZoneEntry);
            }
        });
        mRecyclerView.setAdapter(worldClockAdapter);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WorldClockActivity.this, TimeZoneActivity.class);
                startActivity(intent);
            }
        });

        btnStart_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WorldClockActivity.this, TimeZoneActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a dialog from the delete layout. Its close and confirm views only dismiss it, while
     * the delete view performs the removal.
     */
    private void showDeleteDialog(TimeZoneEntry timeZoneEntry) {
        BaseDialog dialog = new BaseDialog(this).setCustomerContent(R.layout.delete_dialog_layout);
        dialog.findViewById(R.id.mIvCloseDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The file is reloaded rather than read from the adapter, so the removal works
                    // on the stored list.
                    ArrayList<TimeZoneEntry> timeZoneEntryList =  StoreDataManager.getInstance().loadTimeZoneEntryFromFile();

                    ArrayList<TimeZoneEntry> newTimeZoneEntryList = new ArrayList<>();
                    // Every stored entry whose name equals the tapped entry's name is dropped, so
                    // entries that share a name go together. If the tapped entry has no name,
                    // nothing is removed and the file is rewritten unchanged.
                    for (TimeZoneEntry entry : timeZoneEntryList) {
                        if (timeZoneEntry.getName() != null && timeZoneEntry.getName().equals(entry.getName())) {
                            continue;
                        } else {
                            newTimeZoneEntryList.add(entry);
                        }
                    }

                    StoreDataManager.getInstance().saveTimeZoneEntryToFile(WorldClockActivity.this, newTimeZoneEntryList);
                    // Same visibility switch as onResume: an empty result swaps the list for the
                    // empty-state views, otherwise the adapter receives the new list.
                    if (newTimeZoneEntryList.isEmpty()) {
                        btnStart_layout.setVisibility(View.VISIBLE);
                        btnStart.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        btnStart_layout.setVisibility(View.GONE);
                        btnStart.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        worldClockAdapter.setData(newTimeZoneEntryList);
                    }
                } catch (IOException | JSONException e) {
                    // The message tells the user the deletion failed and to try again.
                    Toast.makeText(WorldClockActivity.this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only after success. On failure the dialog stays open and the views
                // keep their previous state.
                dialog.dismiss();
            }
        });
        // Tapping outside the dialog or pressing back also closes it without deleting.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the load throws, both exceptions are ignored and the views keep whatever state
        // onCreate or an earlier resume left them in.
        try {
            ArrayList<TimeZoneEntry> timeZoneEntryList =  StoreDataManager.getInstance().loadTimeZoneEntryFromFile();
            if (timeZoneEntryList.isEmpty()) {
                btnStart_layout.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                btnStart_layout.setVisibility(View.GONE);
                btnStart.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                worldClockAdapter.setData(timeZoneEntryList);
            }
        } catch (IOException e) {

        } catch (JSONException e) {

        }
    }
}
