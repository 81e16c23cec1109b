/*
 * Robolectric tests for MeditationFragment hosted in a bare AppCompatActivity. open() attaches the
 * fragment and drains the main looper so the RecyclerView is populated. row() scrolls to a
 * position so its view holder is bound before the assertions read its text views. The tests cover
 * the grouped list, the Intent extras sent to the player, the member-only dialog, the saved
 * collapse state and the history button. Every test calls open() first, because host is assigned
 * there and the started-activity and dialog checks read it.
 */
package com.zenviria.hzsound.home.meditation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeditationFragmentTest {

    /**
     * Reassigned by every open(), so a second open() replaces the activity whose started intents
     * and views are inspected.
     */
    private AppCompatActivity host;

    private RecyclerView open() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MeditationFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host.findViewById(R.id.recyclerView);
    }

    private RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled and the looper drained first.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** 分组列出 56 个程序；点免费程序打开播放页，Intent 带程序名、方法名和分类。 */
    @Test
    public void groupsProgramsAndOpensPlayer() {
        RecyclerView rv = open();
        // 7 个分组标题 + 56 个程序（默认全部展开）
        assertEquals(63, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder header = row(rv, 0);
        assertEquals("身心冥想", ((TextView) header.itemView.findViewById(R.id.TVGroup)).getText().toString());
        assertEquals("12 个项目", ((TextView) header.itemView.findViewById(R.id.tvGroupCount)).getText().toString());

        RecyclerView.ViewHolder first = row(rv, 1);
        assertEquals("心灵合一", ((TextView) first.itemView.findViewById(R.id.TVChild)).getText().toString());
        assertEquals("20 min", ((TextView) first.itemView.findViewById(R.id.TVChildTime)).getText().toString());
        // performClick runs the row's listener synchronously, so the shadow has already recorded
        // the started activity when it is read.
        first.itemView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(StartMeditationActivity.class.getName(), intent.getComponent().getClassName());
        // program_method is the category and name upper-cased and joined by an underscore:
        // MEDITATION and unity give MEDITATION_UNITY, as StartMeditationActivityTest.start builds
        // it.
        assertEquals("unity", intent.getStringExtra("program_name"));
        assertEquals("MEDITATION_UNITY", intent.getStringExtra("program_method"));
        assertEquals("MEDITATION", intent.getStringExtra("program_cat"));
    }

    /** 会员专享程序排在分组末尾，非会员点它弹出会员提示，不打开播放页。 */
    @Test
    public void vipProgramShowsMembersDialogForNonMember() {
        RecyclerView rv = open();
        // 身心冥想：5 个免费程序之后是第一个会员程序“深度θ冥想”
        RecyclerView.ViewHolder vip = row(rv, 6);
        assertEquals("深度θ冥想", ((TextView) vip.itemView.findViewById(R.id.TVChild)).getText().toString());
        vip.itemView.performClick();
        // No activity may be started. The latest dialog is recognised as the members dialog by its
        // subscribe view.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_vip_subscribe));
    }

    /** 点分组标题收起并记住状态，重新打开时仍是收起的。 */
    @Test
    public void collapsedGroupIsRemembered() {
        RecyclerView rv = open();
        row(rv, 0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Collapsing the first group hides its 12 programs, leaving 63 - 12 = 51 rows.
        assertEquals(51, rv.getAdapter().getItemCount());
        // The default passed here is true, so a missing key would read as expanded and fail. Only
        // a stored false under group_MEDITATION passes.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("meditation_expand_state", Context.MODE_PRIVATE)
                .getBoolean("group_MEDITATION", true));
        // A fresh host and fragment read the stored state within the same test, so the new list
        // also starts with 51 rows.
        assertEquals(51, open().getAdapter().getItemCount());
    }

    /** 记录按钮打开冥想记录列表。 */
    @Test
    public void historyButtonOpensList() {
        open();
        host.findViewById(R.id.meditation_list).performClick();
        assertEquals(MeditationListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
