/*
 * Lists ten frequencies and plays the tapped one as a continuous mono 16-bit tone from a harmonic
 * waveform generator. onItemClick either stops the tone when the adapter reports the item selected
 * while playing, or stops the current tone and starts the new one. startAudio configures the
 * shared WaveFormGenerator, opens a streaming AudioTrack and starts a thread that pulls samples
 * from the generator and writes them to the track. stopAudio clears the playing flag, waits for
 * that thread and releases the track, with audioLock guarding every use of the track.
 */
package com.zenviria.hzsound.ui.laboratory;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.adapter.SolfeggioAdapter;
import com.zenviria.hzsound.base.BaseUIActivity;
import com.zenviria.hzsound.model.SolfeggioFrequency;
import com.zenviria.hzsound.oldcode.service.WaveFormGenerator;
import com.zenviria.hzsound.oldcode.service.digitalgenerator.WaveFormDigitalGeneratorHarmonic;
import com.zenviria.hzsound.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 索尔法赫频率播放界面
 */
public class SolfeggioActivity extends BaseUIActivity implements SolfeggioAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private SolfeggioAdapter adapter;
    private List<SolfeggioFrequency> frequencyList;
    // 音频播放相关
    private volatile AudioTrack audioTrack;
    private volatile Thread threadWaveGenerator;
    private WaveFormGenerator waveGenerator;
    /**
     * The writer thread reads this on every pass; setting it false is how stopAudio ends that
     * loop.
     */
    private volatile boolean playing = false;
    private int currentFrequency = 0;

    // 音频参数
    private final int sampleRate = 48000;
    /**
     * Samples per generator request: half the minimum buffer size in bytes, because each 16-bit
     * sample takes two bytes.
     */
    private int minSamplesSize;
    private final int waitPeriod = 200;  // ms
    private final Object audioLock = new Object(); // 音频操作同步锁

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solfeggio);
        needToolbar(getString(R.string.liaoyupinlv));

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        initData(); // 初始化频率数据列表

        adapter = new SolfeggioAdapter(frequencyList, this);
        recyclerView.setAdapter(adapter); // 设置适配器
    }

    /**
     * Ten entries in rising frequency order; the adapter is built over this list.
     */
    private void initData() {
        frequencyList = new ArrayList<>();
        frequencyList.add(new SolfeggioFrequency(174, "174 Hz - 缓解疼痛与压力", "最基础的频率，具有天然麻醉特性，有助于减轻身体疼痛，给器官带来安全感和爱。"));
        frequencyList.add(new SolfeggioFrequency(285, "285 Hz - 治愈组织与器官", "有助于组织修复，使身体恢复元气。它向这一区域发送信息，重构受损器官。"));
        frequencyList.add(new SolfeggioFrequency(396, "396 Hz - 解放内疚与恐惧", "寻找并清除这种阻碍实现目标的内疚感，将悲伤转化为快乐。"));
        frequencyList.add(new SolfeggioFrequency(417, "417 Hz - 消除情境与促进改变", "清除创伤性体验并清除破坏性影响，促进细胞层面的改变。"));
        frequencyList.add(new SolfeggioFrequency(432, "432 Hz - 自然的奇迹音调", "被称为宇宙频率，据说能与宇宙的频率共振，带来平静和放松。"));
        frequencyList.add(new SolfeggioFrequency(528, "528 Hz - 转变与奇迹 (DNA修复)", "被称为'爱'的频率，有助于修复DNA，带来转化和奇迹，增加生命能量。"));
        frequencyList.add(new SolfeggioFrequency(639, "639 Hz - 连接与人际关系", "用于处理关系问题 – 家庭、伴侣、朋友。它可以增进沟通、理解、容忍和爱。"));
        frequencyList.add(new SolfeggioFrequency(741, "741 Hz - 表达与解决问题", "清洁细胞毒素。导致更健康、更简单的生活，也用于改变只关注自我的饮食习惯。"));
        frequencyList.add(new SolfeggioFrequency(852, "852 Hz - 回归精神秩序", "与直觉和精神秩序有关。它可以唤醒内在力量，提高细胞能量。"));
        frequencyList.add(new SolfeggioFrequency(963, "963 Hz - 神性意识或开悟", "用于唤醒任何系统至其完美状态。它通常与松果体激活有关。"));
    }


    @Override
    public void onItemClick(SolfeggioFrequency item, int position, boolean isSelected) {
        // 检查是否点击了已经播放的项目 (停止功能)
        if (isSelected && playing) {
            stopAudio(); // 停止当前音频
            adapter.setPlayingPosition(-1); // 清除适配器中的播放状态
            return; // 处理完成，退出
        }

        // 停止当前播放的音频
        stopAudio();
        // 开始播放新选中的频率
        startAudio(item.getFrequency());
        // 更新适配器中的播放状态，以更新UI
        adapter.setPlayingPosition(position);
    }

    /**
     * 启动音频播放
     */
    private void startAudio(int frequency) {
        currentFrequency = frequency;

        // 初始化波形生成器
        if (waveGenerator == null) {
            // Created once and reused across taps; only the digital generator and the parameters
            // are replaced for each new frequency.
            waveGenerator = new WaveFormGenerator(sampleRate);
        }

        // 设置谐波数字生成器，参数50
        WaveFormDigitalGeneratorHarmonic gen = new WaveFormDigitalGeneratorHarmonic(waveGenerator);
        gen.setParam(50);
        waveGenerator.setDigitalGenerator(gen);

        // 设置波形参数并初始化
        waveGenerator.setParam(frequency, 100, true, false, false);
        waveGenerator.init(frequency);

        // 初始化音频轨道 - 使用最小缓冲区大小
        int minBufSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // For example, a minimum of 3840 bytes gives 1920 samples per request, about 40 ms at
        // 48000 Hz.
        minSamplesSize = minBufSize / 2;

        synchronized (audioLock) {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    minBufSize, AudioTrack.MODE_STREAM);
        }

        // 开始播放
        playing = true;

        // 创建波形生成和音频输出线程
        threadWaveGenerator = new Thread() {
            @Override
            public void run() {
                // Each pass asks the generator for minSamplesSize samples and writes them while
                // holding audioLock; rechecking playing and audioTrack inside the lock means that
                // once stopAudio has released the track, the next pass breaks instead of writing
                // to it, even if the join timed out.
                while (playing && waveGenerator != null) {
                    short[] dataArrayS = waveGenerator.getDigitalData(minSamplesSize);
                    if (dataArrayS != null) {
                        synchronized (audioLock) {
                            if (playing && audioTrack != null) {
                                try {
                                    if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                                        // The write length comes from the generator's own sample
                                        // count, not from minSamplesSize.
                                        audioTrack.write(dataArrayS, 0, waveGenerator.getSamples());

                                        // 确保播放状态
                                        if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                                            // play starts after the first write, so the track
                                            // begins with data already buffered; later passes skip
                                            // it while the track is playing.
                                            audioTrack.play();
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failed write is logged and the loop goes on with the next
                                    // block.
                                    LogUtils.Sming("Audio write error: " + e.toString());
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        // 等待新数据
                        try {
                            // With no data, wait waitPeriod ms before asking again, and leave the
                            // loop if interrupted.
                            Thread.sleep(waitPeriod);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
            }
        };
        threadWaveGenerator.start();
    }

    /**
     * 停止音频播放
     */
    private void stopAudio() {
        // Cleared first so the writer stops at its next check of the flag.
        playing = false;

        // 先保存引用再置空，避免NullPointerException
        Thread tempThread = threadWaveGenerator;
        threadWaveGenerator = null;

        // 等待线程结束
        if (tempThread != null) {
            try {
                // Waits at most one second; if the thread is still inside a write, the lock below
                // holds release off until that write finishes.
                tempThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // 安全释放AudioTrack资源
        synchronized (audioLock) {
            if (audioTrack != null) {
                try {
                    // stop is only called on an initialized track, while release runs either way;
                    // each call has its own catch, so a failed stop still reaches release.
                    if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                        audioTrack.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    audioTrack.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Nulling the field lets a later call, such as from onDestroy after a tap has
                // already stopped playback, pass through without touching the released track.
                audioTrack = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        stopAudio();
        super.onDestroy();
    }
}
