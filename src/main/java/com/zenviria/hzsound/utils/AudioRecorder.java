/*
 * Records mono 16-bit audio at 44.1 kHz from the default source, writing raw bytes on a background
 * thread into a fixed file in the public Music directory. On stop, it converts that file into a
 * WAV named with a timestamp and the given frequency, then reports the result on the UI thread.
 * startRecord must run before stopRecord. stopRecord clears isRecording, joins the writer thread
 * so the file is closed, releases the recorder, and then converts on another thread. isRecording
 * and writeFailed are volatile flags shared between the caller and the writer thread.
 */
package com.zenviria.hzsound.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.hz.main.BaseAudioRecorderFragment;
import com.zenviria.hzsound.ui.hz.main.PcmToWavUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AudioRecorder {

    private AudioRecord audioRecord;

    /**
     * Loop condition read by the writer thread; it is volatile so that stopRecord's write becomes
     * visible to that thread.
     */
    private volatile boolean isRecording;

    /**
     * Set by the writer thread when a write fails, and read by stopRecord only after the join.
     */
    private volatile boolean writeFailed;

    private Thread recordThread;
    public void startRecord() {
        int SAMPLE_FREQUENCY = 44100;
        int audioSource = MediaRecorder.AudioSource.DEFAULT;
        //CHANNEL是单声道
        int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;

        //ENCODING_PCM_16BIT是每次采样16bit
        // 位宽有16、8等可选，当然也是位宽越大则质量越高,对应的数据量也越大
        int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

        // The read buffer is sized to the platform minimum, so each read returns at most that many
        // bytes.
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_FREQUENCY, CHANNEL_CONFIG, AUDIO_FORMAT);
        audioRecord = new AudioRecord(audioSource, SAMPLE_FREQUENCY, CHANNEL_CONFIG, AUDIO_FORMAT, minBufferSize);
        byte[] data = new byte[minBufferSize];
        // 原始 PCM 数据暂存在公共音乐目录下
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "test.wav");
        file.mkdirs();
        if (file.exists()) {
            file.delete();
        }

        isRecording = true;
        writeFailed = false;

        // Capture starts before the writer thread exists; the recorder buffers samples until the
        // first read.
        audioRecord.startRecording();
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
               if (audioRecord!= null){
                   FileOutputStream fos = null;
                   try {
                       // If the file cannot be opened, the thread ends without reading any audio.
                       fos = new FileOutputStream(file);
                   } catch (FileNotFoundException e) {
                       e.printStackTrace();
                   }
                   if (null != fos) {
                       // Ends when stopRecord clears isRecording or when a write fails.
                       while (isRecording && audioRecord != null) {
                           int read = audioRecord.read(data, 0, minBufferSize);
                           // Reads that fail with a negative error code are not written to the
                           // file; only the bytes actually read are written.
                           if (read > 0) {
                               try {
                                   fos.write(data, 0, read);
                               } catch (IOException e) {
                                   e.printStackTrace();
                                   writeFailed = true;
                                   break;
                               }
                           }
                       }
                       try {
                           // Closing here, before the thread ends, means the join in stopRecord
                           // guarantees the bytes are on disk before conversion.
                           fos.close();
                       } catch (IOException e) {
                           e.printStackTrace();
                       }
                   }
               }

            }
        });
        recordThread.start();
    }

    public void stopRecord(FragmentActivity activity, int frequency ,BaseAudioRecorderFragment.CallbackMsg msg) {
        // Cleared first so the loop exits; the join below then waits for it to finish.
        isRecording = false;
        if (audioRecord != null) {
            if (recordThread != null) {
                try {
                    recordThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, then continues to stop the recorder anyway.
                    Thread.currentThread().interrupt();
                }
                recordThread = null;
            }
            // Captured after the join so that it reflects the whole recording.
            final boolean failed = writeFailed;
            // Stopped and released only after the writer thread has ended, so no read runs on a
            // released recorder.
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // These parameters must match the capture format used in startRecord, or the
                    // WAV header will describe the data wrongly.
                    PcmToWavUtil util = new PcmToWavUtil(44100,
                            AudioFormat.CHANNEL_IN_MONO,  AudioFormat.ENCODING_PCM_16BIT);
                    File pcmFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "test.wav");
                    // Produces names ending like _14h05m09s, and with frequency 440 the file ends
                    // in (440HZ).wav.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH'h'mm'm'ss's'",
                            Locale.US);
                    String nowStr = format.format(new Date());
                    File wavFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), nowStr + "(" + frequency + "HZ).wav");
                    LogUtils.Sming("pcmFile 文件不存在: " + pcmFile.exists()+ "   绝对路径 " +pcmFile.getAbsolutePath());

                    File wavParentFile = wavFile.getParentFile();
                    if (wavParentFile != null && !wavParentFile.exists()) {
                        wavParentFile.mkdirs();
                    }
                    wavFile.mkdirs();
                    if (wavFile.exists()) {
                        wavFile.delete();
                    }
                    util.pcmToWav(pcmFile.getAbsolutePath(), wavFile.getAbsolutePath(), new PcmToWavUtil.Callback() {
                        @Override
                        public void callBack(boolean state, String message) {
                            // The callback may arrive off the UI thread, so the toast and msg call
                            // are posted to the activity's UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.Sming(" pcmToWav runOnUiThread wavFile.getAbsolutePath() " + wavFile.getAbsolutePath());
                                    LogUtils.Sming(" pcmToWav runOnUiThread wavFile.getPath() " + wavFile.getPath());
                                    // Success requires both a successful conversion and no write
                                    // failure during recording.
                                    if (state && !failed){
                                        ToastUtils.show(activity, activity.getString(R.string.baocunchenggongquchakan) + wavFile.getAbsolutePath(), Toast.LENGTH_SHORT);
                                        msg.msg(activity.getString(R.string.baocunchenggongquchakan) + wavFile.getAbsolutePath() +
                                                "\n/storage/emulated/0 这目录一般是手机的存储目录，Music是系统的存放音乐和录音的地方");
                                    }else {
                                        ToastUtils.show(activity, "储存文件的时候发生了错误，请检查App权限", Toast.LENGTH_SHORT);
                                        msg.msg("储存文件的时候发生了错误，请检查App权限");
                                    }
                                }
                            });
                        }
                    });

                    LogUtils.Sming(" pcmToWav nowStr " + nowStr);
                }
            }).start();



        }
    }


}
