/*
 * Records microphone audio, turns each PCM chunk into an AudioFeature that drives the live shape
 * view, and hands the collected features to SoundShapeResultActivity when the user stops. The
 * start/pause button moves the capture manager through IDLE, RECORDING and PAUSED. State callbacks
 * restyle the controls, while a main-thread runnable refreshes the duration and volume meter.
 * Elapsed time is totalRecordedMs for closed segments plus the open segment since
 * recordingStartMs, so paused time is left out. A strip of template pills picks the shape
 * template, with indices from freeTemplateCount on gated behind VIP status, and results travel
 * through static fields on the result activity.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.zenviria.hzsound.R
import com.zenviria.hzsound.base.BaseUIActivity
import com.zenviria.hzsound.databinding.ActivitySoundToShapeBinding
import com.zenviria.hzsound.model.UserManager
import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioAnalyzerEngine
import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioCaptureManager
import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature
import com.zenviria.hzsound.ui.laboratory.soundshape.template.ShapeTemplate
import com.zenviria.hzsound.utils.DialogUtils

import java.util.Locale

class SoundToShapeActivity : BaseUIActivity() {

    private lateinit var binding: ActivitySoundToShapeBinding

    private val captureManager = AudioCaptureManager()
    private val analyzerEngine = AudioAnalyzerEngine()

    private var currentTemplateIndex = 0
    /**
     * The result activity receives currentTemplateIndex and reads this same list, so both screens
     * must agree on the order.
     */
    private val templates = SoundShapeResultActivity.allTemplates

    // Templates from this index on require VIP
    private val freeTemplateCount = 5

    /**
     * With freeTemplateCount at 5, indices 0 to 4 are free and index 5 and above need VIP.
     */
    private fun isTemplateVip(index: Int): Boolean =
        index >= freeTemplateCount

    /**
     * Filled in template order, so pill i always styles template i. setupTemplateStrip clears and
     * rebuilds it.
     */
    private val templatePills = mutableListOf<TextView>()

    /**
     * Capped at 500 entries in setupAudio. Once it is full, new features still reach the view but
     * are not stored.
     */
    private val featureHistory = mutableListOf<AudioFeature>()
    /**
     * Wall-clock start of the current recording segment. For example, recording 3000 ms, pausing,
     * then resuming for 2000 ms leaves totalRecordedMs at 5000.
     */
    private var recordingStartMs: Long = 0
    private var totalRecordedMs: Long = 0

    private val timerHandler = Handler(Looper.getMainLooper())
    private val timerRunnable = object : Runnable {
        override fun run() {
            // Re-posts itself every 80 ms only while recording. After a pause or stop it simply
            // stops without rescheduling.
            if (captureManager.state == AudioCaptureManager.State.RECORDING) {
                val elapsed = totalRecordedMs + (System.currentTimeMillis() - recordingStartMs)
                updateDuration(elapsed)
                // The volume comes from the feature that onPcmData last pushed into the view, so
                // the meter follows the latest analyzed chunk.
                updateVolumeMeter(binding.soundShapeView.currentFeature.volume)
                timerHandler.postDelayed(this, 80)
            }
        }
    }

    override fun needFullScreen() = false
    override fun needKeepScreenOn() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySoundToShapeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }

        setupTemplate()
        setupTemplateStrip()
        setupListeners()
        setupAudio()
        updateVipBadge()
        binding.soundShapeView.startAnimation()
    }

    private fun setupTemplate() {
        binding.soundShapeView.template = templates[currentTemplateIndex]
    }

    private fun setupListeners() {
        binding.btnStartPause.setOnClickListener {
            // Start, pause and resume all pass this check. A non-VIP user on a VIP index gets the
            // dialog instead of any state change.
            if (isTemplateVip(currentTemplateIndex) && !UserManager.getInstance().isVip()) {
                DialogUtils.showVipOnlyDialog(this)
            } else {
                toggleStartPause()
            }
        }

        binding.btnStop.setOnClickListener {
            stopAndShowResult()
        }
    }

    private fun setupAudio() {
        // The timestamp is computed the same way as in the timer, so feature times exclude paused
        // periods.
        captureManager.onPcmData = { pcm, readCount ->
            val timeMs = totalRecordedMs + (System.currentTimeMillis() - recordingStartMs)
            val feature = analyzerEngine.analyze(pcm, readCount, timeMs)
            binding.soundShapeView.currentFeature = feature
            if (featureHistory.size < 500) {
                featureHistory.add(feature)
            }
        }

        captureManager.onStateChanged = { state ->
            updateUI(state)
        }
    }

    private fun toggleStartPause() {
        when (captureManager.state) {
            // Starting from IDLE begins a fresh session. History, analyzer state and accumulated
            // time are all reset before capture starts.
            AudioCaptureManager.State.IDLE -> {
                featureHistory.clear()
                analyzerEngine.reset()
                recordingStartMs = System.currentTimeMillis()
                totalRecordedMs = 0
                captureManager.start()
                timerHandler.post(timerRunnable)
            }
            AudioCaptureManager.State.RECORDING -> {
                // The open segment is closed before pausing, so time spent paused is not counted.
                totalRecordedMs += System.currentTimeMillis() - recordingStartMs
                timerHandler.removeCallbacks(timerRunnable)
                captureManager.pause()
            }
            AudioCaptureManager.State.PAUSED -> {
                // Resuming opens a new segment, while totalRecordedMs keeps the earlier segments.
                recordingStartMs = System.currentTimeMillis()
                captureManager.resume()
                timerHandler.post(timerRunnable)
            }
        }
    }

    private fun stopAndShowResult() {
        // Returns early when idle with no data to show. In PAUSED the segment was already closed,
        // so only RECORDING needs to add the open segment.
        if (captureManager.state == AudioCaptureManager.State.IDLE && featureHistory.isEmpty()) return
        if (captureManager.state == AudioCaptureManager.State.RECORDING) {
            totalRecordedMs += System.currentTimeMillis() - recordingStartMs
        }
        timerHandler.removeCallbacks(timerRunnable)
        captureManager.stop()

        // Stopping before any chunk was analyzed ends capture without opening the result screen.
        if (featureHistory.isNotEmpty()) {
            // The list is copied, so a later clear() when a new session starts does not empty the
            // data the result screen holds.
            SoundShapeResultActivity.featureData = ArrayList(featureHistory)
            SoundShapeResultActivity.templateIndex = currentTemplateIndex
            SoundShapeResultActivity.durationMs = totalRecordedMs
            startActivity(Intent(this, SoundShapeResultActivity::class.java))
        }
    }

    private fun updateUI(state: AudioCaptureManager.State) {
        when (state) {
            AudioCaptureManager.State.IDLE -> {
                binding.tvStatus.text = "准备就绪"
                binding.tvStatus.setTextColor(0xFF7F8C8D.toInt())
                binding.tvMicStatus.text = "准备就绪，点击开始录音"
                binding.ivStartPause.setImageResource(android.R.drawable.ic_media_play)
                // The stop button is only dimmed here and can still be clicked. The guard in
                // stopAndShowResult covers that case.
                binding.btnStop.alpha = 0.4f
                updateVolumeMeter(0f)
            }
            AudioCaptureManager.State.RECORDING -> {
                binding.tvStatus.text = "● 录音中"
                binding.tvStatus.setTextColor(0xFFE53935.toInt())
                binding.tvMicStatus.text = "正在采集声音…"
                binding.ivStartPause.setImageResource(android.R.drawable.ic_media_pause)
                binding.btnStop.alpha = 1f
            }
            AudioCaptureManager.State.PAUSED -> {
                binding.tvStatus.text = "已暂停"
                binding.tvStatus.setTextColor(0xFF7F8C8D.toInt())
                binding.tvMicStatus.text = "已暂停，点击继续"
                binding.ivStartPause.setImageResource(android.R.drawable.ic_media_play)
                binding.btnStop.alpha = 1f
                updateVolumeMeter(0f)
            }
        }
    }

    private fun updateDuration(ms: Long) {
        // For example, 125400 ms gives totalSec 125, which formats as "02:05". Partial seconds are
        // truncated.
        val totalSec = (ms / 1000).toInt()
        val min = totalSec / 60
        val sec = totalSec % 60
        binding.tvDuration.text = String.format(Locale.getDefault(), "%02d:%02d", min, sec)
    }

    // ── Template Strip (Horizontal Tabs) ────────────────────────────

    private fun setupTemplateStrip() {
        val strip = binding.templateStrip
        strip.removeAllViews()
        templatePills.clear()

        val density = resources.displayMetrics.density
        val hPad = (14 * density).toInt()
        val vPad = (8 * density).toInt()
        val marginEnd = (8 * density).toInt()

        templates.forEachIndexed { index, template ->
            val tv = TextView(this).apply {
                // The lock suffix is set only when the strip is built, so it reflects VIP status
                // at that moment.
                text = if (isTemplateVip(index) && !UserManager.getInstance().isVip()) {
                    "${template.name} \uD83D\uDD12"
                } else {
                    template.name
                }
                textSize = 13f
                setTextColor(0xFF7F8C8D.toInt())
                setPadding(hPad, vPad, hPad, vPad)
                isAllCaps = false

                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.marginEnd = marginEnd
                layoutParams = lp

                setOnClickListener { selectTemplate(index) }
            }
            strip.addView(tv)
            templatePills.add(tv)
        }

        updateTemplatePillStyles()
    }

    private fun selectTemplate(index: Int) {
        // Tapping the current pill does nothing. Tapping a locked pill shows the dialog and keeps
        // the old selection.
        if (index == currentTemplateIndex) return
        if (isTemplateVip(index) && !UserManager.getInstance().isVip()) {
            DialogUtils.showVipOnlyDialog(this)
            return
        }
        currentTemplateIndex = index
        setupTemplate()
        updateTemplatePillStyles()
        updateVipBadge()
    }

    private fun updateVipBadge() {
        val showBadge = isTemplateVip(currentTemplateIndex) && !UserManager.getInstance().isVip()
        binding.tvVipBadge.visibility = if (showBadge) View.VISIBLE else View.GONE
    }

    private fun updateTemplatePillStyles() {
        val isVip = UserManager.getInstance().isVip()
        templatePills.forEachIndexed { index, tv ->
            val isVipLocked = isTemplateVip(index) && !isVip
            when (index) {
                // The selected style takes priority over the locked style, so a selected VIP
                // template shows as selected.
                currentTemplateIndex -> {
                    tv.setBackgroundResource(R.drawable.bg_shape_template_pill_selected)
                    tv.setTextColor(0xFFFFFFFF.toInt())
                    tv.typeface = android.graphics.Typeface.DEFAULT_BOLD
                }
                else -> {
                    if (isVipLocked) {
                        tv.setBackgroundResource(R.drawable.bg_shape_template_pill_vip)
                        tv.setTextColor(0xFFB8860B.toInt())
                    } else {
                        tv.setBackgroundResource(R.drawable.bg_shape_template_pill_normal)
                        tv.setTextColor(0xFF43A047.toInt())
                    }
                    tv.typeface = android.graphics.Typeface.DEFAULT
                }
            }
        }
    }

    // ── Volume Meter ────────────────────────────────────────────────

    private fun updateVolumeMeter(volume: Float) {
        val v = volume.coerceIn(0f, 1f)
        val trackWidth = binding.volumeTrack.width
        // Width is 0 before layout, so resizing is skipped then, but the percentage text below is
        // still updated.
        if (trackWidth > 0) {
            // The fill is kept at least 1 px wide, even at zero volume.
            val fillWidth = (trackWidth * v).toInt().coerceAtLeast(1)
            val lp = binding.volumeFill.layoutParams
            lp.width = fillWidth
            binding.volumeFill.layoutParams = lp
        }
        binding.tvVolumePct.text = "${(v * 100).toInt()}%"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the callback stops the runnable from touching the binding after destruction,
        // and the capture manager is released here.
        timerHandler.removeCallbacks(timerRunnable)
        captureManager.release()
        binding.soundShapeView.stopAnimation()
    }
}
