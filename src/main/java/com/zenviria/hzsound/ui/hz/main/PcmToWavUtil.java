/*
 * Converts a raw PCM file into a WAV file by writing a 44-byte RIFF header and then the unchanged
 * PCM bytes. The constructor fixes the sample rate and channel mask, and sizes the copy buffer
 * with AudioRecord.getMinBufferSize. pcmToWav reads the input length, derives the header fields,
 * calls writeWaveFileHeader, then streams the data in buffer-sized chunks and reports the outcome
 * through Callback. The header always declares 16-bit linear PCM, whatever encoding is passed in.
 */
package com.zenviria.hzsound.ui.hz.main;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.zenviria.hzsound.utils.LogUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * pcm转wav
 * <p>
 * 音频录制组件——AudioRecord
 */
public class PcmToWavUtil {

    /**
     * 缓存的音频大小
     */
    private int mBufferSize;
    /**
     * 采样率
     */
    private int mSampleRate;
    /**
     * 声道数
     */
    private int mChannel;

    /**
     * @param sampleRate sample rate、采样率
     * @param channel    channel、声道
     * @param encoding   Audio data format、音频格式
     */
    public PcmToWavUtil(int sampleRate, int channel, int encoding) {
        this.mSampleRate = sampleRate;
        this.mChannel = channel;
        // The copy buffer in pcmToWav is allocated at this size, so it sets how many bytes each
        // read moves.
        this.mBufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, encoding);
    }

    /**
     * pcm文件转wav文件
     *
     * @param inFilename  源文件路径
     * @param outFilename 目标文件路径
     */
    public void pcmToWav(String inFilename, String outFilename, Callback mCallback) {
        FileInputStream in = null;
        FileOutputStream out = null;
        long totalAudioLen;
        long totalDataLen;
        long longSampleRate = mSampleRate;
        // Any channel mask other than CHANNEL_IN_MONO counts as two channels; for example,
        // CHANNEL_IN_STEREO gives 2.
        int channels = mChannel == AudioFormat.CHANNEL_IN_MONO ? 1 : 2;
        // Bytes per second for 16-bit samples. At 44100 Hz mono this gives 16*44100*1/8 = 88200,
        // and the 16L keeps the product in long arithmetic.
        long byteRate = 16L * mSampleRate * channels / 8;
        byte[] data = new byte[mBufferSize];


        try {
            in = new FileInputStream(inFilename);
            out = new FileOutputStream(outFilename);
            // The whole PCM file length becomes the data chunk size, so the header can be written
            // before any data and needs no patching afterwards.
            totalAudioLen = in.getChannel().size();
            //由于不包括RIFF和WAV
            totalDataLen = totalAudioLen + 36;

            // The RIFF size counts everything after its own 8-byte "RIFF"+size prefix: 36 header
            // bytes plus the audio. A 1000-byte PCM file gives 1036 here and a 1044-byte WAV.
            writeWaveFileHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);

            int len;
            // Copies the PCM bytes unchanged after the header; the last read may return fewer
            // bytes than the buffer holds, hence write(data, 0, len).
            while ((len = in.read(data)) != -1) {
                out.write(data, 0, len);
            }
            in.close();
            out.close();

            LogUtils.Sming(" pcmToWav 执行完成了么   ");
            mCallback.callBack(true, "");

        } catch (Exception e) {
            mCallback.callBack(false, e.toString());
            e.printStackTrace();
            LogUtils.Sming(" pcmToWav 发生了异常呀  " + e.toString());
        } finally {
            // Closing here also releases streams opened before an exception; closing a file stream
            // that is already closed has no effect.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }

    }

    /**
     * 输出wav文件
     *
     * @param out 文件输出流
     * @param totalAudioLen 音频数据长度
     * @param totalDataLen 整个文件长度
     * @param longSampleRate 采样率
     * @param channels 声道
     * @param byteRate 比特率
     * @throws IOException
     */

    private void writeWaveFileHeader(FileOutputStream out, long totalAudioLen, long totalDataLen,
                                     long longSampleRate, int channels, long byteRate) throws IOException {
        // Every multi-byte field is stored little-endian, lowest byte first, and only the low 32
        // bits of each long value are kept.
        byte[] header = new byte[44];
        // RIFF/WAVE header
        // 1、small riff
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // 文件长度
        header[4] = (byte) (totalDataLen & 0xff);
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        // 2、small wave
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // 3、small 'fmt '
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        // 值：0x00000010，占4个字节
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        //值：0x0001-线性量化，占2个字节
        header[20] = 1;
        header[21] = 0;
        //声道取值：1-单声道；2-双声道，占2个字节
        header[22] = (byte) channels;
        header[23] = 0;
        //采样频率值，占4个字节
        header[24] = (byte) (longSampleRate & 0xff);
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        //值：= 采样频率×声道数×量化位数/8，占4个字节
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        //取值：= 声道数×量化位数/8，占2个字节
        header[32] = (byte) (channels * 16 / 8);
        header[33] = 0;
        //采样位数值：8-8位；16-16位，占2个字节
        header[34] = 16;
        header[35] = 0;
        //4、small 'data'
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        //值：= 采样频率×声道数×量化位数×时间/8，占4个字节
        header[40] = (byte) (totalAudioLen & 0xff);
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        // 写数据
        out.write(header, 0, 44);
    }


    /**
     * Receives the result of pcmToWav: true with an empty message on success, or false with the
     * exception's text.
     */
    public interface Callback {
        void callBack(boolean isSucccee, String msg);
    }

}
