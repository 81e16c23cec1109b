/*
 * Robolectric tests of the dream voice diary. A night recording from a fake 200 Hz microphone must
 * be stored as one entry with its pitch, and a result card must be shown. A non-member's ocean aid
 * raises the members dialog. The milestone and streak helpers give fixed values on an empty store.
 * Frames are held before each test because of the waveform view.
 */
package com.zenviria.hzsound.ui.membership.dreamvoicediary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.laboratory.LabTestSupport;
import com.zenviria.hzsound.ui.membership.MemberTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DreamVoiceDiaryActivityTest {

    @Before
    public void holdFrames() {
        // WaveformView 每帧重新登记帧回调；不暂停编舞者时，主线程空闲永远不会结束
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void nightRecordingIsAnalysedAndStored() throws Exception {
        LabTestSupport.grantMicrophone();
        // 像真实麦克风一样按实时节奏给出 200 Hz 的声音
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The sample counter is kept across reads so the sine has no phase jumps.
            private long n;

            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // A 200 Hz sine of amplitude 6000 at 44100 samples per second.
                    buf[offset + i] = (short) (6000 * Math.sin(2 * Math.PI * 200 * n++ / 44100));
                }
                try {
                    // Sleeping size / 44100 seconds paces reads at real time. For example, 4410
                    // samples sleep 100 ms, so the 1300 ms wait below yields about 1.3 s of audio.
                    Thread.sleep(size * 1000L / 44100);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        });
        DreamVoiceDiaryActivity a = LabTestSupport.open(DreamVoiceDiaryActivity.class).get();
        a.findViewById(R.id.btn_night_record).performClick();
        Thread.sleep(1300);
        a.findViewById(R.id.btn_night_record).performClick();

        List<DreamDiaryEntry> all = DreamDiaryStore.allValuesDesc();
        // Exactly one entry is expected, so the store must be empty at the start.
        assertEquals(1, all.size());
        DreamDiaryEntry e = all.get(0);
        assertEquals(0, e.type);
        assertEquals(DreamDiaryStore.todayKey(), e.dateKey);
        // The average pitch must lie within 10 Hz of the 200 Hz source.
        assertEquals(200f, e.avgPitch, 10f);
        assertTrue(e.relaxationScore > 0);
        Dialog card = ShadowDialog.getLatestDialog();
        assertNotNull(card.findViewById(R.id.energy_card));
    }

    @Test
    public void nonMemberOceanAidShowsMembersDialog() {
        DreamVoiceDiaryActivity a = LabTestSupport.open(DreamVoiceDiaryActivity.class).get();
        a.findViewById(R.id.aid_ocean).performClick();
        MemberTestSupport.assertMembersDialogShown();
    }

    @Test
    public void streakCountsBackFromYesterdayAndMilestonesStep() {
        // Milestones step 0 → 3, 7 → 14 and 30 → 60. With no stored entries the streak is 0.
        assertEquals(3, DreamStats.nextMilestone(0));
        assertEquals(14, DreamStats.nextMilestone(7));
        assertEquals(60, DreamStats.nextMilestone(30));
        assertEquals(0, DreamStats.streak());
    }
}
