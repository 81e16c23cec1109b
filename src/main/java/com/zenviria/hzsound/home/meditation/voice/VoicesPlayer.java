package com.zenviria.hzsound.home.meditation.voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zenviria.hzsound.home.meditation.BinauralBeatVoice;

import java.util.ArrayList;

/**
 * 双耳节拍合成线程：每个声音左耳播放 载波-节拍/2，右耳播放 载波+节拍/2，
 * 两耳相差的频率即节拍频率。以 16 位立体声 PCM 持续写入 AudioTrack，没有声音时写入静音。
 */
public class VoicesPlayer extends Thread {
    private static final int SAMPLE_RATE = 44100;
    // 每次写入的帧数（约 46 毫秒）
    private static final int FRAMES = 2048;

    private final AudioTrack track;
    private volatile boolean running = true;
    private volatile float volume = 1f;
    private volatile float fade = 1f;

    // 以下数组在 playVoices 中整体替换，合成时读取同一组
    private float[] pitches = new float[0];
    private float[] voiceVolumes = new float[0];
    private float[] beats = new float[0];
    private double[] phaseL = new double[0];
    private double[] phaseR = new double[0];

    public VoicesPlayer() {
        int minSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, FRAMES * 4), AudioTrack.MODE_STREAM);
    }

    public synchronized void playVoices(ArrayList<BinauralBeatVoice> voices) {
        int n = voices.size();
        pitches = new float[n];
        voiceVolumes = new float[n];
        beats = new float[n];
        phaseL = new double[n];
        phaseR = new double[n];
        for (int i = 0; i < n; i++) {
            BinauralBeatVoice v = voices.get(i);
            pitches[i] = v.pitch;
            voiceVolumes[i] = v.volume;
            beats[i] = v.freqStart;
        }
    }

    /**
     * 设置各声音当前的节拍频率（与 playVoices 的顺序一致）
     */
    public synchronized void setFreqs(float[] freqs) {
        for (int i = 0; i < beats.length && i < freqs.length; i++) {
            beats[i] = freqs[i];
        }
    }

    public void setFade(float fade) {
        this.fade = fade;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public synchronized void stopVoices() {
        playVoices(new ArrayList<>());
    }

    public void shutdown() {
        running = false;
        try {
            join(1000);
        } catch (InterruptedException ignored) {
        }
        track.release();
    }

    @Override
    public void run() {
        short[] samples = new short[FRAMES * 2];
        byte[] bytes = new byte[FRAMES * 4];
        track.play();
        while (running) {
            fillBuffer(samples);
            for (int i = 0; i < samples.length; i++) {
                bytes[2 * i] = (byte) samples[i];
                bytes[2 * i + 1] = (byte) (samples[i] >> 8);
            }
            track.write(bytes, 0, bytes.length);
        }
        track.stop();
    }

    /**
     * 合成一段交错的左右声道样本，多个声音平均混合
     */
    private synchronized void fillBuffer(short[] samples) {
        int n = pitches.length;
        float gain = volume * fade * Short.MAX_VALUE / Math.max(1, n);
        for (int f = 0; f < samples.length / 2; f++) {
            double left = 0;
            double right = 0;
            for (int i = 0; i < n; i++) {
                left += voiceVolumes[i] * Math.sin(phaseL[i]);
                right += voiceVolumes[i] * Math.sin(phaseR[i]);
                phaseL[i] += 2 * Math.PI * (pitches[i] - beats[i] / 2) / SAMPLE_RATE;
                phaseR[i] += 2 * Math.PI * (pitches[i] + beats[i] / 2) / SAMPLE_RATE;
            }
            samples[2 * f] = (short) (left * gain);
            samples[2 * f + 1] = (short) (right * gain);
        }
        for (int i = 0; i < n; i++) {
            phaseL[i] %= 2 * Math.PI;
            phaseR[i] %= 2 * Math.PI;
        }
    }
}
