package com.zenviria.hzsound.ui.laboratory;

import android.content.Context;
import android.media.AudioTrack;

import com.zenviria.hzsound.home.meditation.BinauralBeatVoice;

import java.util.List;

/**
 * 双耳节拍演示播放器：每个声音左耳播放 载波-节拍/2，右耳播放 载波+节拍/2，
 * 左右声道音量可分别设置（0 即关闭该耳）。16 位立体声 PCM 持续写入 AudioTrack。
 */
public class SuangErVoicesPlayer extends Sound {

    private static final int FRAMES = 1024;

    private final int rate;
    private AudioTrack track;
    private Thread thread;
    private volatile boolean running = false;
    private volatile float volumeLeft = 1f;
    private volatile float volumeRight = 1f;

    private float[] pitches = new float[0];
    private float[] beats = new float[0];
    private float[] voiceVolumes = new float[0];
    private double[] phaseL = new double[0];
    private double[] phaseR = new double[0];

    public SuangErVoicesPlayer(Context context) {
        super(context);
        rate = getAudioRate(context);
    }

    public synchronized void start() {
        if (running) return;
        int min = AudioTrack.getMinBufferSize(rate, DEFAULT_CHANNELS, DEFAULT_TYPE);
        track = new AudioTrack(DEFAULT_STREAM, rate, DEFAULT_CHANNELS, DEFAULT_TYPE,
                Math.max(min, FRAMES * 4), AudioTrack.MODE_STREAM);
        track.play();
        running = true;
        final AudioTrack t = track;
        thread = new Thread(() -> {
            short[] samples = new short[FRAMES * 2];
            byte[] bytes = new byte[FRAMES * 4];
            while (running) {
                fillBuffer(samples);
                for (int i = 0; i < samples.length; i++) {
                    bytes[2 * i] = (byte) samples[i];
                    bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                }
                t.write(bytes, 0, bytes.length);
            }
        }, "SuangErVoices");
        thread.start();
    }

    public void setVolume(float volume) {
        setVolume(volume, volume);
    }

    public void setVolume(float left, float right) {
        volumeLeft = left;
        volumeRight = right;
    }

    public synchronized void playVoices(List<BinauralBeatVoice> voices) {
        int n = voices.size();
        pitches = new float[n];
        beats = new float[n];
        voiceVolumes = new float[n];
        phaseL = new double[n];
        phaseR = new double[n];
        for (int i = 0; i < n; i++) {
            BinauralBeatVoice v = voices.get(i);
            pitches[i] = v.pitch;
            beats[i] = v.freqStart;
            voiceVolumes[i] = v.volume;
        }
    }

    /** 交错的左右声道样本，多个声音平均混合 */
    private synchronized void fillBuffer(short[] samples) {
        int n = pitches.length;
        float gain = silent ? 0f : Short.MAX_VALUE / (float) Math.max(1, n);
        float gl = gain * volumeLeft;
        float gr = gain * volumeRight;
        for (int f = 0; f < samples.length / 2; f++) {
            double left = 0;
            double right = 0;
            for (int i = 0; i < n; i++) {
                left += voiceVolumes[i] * Math.sin(phaseL[i]);
                right += voiceVolumes[i] * Math.sin(phaseR[i]);
                phaseL[i] += 2 * Math.PI * (pitches[i] - beats[i] / 2) / rate;
                phaseR[i] += 2 * Math.PI * (pitches[i] + beats[i] / 2) / rate;
            }
            samples[2 * f] = (short) (left * gl);
            samples[2 * f + 1] = (short) (right * gr);
        }
        for (int i = 0; i < n; i++) {
            phaseL[i] %= 2 * Math.PI;
            phaseR[i] %= 2 * Math.PI;
        }
    }

    public void shutdown() {
        running = false;
        if (thread != null) {
            try {
                thread.join(500);
            } catch (InterruptedException ignored) {
            }
            thread = null;
        }
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }
}
