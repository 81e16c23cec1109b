/*
 * Shows the result of a recording: the chosen template's final shape and the audio feature curve.
 * Both are fed from static companion fields that the launching screen must fill before starting
 * this activity. onCreate reads those fields, closes at once when no feature list is present, and
 * wires the buttons to save, share or close. Save and share both go through createExportBitmap,
 * which snapshots the two on-screen views into one tall image with a title band and a footer, so
 * they only work once layout has given the views a size. onDestroy clears the feature list, so
 * each launch needs fresh data.
 */
package com.zenviria.hzsound.ui.laboratory.soundshape

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import com.zenviria.hzsound.base.BaseUIActivity
import com.zenviria.hzsound.databinding.ActivitySoundShapeResultBinding
import com.zenviria.hzsound.ui.laboratory.soundshape.audio.AudioFeature
import com.zenviria.hzsound.ui.laboratory.soundshape.template.AuroraBorealisTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.CircularWaveTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.ConstellationTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.DnaHelixTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.FingerprintTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.HeartbeatTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.KaleidoscopeTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.ParticleDiffusionTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.PetalBloomTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.PolarRoseTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.PolygonMorphTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.ShapeTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.SkylineTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.SpiralGalaxyTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.WaveMatrixTemplate
import com.zenviria.hzsound.ui.laboratory.soundshape.template.WaveTerrainTemplate
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 声音图形结果页：展示最终生成的声音图形 + 声线特征，可保存图片
 */
class SoundShapeResultActivity : BaseUIActivity() {

    private lateinit var binding: ActivitySoundShapeResultBinding

    /**
     * Static handoff from the launching screen. templateIndex and durationMs keep their last
     * values across launches; featureData is cleared in onDestroy.
     */
    companion object {
        var featureData: ArrayList<AudioFeature>? = null
        var templateIndex: Int = 0
        var durationMs: Long = 0L

        // 模板列表
        val allTemplates: List<ShapeTemplate>
            get() = listOf(
                CircularWaveTemplate(),
                PetalBloomTemplate(),
                PolygonMorphTemplate(),
                WaveTerrainTemplate(),
                ParticleDiffusionTemplate(),
                SpiralGalaxyTemplate(),
                DnaHelixTemplate(),
                KaleidoscopeTemplate(),
                WaveMatrixTemplate(),
                AuroraBorealisTemplate(),
                FingerprintTemplate(),
                SkylineTemplate(),
                ConstellationTemplate(),
                HeartbeatTemplate(),
                PolarRoseTemplate()
            )
    }

    /**
     * The companion getter builds new template instances on every read, so this field pins one
     * list for the life of the activity. Positions in this list are what templateIndex refers to.
     */
    private val templates = allTemplates

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySoundShapeResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without features there is nothing to draw, so the activity closes. The layout is already
        // inflated at this point, but no listeners have been wired yet.
        val features = featureData ?: run {
            finish()
            return
        }

        // 设置模板
        val template = if (templateIndex in templates.indices) {
            templates[templateIndex]
        } else {
            // Any index outside 0..14 falls back to the first template instead of throwing.
            templates[0]
        }
        binding.resultShapeView.template = template
        // The template is assigned first, so the view already knows which template to use when the
        // final features are handed over.
        binding.resultShapeView.showFinalShape(features)

        // 显示模板名 + 时长
        binding.tvTemplateName.text = template.name
        // Seconds are truncated. For example, 125400 ms gives 125 s, printed as 02:05. Minutes are
        // not capped at 59, so 3725 s shows as 62:05.
        val dur = (durationMs / 1000).toInt()
        binding.tvDuration.text = String.format(Locale.getDefault(), "录音时长：%02d:%02d", dur / 60, dur % 60)

        // 声线特征图
        binding.audioCurveView.setFeatures(features)

        // 按钮
        binding.btnBack.setOnClickListener { finish() }
        binding.btnSave.setOnClickListener { saveBitmap() }
        binding.btnShare.setOnClickListener { shareBitmap() }
        // Retry does the same as back: it closes this screen and returns to whatever launched it.
        binding.btnRetry.setOnClickListener { finish() }
    }

    /**
     * 组合导出 Bitmap：顶部标题 + 生成图形 + 底部声线特征图
     */
    private fun createExportBitmap(): Bitmap {
        val shapeView = binding.resultShapeView
        val curveView = binding.audioCurveView

        val titleH = 100
        val footerH = 120
        val totalW = shapeView.width
        // The image is as wide as the shape view. The height stacks the sections: for example, a
        // 1080 px shape and a 400 px curve give 100 + 1080 + 400 + 50 + 120 = 1750.
        // Bitmap.createBitmap throws on a zero width or height, and callers catch that.
        val totalH = titleH + shapeView.height + curveView.height + 50 + footerH

        val result = Bitmap.createBitmap(totalW, totalH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.parseColor("#0E0F26")) // 深空蓝背景

        // Uses the same fallback as onCreate, so the title names the template that is actually on
        // screen.
        val template = if (templateIndex in templates.indices) templates[templateIndex] else templates[0]

        // 标题
        val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#E0E0FF")
            textSize = 42f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        // Baselines at 60 and 92 keep both text lines inside the 100 px title band above the
        // shape.
        canvas.drawText("声音图形 · ${template.name}", totalW / 2f, 60f, titlePaint)

        val durText = String.format(
            java.util.Locale.getDefault(),
            "录音时长 %02d:%02d",
            (durationMs / 1000).toInt() / 60,
            (durationMs / 1000).toInt() % 60
        )
        val subPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#9FA8C0")
            textSize = 28f
            textAlign = Paint.Align.CENTER
        }
        canvas.drawText(durText, totalW / 2f, 92f, subPaint)

        // 绘制声音图形
        val shapeCache = Bitmap.createBitmap(shapeView.width, shapeView.height, Bitmap.Config.ARGB_8888)
        // Renders the view at its current on-screen size into an offscreen bitmap. It is recycled
        // right after being copied onto the export canvas.
        shapeView.draw(Canvas(shapeCache))
        canvas.drawBitmap(shapeCache, 0f, titleH.toFloat(), null)
        shapeCache.recycle()

        // 绘制声线特征图
        var curveTopY = titleH + shapeView.height + 16
        val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#B0BEC5")
            textSize = 26f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        canvas.drawText("声音特征分析", totalW / 2f, curveTopY.toFloat() + 22f, labelPaint)
        // This 34 px label band plus the 16 px gap above it make up the 50 in totalH. The curve's
        // bottom therefore lands exactly on footerY; in the example above it spans 1230 to 1630.
        curveTopY += 34

        // The view's background is swapped only for the snapshot and restored afterwards, so the
        // on-screen view keeps its own color.
        val originalBg = curveView.canvasBgColor
        curveView.canvasBgColor = Color.parseColor("#15132E")
        val curveCache = Bitmap.createBitmap(curveView.width, curveView.height, Bitmap.Config.ARGB_8888)
        curveView.draw(Canvas(curveCache))
        canvas.drawBitmap(curveCache, 0f, curveTopY.toFloat(), null)
        curveCache.recycle()
        curveView.canvasBgColor = originalBg

        // 底部水印
        val footerY = totalH - footerH
        // 分隔线
        val linePaint = Paint().apply {
            color = Color.parseColor("#2A2A5C")
            strokeWidth = 1f
        }
        // The divider spans the middle 70% of the width; at 1080 px wide it runs from x 162 to
        // 918.
        canvas.drawLine(totalW * 0.15f, footerY.toFloat() + 16, totalW * 0.85f,
            footerY.toFloat() + 16, linePaint)

        val appNamePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#7C8DFF")
            textSize = 26f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
        canvas.drawText("来源于 声音频率器 App", totalW / 2f, footerY.toFloat() + 56f, appNamePaint)

        val datePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#78909C")
            textSize = 22f
            textAlign = Paint.Align.CENTER
        }
        // Stamps the export time, not the time of the recording.
        val dateStr = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(Date())
        canvas.drawText(dateStr, totalW / 2f, footerY.toFloat() + 88f, datePaint)

        return result
    }

    private fun saveBitmap() {
        try {
            val bitmap = createExportBitmap()
            // The name has one-second resolution, so every save inside a new second gets a
            // distinct name.
            val fileName = "SoundShape_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}.png"

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    put(MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + "/SoundShape")
                }
                // insert returns null when no media row can be created, which the check below
                // turns into a failure.
                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                // With no row or no stream nothing is written, so the failure message is shown.
                val written = uri?.let {
                    contentResolver.openOutputStream(it)?.use { out ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    }
                }
                // written is null when there is no row or stream, and false when compress reports
                // failure. Only true counts as success.
                if (written != true) {
                    throw IOException("无法写入相册")
                }
            } else {
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SoundShape")
                if (!dir.exists()) dir.mkdirs()
                val file = File(dir, fileName)
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                // Asks the media scanner to index the new file so it appears in the gallery on
                // these older versions.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)
                sendBroadcast(intent)
            }
            // Recycling happens only on the success path, after both branches have finished
            // writing.
            bitmap.recycle()
            Toast.makeText(this, "图片已保存到相册", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "保存失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun shareBitmap() {
        try {
            val bitmap = createExportBitmap()
            // The right-hand cacheDir still refers to the activity's cache folder. The local with
            // the same name is the share subfolder inside it.
            val cacheDir = File(cacheDir, "share")
            if (!cacheDir.exists()) cacheDir.mkdirs()
            // A fixed name means each share overwrites the previous image.
            val file = File(cacheDir, "sound_shape.png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            bitmap.recycle()

            // getUriForFile needs a provider registered under this authority whose paths cover the
            // share folder. Otherwise it throws, and the catch shows the failure toast.
            val uri = androidx.core.content.FileProvider.getUriForFile(
                this,
                "${packageName}.fileprovider",
                file
            )
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Lets the receiving app read the content URI without holding storage permission
                // of its own.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(intent, "分享声音图形"))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "分享失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, a launch that does not set new features finishes immediately in onCreate.
        featureData = null
    }

    override fun needFullScreen(): Boolean = true
}
