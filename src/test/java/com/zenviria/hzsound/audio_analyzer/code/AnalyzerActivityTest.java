/*
 * Tests AnalyzerActivity with a microphone that yields no samples. Each activity test first
 * presses run to pause live input, then feeds hand-built sine frames through processFrame. This
 * checks the peak, RMS, cursor and recording labels, how bin width follows sample-rate and
 * FFT-length changes, and the static aWeighting curve at two frequencies.
 */
package com.zenviria.hzsound.audio_analyzer.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zenviria.hzsound.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class AnalyzerActivityTest {

    /**
     * 麦克风读不到数据，录音线程随即结束。Robolectric 默认的麦克风每次都读满，实时帧若在 setup()
     * 清空主线程队列时到达，处理完一帧又来一帧，setup() 就不会返回。
     */
    @Before
    public void micEnds() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                return 0;
            }
        });
    }

    /**
     * Sine at amplitude 16384, half of 16-bit full scale, sampled at rate. A frequency of rate·k/n
     * lands exactly on bin k of an n-point FFT, so no energy leaks into neighbouring bins.
     */
    private static short[] sine(int n, double freq, int rate) {
        short[] s = new short[n];
        for (int i = 0; i < n; i++) {
            s[i] = (short) (16384 * Math.sin(2 * Math.PI * freq * i / rate));
        }
        return s;
    }

    private static String text(AnalyzerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** FunctionNavigator id 38：暂停实时输入后送入一帧半幅正弦 → 峰值、RMS、光标到峰值；录音得到 WAV。 */
    @Test
    public void sineFrameShowsPeakRmsCursorAndRecordsWav() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnalyzerActivity.class);
        ActivityController<AnalyzerActivity> c = Robolectric.buildActivity(AnalyzerActivity.class, intent).setup();
        AnalyzerActivity a = c.get();
        a.findViewById(R.id.run).performClick();
        assertEquals("暂停", text(a, R.id.run));

        a.findViewById(R.id.button_recording).performClick();
        // 第 46 个频点：44100 * 46 / 2048 ≈ 990.5 Hz
        a.processFrame(sine(2048, 44100.0 * 46 / 2048, 44100));
        // 20·log10(16384/32768) ≈ −6.0 dB for the peak. A sine's RMS is its peak over √2, another
        // −3.0 dB, giving −9.0 dB.
        assertEquals("峰值 990.5 Hz (-6.0 dB)", text(a, R.id.textview_peak));
        assertEquals("RMS -9.0 dB", text(a, R.id.textview_RMS));

        a.findViewById(R.id.button_set_cursor_freq).performClick();
        assertTrue(text(a, R.id.textview_cur).startsWith("光标 990.5 Hz"));

        a.findViewById(R.id.button_recording).performClick();
        assertTrue(text(a, R.id.textview_rec).startsWith("已保存 analyzer_"));
        try (RandomAccessFile f = new RandomAccessFile(a.wavPath, "r")) {
            // With the microphone silent, only the one fed frame is recorded: a 44-byte header
            // plus 2048 samples × 2 bytes = 4140 bytes.
            assertEquals(44 + 2048 * 2, f.length());
            byte[] head = new byte[4];
            f.readFully(head);
            assertEquals("RIFF", new String(head));
        }
        c.pause().stop().destroy();
    }

    /** 切换采样率与 FFT 长度后，按新的频点宽度计算峰值。 */
    @Test
    public void fftLengthAndSampleRateChangeBinWidth() {
        AnalyzerActivity a = Robolectric.buildActivity(AnalyzerActivity.class).setup().get();
        a.findViewById(R.id.run).performClick();
        a.findViewById(R.id.button_sample_rate).performClick();
        a.findViewById(R.id.button_fftlen).performClick();
        assertEquals("48000 Hz", text(a, R.id.button_sample_rate));
        assertEquals("FFT 4096", text(a, R.id.button_fftlen));
        // One click on each button gives 48000 Hz and FFT 4096, per the labels above. Bin 100 is
        // then 48000·100/4096 = 1171.875 Hz, shown as 1171.9.
        a.processFrame(sine(4096, 48000.0 * 100 / 4096, 48000));
        assertTrue(text(a, R.id.textview_peak).startsWith("峰值 1171.9 Hz"));
    }

    /** A 计权：1 kHz 为 0 dB，100 Hz 约 -19.1 dB。 */
    @Test
    public void aWeightingReference() {
        // Both values are allowed 0.1 dB of tolerance.
        assertEquals(0, AnalyzerActivity.aWeighting(1000), 0.1);
        assertEquals(-19.1, AnalyzerActivity.aWeighting(100), 0.1);
    }
}
