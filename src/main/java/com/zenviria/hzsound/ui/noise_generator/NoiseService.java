package com.zenviria.hzsound.ui.noise_generator;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.IBinder;

import com.zenviria.hzsound.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * 按编辑的 32 段频谱合成噪音并循环播放。频谱经随机相位的逆 FFT 变成一段可无缝循环的 PCM。
 */
public class NoiseService extends Service {

    public interface PercentListener {
        /**
         * percent 小于 0 表示没有播放
         */
        void onNoiseServicePercentChange(int percent, Date timeRemain, int totalSleep);
    }

    public static final String EXTRA_BARS = "bars";
    public static final String EXTRA_VOLUME = "volume";
    static final int SAMPLE_RATE = 44100;
    /** 循环块长度（2 的幂，约 1.5 秒） */
    static final int BLOCK_SIZE = 1 << 16;
    /** 最低与最高频段的中心频率 */
    private static final double MIN_FREQ = 20.0;
    private static final double MAX_FREQ = 20000.0;

    private static final ArrayList<PercentListener> sListeners = new ArrayList<>();
    private static int sPercent = -1;

    private final Random mRandom = new Random();
    private PlayThread mPlayThread;

    public static void addPercentListener(PercentListener listener) {
        if (!sListeners.contains(listener)) {
            sListeners.add(listener);
        }
        listener.onNoiseServicePercentChange(sPercent, null, 0);
    }

    public static void removePercentListener(PercentListener listener) {
        sListeners.remove(listener);
    }

    public static boolean isActive() {
        return sPercent >= 0;
    }

    /**
     * 停止播放，reason 为停止原因的字符串 id
     */
    public static void stopNow(Context context, int reason) {
        LogUtils.Sming("NoiseService stopNow " + context.getString(reason));
        context.stopService(new Intent(context, NoiseService.class));
    }

    private static void notifyPercent(int percent) {
        sPercent = percent;
        for (PercentListener listener : new ArrayList<>(sListeners)) {
            listener.onNoiseServicePercentChange(percent, null, 0);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        float[] bars = intent == null ? null : intent.getFloatArrayExtra(EXTRA_BARS);
        if (bars == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        int volume = intent.getIntExtra(EXTRA_VOLUME, 100);
        short[] block = makeBlock(bars, volume / 100f, mRandom);
        if (mPlayThread == null) {
            mPlayThread = new PlayThread(block);
            mPlayThread.start();
        } else {
            mPlayThread.block = block;
        }
        notifyPercent(100);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mPlayThread != null) {
            mPlayThread.running = false;
            mPlayThread = null;
        }
        notifyPercent(-1);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 频率 freq 处的幅度：频段中心按对数均匀分布在 20Hz~20kHz，相邻频段间线性插值
     */
    static double barAt(float[] bars, double freq) {
        if (freq < MIN_FREQ) {
            return 0;
        }
        double pos = Math.log(freq / MIN_FREQ) / Math.log(MAX_FREQ / MIN_FREQ) * (bars.length - 1);
        if (pos >= bars.length - 1) {
            return bars[bars.length - 1];
        }
        int i = (int) pos;
        double t = pos - i;
        return bars[i] * (1 - t) + bars[i + 1] * t;
    }

    /**
     * 由频谱合成一段噪音。幅度全为 1 时均方根约为满幅的 0.15，音量 volume 取 0~1。
     */
    static short[] makeBlock(float[] bars, float volume, Random random) {
        int n = BLOCK_SIZE;
        double[] re = new double[n];
        double[] im = new double[n];
        for (int k = 1; k < n / 2; k++) {
            double a = barAt(bars, (double) k * SAMPLE_RATE / n);
            if (a <= 0) {
                continue;
            }
            double phase = random.nextDouble() * 2 * Math.PI;
            re[k] = a * Math.cos(phase);
            im[k] = a * Math.sin(phase);
            // 共轭对称，逆变换结果为实数
            re[n - k] = re[k];
            im[n - k] = -im[k];
        }
        inverseFft(re, im);
        double scale = 0.15 * Short.MAX_VALUE / Math.sqrt(n) * volume;
        short[] out = new short[n];
        for (int i = 0; i < n; i++) {
            double v = re[i] * scale;
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
        }
        return out;
    }

    /**
     * 原地基 2 逆 FFT（不除以 n）
     */
    private static void inverseFft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
                t = im[i];
                im[i] = im[j];
                im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double ang = 2 * Math.PI / len;
            double wr = Math.cos(ang);
            double wi = Math.sin(ang);
            for (int i = 0; i < n; i += len) {
                double cr = 1;
                double ci = 0;
                for (int k = 0; k < len / 2; k++) {
                    int a = i + k;
                    int b = a + len / 2;
                    double xr = re[b] * cr - im[b] * ci;
                    double xi = re[b] * ci + im[b] * cr;
                    re[b] = re[a] - xr;
                    im[b] = im[a] - xi;
                    re[a] += xr;
                    im[a] += xi;
                    double t = cr * wr - ci * wi;
                    ci = cr * wi + ci * wr;
                    cr = t;
                }
            }
        }
    }

    private static class PlayThread extends Thread {
        volatile short[] block;
        volatile boolean running = true;

        PlayThread(short[] block) {
            this.block = block;
        }

        @Override
        public void run() {
            int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, 8192), AudioTrack.MODE_STREAM);
            try {
                track.play();
                while (running) {
                    short[] b = block;
                    track.write(b, 0, b.length);
                }
                track.stop();
            } catch (Exception e) {
                LogUtils.Sming("NoiseService play " + e);
            } finally {
                track.release();
            }
        }
    }
}
