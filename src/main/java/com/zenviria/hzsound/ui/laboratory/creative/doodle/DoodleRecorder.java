/*
 * Records 16-bit PCM buffers for up to 60 seconds and saves them as a little-endian WAV file.
 * startRecording clears earlier chunks and starts the clock, feedBuffer appends copies while
 * recording is on, and saveAsWav writes a header and then every stored sample in order. The header
 * declares 44100 Hz, two channels and 16 bits, so players read the saved samples as interleaved
 * stereo.
 */
package com.zenviria.hzsound.ui.laboratory.creative.doodle;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DoodleRecorder {
    private static final int SAMPLE_RATE = 44100;
    private static final int MAX_DURATION = 60; // 秒

    private List<short[]> recordedChunks = new ArrayList<>();
    /**
     * Volatile so that a stop made on one thread is seen by feedBuffer on another.
     */
    private volatile boolean isRecording = false;
    private long recordStartTime;

    public void startRecording() {
        recordedChunks.clear();
        isRecording = true;
        recordStartTime = System.currentTimeMillis();
    }

    public void feedBuffer(short[] buffer) {
        if (!isRecording) return;
        long elapsed = System.currentTimeMillis() - recordStartTime;
        // The limit is 60 * 1000 = 60000 ms; the first buffer arriving after that stops recording
        // and is itself dropped.
        if (elapsed > MAX_DURATION * 1000) {
            stopRecording();
            return;
        }
        // A copy is kept so later writes to the caller's array cannot change audio already
        // recorded.
        recordedChunks.add(buffer.clone());
    }

    public void stopRecording() {
        isRecording = false;
    }

    /** 保存为WAV文件，返回是否成功 */
    public boolean saveAsWav(String path) {
        // Returns false without creating a file when nothing was recorded, for example if
        // feedBuffer never ran while recording.
        if (recordedChunks.isEmpty()) return false;

        int totalSamples = 0;
        for (short[] c : recordedChunks) totalSamples += c.length;
        // Each sample takes two bytes, so 44100 samples give a data size of 88200 bytes.
        int dataSize = totalSamples * 2;

        try (FileOutputStream fos = new FileOutputStream(path);
             DataOutputStream dos = new DataOutputStream(fos)) {
            // The byte rate works out to 44100 * 2 * 16 / 8 = 176400 and the block align to 4.
            writeWavHeader(dos, dataSize, SAMPLE_RATE, 2, 16);
            for (short[] chunk : recordedChunks) {
                for (short s : chunk) {
                    // The low byte is written first because WAV is little-endian, while
                    // DataOutputStream.writeShort would write big-endian.
                    dos.writeByte(s & 0xFF);
                    dos.writeByte((s >> 8) & 0xFF);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void writeWavHeader(DataOutputStream out, int dataSize,
                                int sampleRate, int channels, int bits) throws IOException {
        int byteRate = sampleRate * channels * bits / 8;
        int blockAlign = channels * bits / 8;

        out.writeBytes("RIFF");
        // The RIFF size counts everything after its own 8 bytes: 4 for WAVE, 24 for the fmt chunk
        // and 8 for the data header, giving 36 + dataSize.
        writeInt(out, 36 + dataSize);
        out.writeBytes("WAVE");
        out.writeBytes("fmt ");
        writeInt(out, 16);
        // Format tag 1 means uncompressed PCM.
        writeShort(out, (short) 1);
        writeShort(out, (short) channels);
        writeInt(out, sampleRate);
        writeInt(out, byteRate);
        writeShort(out, (short) blockAlign);
        writeShort(out, (short) bits);
        out.writeBytes("data");
        writeInt(out, dataSize);
    }

    /**
     * Bytes are written by hand in little-endian order, since DataOutputStream.writeInt is
     * big-endian.
     */
    private void writeInt(DataOutputStream out, int v) throws IOException {
        out.writeByte(v & 0xFF); out.writeByte((v>>8)&0xFF);
        out.writeByte((v>>16)&0xFF); out.writeByte((v>>24)&0xFF);
    }
    private void writeShort(DataOutputStream out, short v) throws IOException {
        out.writeByte(v & 0xFF); out.writeByte((v>>8)&0xFF);
    }

    public boolean isRecording() { return isRecording; }
    /**
     * Returns 0 once recording has stopped, so the elapsed time is not kept after a stop.
     */
    public long getElapsedMs() { return isRecording ? System.currentTimeMillis() - recordStartTime : 0; }
}
