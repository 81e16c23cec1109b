/*
 * Records mono 16-bit microphone audio at 44100 Hz on a background thread and hands a copy of each
 * block it reads to onPcmData on the main looper. start moves the state from IDLE to RECORDING,
 * pause and resume switch between RECORDING and PAUSED, and stop returns to IDLE. Each of these
 * transitions posts the new state to onStateChanged. The capture loop polls the volatile
 * isCapturing and state fields, which the caller's thread writes.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape.audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper

/**
 * 麦克风音频捕获管理器。
 *
 * 录音线程持续读取 PCM 数据，通过 [onPcmData] 共享数据给 UI 线程。
 * 录音支持暂停/恢复：暂停时保持线程运行但跳过 PCM 传递。
 *
 * Usage:
 *   val manager = AudioCaptureManager()
 *   manager.onStateChanged = { state -> ... }
 *   manager.onPcmData = { buffer, readCount -> ... }
 *   manager.start()
 */
class AudioCaptureManager {

    companion object {
        const val SAMPLE_RATE = 44100
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
    }

    enum class State { IDLE, RECORDING, PAUSED }

    // ── 回调（UI 层注册）──
    var onStateChanged: ((State) -> Unit)? = null
    var onPcmData: ((ShortArray, Int) -> Unit)? = null

    @Volatile
    var state = State.IDLE
        private set

    private var audioRecord: AudioRecord? = null
    private var captureThread: Thread? = null
    @Volatile
    private var isCapturing = false
    private var bufferSize = 0
    private val mainHandler = Handler(Looper.getMainLooper())

    fun start() {
        if (state == State.RECORDING) return
        if (state == State.PAUSED) { resume(); return }

        // Result is in bytes; a non-positive error result falls back to 4096.
        bufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE, CHANNEL, ENCODING
        )
        if (bufferSize <= 0) bufferSize = 4096

        val record = try {
            AudioRecord(
                MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE, CHANNEL, ENCODING, bufferSize * 2
            )
        } catch (e: SecurityException) {
            // Without microphone permission, start returns quietly and the state stays IDLE.
            return
        }
        audioRecord = record

        if (record.state != AudioRecord.STATE_INITIALIZED) {
            audioRecord?.release()
            audioRecord = null
            return
        }

        audioRecord?.startRecording()
        isCapturing = true
        state = State.RECORDING
        notifyState()

        captureThread = Thread({
            // bufferSize counts bytes and each 16-bit sample takes two, hence the halving.
            val samples = ShortArray(bufferSize / 2)
            while (isCapturing) {
                // While paused, the thread and the AudioRecord keep running, but no reads happen;
                // the loop checks the state again every 50 ms.
                if (state == State.PAUSED) {
                    // 暂停时短暂 sleep，避免空转 CPU
                    Thread.sleep(50)
                    continue
                }
                val readCount = audioRecord?.read(samples, 0, samples.size) ?: -1
                if (readCount > 0) {
                    // Copied so the posted block is not overwritten by the next read before the
                    // main thread handles it.
                    val data = samples.copyOf(readCount)
                    mainHandler.post {
                        onPcmData?.invoke(data, readCount)
                    }
                }
            }
        }, "AudioCapture").also { it.start() }
    }

    fun pause() {
        if (state != State.RECORDING) return
        state = State.PAUSED
        notifyState()
    }

    fun resume() {
        if (state != State.PAUSED) return
        state = State.RECORDING
        notifyState()
    }

    fun stop() {
        isCapturing = false
        // Waits at most 500 ms for the loop to see isCapturing false, then the record is stopped
        // and released.
        captureThread?.join(500)
        captureThread = null
        try {
            audioRecord?.stop()
        } catch (_: Exception) {
        }
        audioRecord?.release()
        audioRecord = null
        state = State.IDLE
        notifyState()
    }

    /** 完全释放，清除所有回调引用 */
    fun release() {
        stop()
        onPcmData = null
        onStateChanged = null
    }

    private fun notifyState() {
        // Read now, so a later state change cannot alter which state this posted callback reports.
        val s = state
        mainHandler.post { onStateChanged?.invoke(s) }
    }
}
