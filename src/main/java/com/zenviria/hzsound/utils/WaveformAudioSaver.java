/*
 * Builds 16-bit PCM WAV files holding either a fixed-frequency tone or a linear frequency sweep,
 * and writes them to the public Music/HZSound folder. Each save runs on a new worker thread: it
 * writes a header, then generates and writes one second of samples at a time. Every sample value
 * comes from generateWaveValue, and stereo balance is applied as left and right gain factors.
 * Progress, success and error are posted to the main thread through mainHandler. The isSaving flag
 * lets only one save per instance run at a time.
 */
package com.zenviria.hzsound.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WaveformAudioSaver {
    // 采样率 (Hz)
    private static final int SAMPLE_RATE = 44100;
    // 位深度
    private static final int BITS_PER_SAMPLE = 16;
    // 最大音量 (短整型)
    private static final short MAX_VOLUME = Short.MAX_VALUE;
    
    // 波形类型
    public static final int WAVE_SINE = 0;
    /**
     * Wave type codes; generateWaveValue and getWaveTypeName both switch on them, and any other
     * value is treated as sine but named "Unknown".
     */
    public static final int WAVE_TRIANGLE = 1;
    public static final int WAVE_SAWTOOTH = 2;
    public static final int WAVE_SQUARE = 3;
    
    // 保存状态
    private boolean isSaving = false;
    /**
     * Bound to the main looper, so every callback that is posted runs on the UI thread regardless
     * of which thread made the call.
     */
    private Handler mainHandler;
    
    // 回调接口
    public interface SaveCallback {
        /**
         * Called with the absolute path only after the stream has been flushed and closed.
         */
        void onSuccess(String filePath);
        void onError(String errorMessage);
        /**
         * progress runs from 1 to total and is posted just before that second is generated, so it
         * reports the second now being written.
         */
        void onProgress(int progress, int total);
    }
    
    public WaveformAudioSaver() {
        mainHandler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * 保存波形音效为WAV文件 (固定频率)
     * @param frequency 频率 (Hz)
     * @param waveType 波形类型
     * @param volume 音量 (0-100)
     * @param duration 持续时间 (秒)
     * @param isStereo 是否为立体声
     * @param balance 声道平衡 (0-100，50为中间平衡)
     * @param callback 保存结果回调
     */
    public void saveWaveformAudio(int frequency, int waveType, int volume, int duration, boolean isStereo, int balance, SaveCallback callback) {
        // A rejected call reports its error synchronously on the caller's thread, not through
        // mainHandler.
        if (isSaving) {
            callback.onError("正在保存中，请稍候");
            return;
        }
        
        isSaving = true;
        
        new Thread(() -> {
            try {
                // 生成文件名（包含时间戳，精确到s）
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH'h'mm'm'ss's'", Locale.US);
                String timestamp = sdf.format(new Date());
                String waveTypeName = getWaveTypeName(waveType);
                // The name ends with, for example, "_440Hz_Sine.wav". Two saves in the same second
                // with the same frequency and wave type get the same name, and the later one
                // overwrites the earlier.
                String fileName = timestamp + "_" + frequency + "Hz_" + waveTypeName + ".wav";
                
                // 获取外部存储目录
                File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
                File hzSoundDir = new File(directory, "HZSound");
                if (!hzSoundDir.exists()) {
                    hzSoundDir.mkdirs();
                }
                
                File file = new File(hzSoundDir, fileName);
                
                // 计算音频数据长度
                int numChannels = isStereo ? 2 : 1;  // 根据立体声设置声道数
                int bytesPerSample = BITS_PER_SAMPLE / 8;
                int bytesPerSecond = SAMPLE_RATE * numChannels * bytesPerSample;
                // For 10 s of stereo this is 10*44100*2*2 = 1,764,000 bytes. Because it is an int,
                // durations above about 12,174 s in stereo (24,348 s in mono) overflow it. A
                // duration of 0 yields a header-only file.
                int dataSize = duration * SAMPLE_RATE * numChannels * bytesPerSample;
                
                Log.d("WaveformAudioSaver", "numChannels=" + numChannels + ", bytesPerSecond=" + bytesPerSecond + ", totalDataSize=" + dataSize);
                
                // 创建文件输出流
                try (FileOutputStream fos = new FileOutputStream(file)) {
                
                // 写入WAV头
                writeWavHeader(fos, dataSize, numChannels);
                
                // 生成并写入音频数据，每次写入1秒
                for (int i = 0; i < duration; i++) {
                    final int progress = i + 1;
                    mainHandler.post(() -> callback.onProgress(progress, duration));
                    
                    byte[] chunk = new byte[bytesPerSecond];
                    // The absolute starting sample i*SAMPLE_RATE is passed along so the waveform
                    // continues without a break across the one-second chunks.
                    generateWaveformData(chunk, frequency, waveType, volume, isStereo, balance, i * SAMPLE_RATE, SAMPLE_RATE);
                    fos.write(chunk, 0, chunk.length);
                    Log.d("WaveformAudioSaver", "wrote second " + progress + ", bytes=" + chunk.length);
                }
                
                fos.flush();
                
                }
                // Reached only after the try-with-resources has closed the stream. On failure the
                // catch also clears the flag, but any partly written file stays on disk.
                isSaving = false;
                String filePath = file.getAbsolutePath();
                Log.d("WaveformAudioSaver", "saved to " + filePath);
                mainHandler.post(() -> callback.onSuccess(filePath));
                
            } catch (Exception e) {
                isSaving = false;
                Log.e("WaveformAudioSaver", "error: " + e.getMessage());
                mainHandler.post(() -> callback.onError("保存失败: " + e.getMessage()));
            }
        }).start();
    }
    
    /**
     * 保存扫频波形音效为WAV文件 (频率扫描)
     * @param fromFrequency 起始频率 (Hz)
     * @param toFrequency 结束频率 (Hz)
     * @param waveType 波形类型
     * @param volume 音量 (0-100)
     * @param duration 持续时间 (秒)
     * @param isStereo 是否为立体声
     * @param balance 声道平衡 (0-100，50为中间平衡)
     * @param sweepTime 扫频周期 (秒)，即从起始频率扫到结束频率的时间（单程）
     * @param isCycle 是否循环扫频
     * @param callback 保存结果回调
     */
    public void saveSweepWaveformAudio(int fromFrequency, int toFrequency, int waveType, int volume, int duration, boolean isStereo, int balance, double sweepTime, boolean isCycle, SaveCallback callback) {
        if (isSaving) {
            callback.onError("正在保存中，请稍候");
            return;
        }
        
        isSaving = true;
        
        new Thread(() -> {
            try {
                // 确定起始和结束频率（处理起始频率大于结束频率的情况）
                double startFreq = Math.min(fromFrequency, toFrequency);
                double endFreq = Math.max(fromFrequency, toFrequency);
                // 处理无效的sweepTime（包括NaN）
                double actualSweepTime = sweepTime;
                // The negated comparison also catches NaN, since NaN > 0 is false; zero, negative
                // and NaN values all become 1 s.
                if (!(actualSweepTime > 0)) {
                    // 使用默认值
                    actualSweepTime = 1.0;
                }

                
                // 生成文件名（包含时间戳和频率范围，精确到s）
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH'h'mm'm'ss's'", Locale.US);
                String timestamp = sdf.format(new Date());
                String waveTypeName = getWaveTypeName(waveType);
                // 使用四舍五入处理频率，避免精度问题
                long roundedStartFreq = Math.round(startFreq);
                long roundedEndFreq = Math.round(endFreq);
                String fileName = timestamp + "_" + roundedStartFreq + "-" + roundedEndFreq + "Hz_" + waveTypeName + ".wav";
                
                // 获取外部存储目录
                File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
                File hzSoundDir = new File(directory, "HZSound");
                if (!hzSoundDir.exists()) {
                    hzSoundDir.mkdirs();
                }
                
                File file = new File(hzSoundDir, fileName);
                
                // 计算音频数据长度
                int numChannels = isStereo ? 2 : 1;  // 根据立体声设置声道数
                int bytesPerSample = BITS_PER_SAMPLE / 8;
                int bytesPerSecond = SAMPLE_RATE * numChannels * bytesPerSample;
                int dataSize = duration * SAMPLE_RATE * numChannels * bytesPerSample;
                
                Log.d("WaveformAudioSaver", "sweep fromHz=" + startFreq + " toHz=" + endFreq + ", sweepSec=" + actualSweepTime + ", isCycle=" + isCycle + ", duration=" + duration + "s, dataSize=" + dataSize);
                
                // 创建文件输出流
                try (FileOutputStream fos = new FileOutputStream(file)) {
                
                // 写入WAV头
                writeWavHeader(fos, dataSize, numChannels);
                
                // 生成并写入音频数据，每次写入1秒
                byte[] chunk = new byte[bytesPerSecond];
                double phase = 0.0;  // 相位，在整个音频中连续
                for (int i = 0; i < duration; i++) {
                    final int progress = i + 1;
                    mainHandler.post(() -> callback.onProgress(progress, duration));
                    
                    // 生成扫频波形数据
                    phase = generateSweepWaveformData(chunk, phase, startFreq, endFreq, actualSweepTime, isCycle, waveType, volume, isStereo, balance, i * SAMPLE_RATE, SAMPLE_RATE);
                    
                    fos.write(chunk, 0, chunk.length);
                    Log.d("WaveformAudioSaver", "sweep wrote second " + progress + ", bytes=" + chunk.length);
                }
                
                fos.flush();
                
                }
                isSaving = false;
                String filePath = file.getAbsolutePath();
                Log.d("WaveformAudioSaver", "sweep saved to " + filePath);
                mainHandler.post(() -> callback.onSuccess(filePath));
                
            } catch (Exception e) {
                isSaving = false;
                Log.e("WaveformAudioSaver", "sweep error: " + e.getMessage());
                mainHandler.post(() -> callback.onError("保存失败: " + e.getMessage()));
            }
        }).start();
    }
    
    /**
     * 计算指定样本索引处的频率（基于时间）
     */
    private double freqAtSample(double startFreq, double endFreq, double sweepTime, boolean isCycle, int sample) {
        // 计算当前时间（秒）
        double t = (double) sample / SAMPLE_RATE;
        // Fraction of the way from start to end frequency at this sample's time.
        double ratio;
        
        if (isCycle) {
            // 循环模式：每sweepTime秒完成一次循环
            ratio = (t / sweepTime) % 1.0;
        } else {
            // 非循环模式：在sweepTime秒内从起始频率扫到结束频率，之后保持结束频率
            ratio = Math.min(t / sweepTime, 1.0);
        }
        
        // 线性插值计算当前频率
        return startFreq + (endFreq - startFreq) * ratio;
    }
    
    /**
     * 生成扫频波形数据，返回累积后的相位
     */
    private double generateSweepWaveformData(byte[] buffer, double startPhase, double fromFrequency, double toFrequency, double sweepTime, boolean isCycle, int waveType, int volume, boolean isStereo, int balance, int startSample, int sampleCount) {
        double phase = startPhase;
        // Volume is a percentage of Short.MAX_VALUE: 50 gives 16383.5. Values above 100 exceed the
        // 16-bit range, and the short cast then wraps.
        double maxAmplitude = MAX_VOLUME * volume / 100.0;  // 根据音量调整最大振幅
        
        // 计算左右声道平衡系数
        double leftBalance = 1.0;
        double rightBalance = 1.0;
        if (isStereo) {
            // Balance only lowers the far channel. For example, 25 sets right to 0.5 and leaves
            // left at 1.0, 75 sets left to 0.5, and 50 keeps both at 1.0. Mono ignores balance.
            if (balance < 50) {
                rightBalance = balance / 50.0;
            } else if (balance > 50) {
                leftBalance = (100 - balance) / 50.0;
            }
        }
        
        for (int i = 0; i < sampleCount; i++) {
            // 计算当前频率
            int sample = startSample + i;
            double freq = freqAtSample(fromFrequency, toFrequency, sweepTime, isCycle, sample);
            
            // 按当前频率累加相位，避免频率变化导致的相位跳变
            phase += 2 * Math.PI * freq / SAMPLE_RATE;
            
            // 生成波形值
            double value = generateWaveValue(phase, waveType);
            
            // 写入数据
            if (isStereo) {
                // 立体声：左右声道都写入数据，根据平衡系数调整音量
                short leftSample = (short) (value * maxAmplitude * leftBalance);
                // A stereo frame takes 4 bytes, laid out as left low, left high, right low, right
                // high, which is little-endian as WAV requires; mono frames take 2 bytes.
                buffer[i * 4] = (byte) (leftSample & 0xFF);
                buffer[i * 4 + 1] = (byte) ((leftSample >> 8) & 0xFF);
                
                // 右声道
                short rightSample = (short) (value * maxAmplitude * rightBalance);
                buffer[i * 4 + 2] = (byte) (rightSample & 0xFF);
                buffer[i * 4 + 3] = (byte) ((rightSample >> 8) & 0xFF);
            } else {
                // 单声道：正常写入数据
                short sample_value = (short) (value * maxAmplitude);
                buffer[i * 2] = (byte) (sample_value & 0xFF);
                buffer[i * 2 + 1] = (byte) ((sample_value >> 8) & 0xFF);
            }
        }
        
        return phase;
    }
    
    /**
     * 生成波形数据
     */
    private void generateWaveformData(byte[] buffer, int frequency, int waveType, int volume, boolean isStereo, int balance, int startSample, int sampleCount) {
        double maxAmplitude = MAX_VOLUME * volume / 100.0;  // 根据音量调整最大振幅
        double angularVelocity = 2 * Math.PI * frequency;
        
        // 计算左右声道平衡系数
        double leftBalance = 1.0;
        double rightBalance = 1.0;
        if (isStereo) {
            if (balance < 50) {
                rightBalance = balance / 50.0;
            } else if (balance > 50) {
                leftBalance = (100 - balance) / 50.0;
            }
        }
        
        for (int i = 0; i < sampleCount; i++) {
            // The angle comes straight from the absolute sample time, so consecutive chunks join
            // seamlessly. For 440 Hz, sample 44100 gives 2*pi*440*1 = 880*pi.
            double angle = angularVelocity * ((startSample + i) / (double) SAMPLE_RATE);
            double value = generateWaveValue(angle, waveType);
            
            if (isStereo) {
                // 立体声：左右声道都写入数据，根据平衡系数调整音量
                short leftSample = (short) (value * maxAmplitude * leftBalance);
                buffer[i * 4] = (byte) (leftSample & 0xFF);
                buffer[i * 4 + 1] = (byte) ((leftSample >> 8) & 0xFF);
                
                // 右声道
                short rightSample = (short) (value * maxAmplitude * rightBalance);
                buffer[i * 4 + 2] = (byte) (rightSample & 0xFF);
                buffer[i * 4 + 3] = (byte) ((rightSample >> 8) & 0xFF);
            } else {
                // 单声道：正常写入数据
                short sample = (short) (value * maxAmplitude);
                buffer[i * 2] = (byte) (sample & 0xFF);
                buffer[i * 2 + 1] = (byte) ((sample >> 8) & 0xFF);
            }
        }
    }
    
    /**
     * 生成波形值
     */
    private double generateWaveValue(double angle, int waveType) {
        switch (waveType) {
            case WAVE_SINE:
                return Math.sin(angle);
                
            case WAVE_TRIANGLE:
                // Maps the angle to a position in [0,2) per period: the first half rises from -1
                // to 1 and the second half falls back. At angle pi/2, the position is 0.5 and the
                // value is 0.
                double trianglePos = (angle % (2 * Math.PI)) / Math.PI;
                return trianglePos < 1 ? 2 * trianglePos - 1 : 3 - 2 * trianglePos;
                
            case WAVE_SAWTOOTH:
                // The position within the period in [0,1) maps linearly to a ramp from -1 to 1,
                // which drops back to -1 at each new period.
                double sawPos = (angle % (2 * Math.PI)) / (2 * Math.PI);
                return 2 * sawPos - 1;
                
            case WAVE_SQUARE:
                // Uses the sign of the sine; the zero crossings themselves count as +1.
                return Math.sin(angle) >= 0 ? 1 : -1;
                
            default:
                return Math.sin(angle);
        }
    }
    
    /**
     * 写入WAV文件头
     */
    private void writeWavHeader(FileOutputStream fos, int dataSize, int numChannels) throws IOException {
        // These are 176400 and 4 for stereo, and 88200 and 2 for mono.
        int byteRate = SAMPLE_RATE * numChannels * BITS_PER_SAMPLE / 8;
        int blockAlign = numChannels * BITS_PER_SAMPLE / 8;
        
        // RIFF标识
        fos.write("RIFF".getBytes());
        // The RIFF size excludes the 8 bytes of the "RIFF" tag and this field. The remaining 36
        // header bytes plus the data make the total, so the whole header is 44 bytes.
        writeInt(fos, 36 + dataSize);  // 文件大小 - 8
        fos.write("WAVE".getBytes());
        
        // fmt子块
        fos.write("fmt ".getBytes());
        writeInt(fos, 16);  // fmt子块大小
        writeShort(fos, (short) 1);  // 音频格式 (PCM)
        writeShort(fos, (short) numChannels);  // 声道数
        writeInt(fos, SAMPLE_RATE);  // 采样率
        writeInt(fos, byteRate);  // 字节率
        writeShort(fos, (short) blockAlign);  // 块对齐
        writeShort(fos, (short) BITS_PER_SAMPLE);  // 位深度
        
        // data子块
        fos.write("data".getBytes());
        writeInt(fos, dataSize);  // 数据大小
    }
    
    /**
     * 写入32位整数 (小端序)
     */
    private void writeInt(FileOutputStream fos, int value) throws IOException {
        // FileOutputStream.write(int) keeps only the low 8 bits of its argument, so the masks and
        // shifts emit the value least significant byte first.
        fos.write(value & 0xFF);
        fos.write((value >> 8) & 0xFF);
        fos.write((value >> 16) & 0xFF);
        fos.write((value >> 24) & 0xFF);
    }
    
    /**
     * 写入16位整数 (小端序)
     */
    private void writeShort(FileOutputStream fos, short value) throws IOException {
        fos.write(value & 0xFF);
        fos.write((value >> 8) & 0xFF);
    }
    
    /**
     * 获取波形类型名称
     */
    private String getWaveTypeName(int waveType) {
        switch (waveType) {
            case WAVE_SINE: return "Sine";
            case WAVE_TRIANGLE: return "Triangle";
            case WAVE_SAWTOOTH: return "Sawtooth";
            case WAVE_SQUARE: return "Square";
            default: return "Unknown";
        }
    }
    
    /**
     * 检查当前是否正在保存
     */
    public boolean isSaving() {
        // Reads the flag that the save methods set on the calling thread and clear on the worker
        // thread once saving has finished.
        return isSaving;
    }
}
