package com.zenviria.hzsound.ui.noise;

import android.media.MediaRecorder;

import com.zenviria.hzsound.utils.LogUtils;

import java.io.File;

/**
 * 录音取振幅：把麦克风录到 AMR 文件里，只用 getMaxAmplitude 计算分贝。
 */
public class MyMediaRecorder {

    private File myRecAudioFile;
    private MediaRecorder mMediaRecorder;
    private boolean isRecording = false;

    public void setMyRecAudioFile(File myRecAudioFile) {
        this.myRecAudioFile = myRecAudioFile;
    }

    /**
     * 开始录音，成功返回 true
     */
    public boolean startRecorder() {
        if (myRecAudioFile == null) {
            return false;
        }
        try {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(myRecAudioFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isRecording = true;
            return true;
        } catch (Exception e) {
            LogUtils.Sming("MyMediaRecorder startRecorder " + e);
            release();
            return false;
        }
    }

    /**
     * 上次读取以来的最大振幅，未录音时为 0
     */
    public int getMaxAmplitude() {
        if (mMediaRecorder != null && isRecording) {
            try {
                return mMediaRecorder.getMaxAmplitude();
            } catch (Exception e) {
                LogUtils.Sming("MyMediaRecorder getMaxAmplitude " + e);
            }
        }
        return 0;
    }

    /**
     * 停止录音并删除录音文件
     */
    public void delete() {
        release();
        if (myRecAudioFile != null && myRecAudioFile.exists()) {
            myRecAudioFile.delete();
        }
    }

    private void release() {
        if (mMediaRecorder != null) {
            try {
                if (isRecording) {
                    mMediaRecorder.stop();
                }
            } catch (Exception ignored) {
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        isRecording = false;
    }
}
