/*
 * Measures ambient noise from the microphone for VIP users and shows live decibels, session
 * statistics and a card describing the current noise band. onResume starts the flow. If
 * RECORD_AUDIO is held it starts MyMediaRecorder into a cache file; otherwise it asks once through
 * EasyPermissions and starts when the permission is granted. Two runnables on one Handler then
 * loop: blowThread turns the recorder's peak amplitude into decibels, writes it to the shared
 * World.dbCount and feeds recordSample, while uiTick refreshes the elapsed time each second.
 * onPause clears the handler and calls delete on the recorder, so each resume begins with fresh
 * statistics.
 */
package com.zenviria.hzsound.ui.noise

import android.Manifest
import android.os.Handler
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import com.zenviria.div.andriodtools.newcode.home.ui.home.mobilephonetools.weight.World
import com.zenviria.hzsound.R
import com.zenviria.hzsound.base.BaseKTActivity
import com.zenviria.hzsound.model.UserManager
import com.zenviria.hzsound.utils.DialogUtils
import com.zenviria.hzsound.utils.LogUtils
import com.zenviria.hzsound.utils.ToastNativeLayoutUtils
import com.zenviria.hzsound.view.SoundDiscView
import java.io.File
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import pub.devrel.easypermissions.EasyPermissions

class SoundMeterActivity : BaseKTActivity() {

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread building the
     * activity. Both loops run on this one handler, which lets stopMeasure cancel them together.
     */
    private val handler = Handler()
    private val myMediaRecorder = MyMediaRecorder()

    private var mSoundDiscView: SoundDiscView? = null

    private var tvStatDuration: TextView? = null
    private var tvStatMin: TextView? = null
    private var tvStatAvg: TextView? = null
    private var tvStatMax: TextView? = null

    private var tvLevelTitle: TextView? = null
    private var tvLevelScene: TextView? = null
    private var tvLevelDesc: TextView? = null
    private var chipContainer: LinearLayout? = null
    private var viewLevelDot: View? = null

    private var volume = 10000.0f
    private var measuring = false
    private var permissionRequested = false
    private var measureStartMs = 0L
    /**
     * Starting at Float.MAX_VALUE means the first sample always replaces minDb. Accepted
     * amplitudes are at least 1, so decibels are never below 0, and 0 is a valid floor for maxDb.
     */
    private var minDb = Float.MAX_VALUE
    private var maxDb = 0.0f
    private var sumDb = 0.0
    private var sampleCount = 0L
    private var lastStatUpdateMs = 0L
    /**
     * -1 is not an index of any listed band, so after resetStats the next updateNoiseCard call
     * always redraws the card.
     */
    private var currentBandIndex = -1

    override fun layoutId(): Int = R.layout.sound_meter_activity

    override fun initData() {
        mSoundDiscView = findViewById(R.id.mSoundDiscView)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.zaoshengjiance)

        tvLevelTitle = findViewById(R.id.tv_level_title)
        tvLevelScene = findViewById(R.id.tv_level_scene)
        tvLevelDesc = findViewById(R.id.tv_level_desc)
        chipContainer = findViewById(R.id.chip_container)
        viewLevelDot = findViewById(R.id.view_level_dot)

        tvStatDuration = findViewById(R.id.tv_stat_duration)
        tvStatMin = findViewById(R.id.tv_stat_min)
        tvStatAvg = findViewById(R.id.tv_stat_avg)
        tvStatMax = findViewById(R.id.tv_stat_max)

        val webView = findViewById<WebView>(R.id.webview)
        webView.loadUrl("file:///android_asset/noise.html")

        // Shows the band for 30 dB before any sample arrives, which is the same value
        // World.dbCount is reset to on start and stop.
        updateNoiseCard(30.0f)
        updateStatsUi()
    }

    override fun initListener() {
        findViewById<View>(R.id.btn_unlock_vip).setOnClickListener {
            DialogUtils.showVipOnlyDialog(this)
        }

        // For a non-VIP user the dialog and lock card are shown, and onResume also skips
        // measuring, so the recorder is never started.
        if (!isVipUser()) {
            DialogUtils.showVipOnlyDialog(this)
            showVipLock(true)
            LogUtils.Sming("SoundMeter locked for non-vip")
            return
        }

        showVipLock(false)
    }

    override fun onResume() {
        super.onResume()
        // VIP status is read again on every resume, so a change in UserManager's flag is picked up
        // when the user returns.
        if (isVipUser()) {
            showVipLock(false)
            startMeasureFlow()
        }
    }

    override fun applyLightStatusBar() {
        try {
            window.statusBarColor = 0xFF0F1424.toInt()
            window.navigationBarColor = 0xFF0D1525.toInt()
            val s = WindowCompat.getInsetsController(window, window.decorView)
            s?.isAppearanceLightStatusBars = false
            s?.isAppearanceLightNavigationBars = false
        } catch (e: Exception) {
        }
    }

    private fun isVipUser(): Boolean {
        return UserManager.getInstance().isVip
    }

    private fun showVipLock(show: Boolean) {
        findViewById<View>(R.id.vip_lock_card).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.noise_level_card).visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun startMeasureFlow() {
        if (measuring) return
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            startNoise()
        } else if (!permissionRequested) {
            permissionRequested = true
            // Request code 1111 must match the check in onPermissionsGranted, which is the only
            // place measuring starts after a grant.
            showNeedPermissionsDialog(R.string.quanxianshuoming_tips) { _ ->
                EasyPermissions.requestPermissions(
                    this,
                    getString(
                        R.string.permissions_msg_new,
                        "RECORD_AUDIO",
                        getString(R.string.quanxianshuoming_tips)
                    ),
                    1111,
                    Manifest.permission.RECORD_AUDIO
                )
            }
        }
    }

    private fun startNoise() {
        if (measuring) return

        val cacheDir: File = this.getCacheDir()
        val mRecAudioFile = FileUtil.createFile(cacheDir, "noise.amr")

        try {
            myMediaRecorder.setMyRecAudioFile(mRecAudioFile)
            // Statistics are reset and both loops posted only when startRecorder reports success,
            // so a failed start leaves measuring false and allows a retry on the next resume.
            if (myMediaRecorder.startRecorder()) {
                resetStats()
                measuring = true
                World.dbCount = 30f
                mSoundDiscView?.refresh()
                // blowThread reposts itself with post rather than postDelayed, so it samples on
                // every pass of the looper. recordSample then limits UI work to once every 400 ms.
                handler.post(blowThread)
                handler.post(uiTick)
            } else {
                Toast.makeText(this, getString(R.string.record_fial), Toast.LENGTH_SHORT)
                    .show()
            }
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.record_fial1), Toast.LENGTH_SHORT)
                .show()
            e.printStackTrace()
        }
    }

    private fun stopMeasure() {
        // A null token removes every pending callback, which stops both blowThread and uiTick.
        handler.removeCallbacksAndMessages(null)
        myMediaRecorder.delete()
        measuring = false
        World.dbCount = 30f
        mSoundDiscView?.refresh()
    }

    override fun onPause() {
        super.onPause()
        stopMeasure()
    }

    override fun onDestroy() {
        // delete is called here as well as in stopMeasure via onPause.
        myMediaRecorder.delete()
        super.onDestroy()
    }

    private fun resetStats() {
        measureStartMs = SystemClock.elapsedRealtime()
        minDb = Float.MAX_VALUE
        maxDb = 0f
        sumDb = 0.0
        sampleCount = 0L
        currentBandIndex = -1
        updateStatsUi()
    }

    private fun recordSample(db: Float) {
        minDb = min(minDb, db)
        maxDb = max(maxDb, db)
        sumDb += db
        sampleCount++
        val now = SystemClock.elapsedRealtime()
        // Throttles UI refreshes. For example, samples at 1000, 1200 and 1450 ms refresh the UI at
        // 1000 and 1450 ms only.
        if (now - lastStatUpdateMs >= 400L) {
            lastStatUpdateMs = now
            updateStatsUi()
            // World.dbCount was just set by blowThread to this same sample, so the card reflects
            // the latest reading.
            updateNoiseCard(World.dbCount)
        }
    }

    private fun updateStatsUi() {
        if (sampleCount > 0) {
            tvStatMin?.text = getString(R.string.sound_meter_db_format, minDb.toInt())
            // The average is the plain mean of decibel values, truncated. For example, samples of
            // 40, 50 and 61 give 151 / 3 = 50.33, shown as 50.
            tvStatAvg?.text = getString(R.string.sound_meter_db_format, (sumDb / sampleCount).toInt())
            tvStatMax?.text = getString(R.string.sound_meter_db_format, maxDb.toInt())
        } else {
            tvStatMin?.text = "--"
            tvStatAvg?.text = "--"
            tvStatMax?.text = "--"
        }
    }

    private fun updateNoiseCard(db: Float) {
        val band = NoiseLevelBand.bandFor(db)
        val idx = NoiseLevelBand.BANDS.indexOf(band)
        // Skipping an unchanged band stops the chips from being rebuilt every 400 ms while the
        // level stays in one band.
        if (idx == currentBandIndex) return
        currentBandIndex = idx

        tvLevelTitle?.text = band.title
        tvLevelTitle?.setTextColor(band.color)
        tvLevelScene?.text = band.scene
        tvLevelDesc?.text = band.desc
        viewLevelDot?.background?.setTint(band.color)

        chipContainer?.removeAllViews()
        val pad = dp(14)
        val vPad = dp(6)
        for (s in band.sources) {
            val chip = TextView(this).apply {
                text = s
                setTextColor(0xFFFFFFFF.toInt())
                textSize = 12f
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.bg_bowel_relax_chip)
                setPadding(pad, vPad, pad, vPad)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd = dp(8)
                }
            }
            chipContainer?.addView(chip)
        }
    }

    private fun dp(v: Int): Int {
        // Rounds half up to whole pixels. For example, 14 dp at density 2.75 gives 38.5 + 0.5 =
        // 39.0, which becomes 39 px.
        return (v * resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        super.onPermissionsGranted(requestCode, perms)
        if (requestCode == 1111) {
            startNoise()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        super.onPermissionsDenied(requestCode, perms)
        // A denial only shows a toast. Because permissionRequested stays true, no further request
        // is made from this activity instance.
        ToastNativeLayoutUtils.toast(this, R.string.permissions_no_get)
    }

    private val blowThread = object : Runnable {
        override fun run() {
            volume = myMediaRecorder.maxAmplitude.toFloat()
            // A reading of 0 is skipped because log10(0) is negative infinity. For example, an
            // amplitude of 1000 gives 20 × 3 = 60 dB, and 32767 gives about 90.3 dB.
            if (volume > 0 && volume < 1000000) {
                // Convert the raw amplitude to decibels
                val tempdbCount = (20 * log10(volume.toDouble())).toFloat()
                World.dbCount = tempdbCount
                recordSample(tempdbCount)
            }
            // The disc is redrawn on every pass, even when the reading was skipped, so it keeps
            // showing the last stored World.dbCount.
            mSoundDiscView?.refresh()
            handler.post(this)
        }
    }

    private val uiTick = object : Runnable {
        override fun run() {
            // Once stopMeasure clears measuring, this stops rescheduling itself.
            if (!measuring) return
            // Whole seconds since resetStats, split into minutes and seconds. For example, 125 s
            // becomes mm = 2 and ss = 5.
            val elapsedSec = ((SystemClock.elapsedRealtime() - measureStartMs) / 1000L).toInt()
            val mm = elapsedSec / 60
            val ss = elapsedSec % 60
            tvStatDuration?.text = getString(R.string.sound_meter_duration_format, mm, ss)
            handler.postDelayed(this, 1000L)
        }
    }
}
