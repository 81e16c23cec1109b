/*
 * Renders the text typed into a field through RxBarCode at 1080x300, using background and code
 * colors the user picks, and lets the user share or save the rendered layout as a PNG. onCreate
 * loads the layout and then calls initEvent, which wires every listener, so views must exist
 * before any listener runs. The text watcher and both color dialogs re-render from the shared
 * backColor and codeColor fields, falling back to a placeholder image when the text is empty.
 * Sharing writes a cache PNG and hands out a FileProvider URI; saving goes to the MediaStore on
 * Android 10+ or to a DCIM file plus a media scan on older versions.
 */
package com.zenviria.hzsound.ui.qrcode

import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.zenviria.hzsound.R
import com.zenviria.hzsound.base.BaseToolBarActivity
import com.zenviria.hzsound.ui.qrcode.scaner.RxBarCode
import com.zenviria.hzsound.utils.LogUtils
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar
import com.zenviria.hzsound.view.seekbar.OnSeekChangeListener
import com.zenviria.hzsound.view.seekbar.SeekParams

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class TiaoXingmaActivity : BaseToolBarActivity() {
    /**
     * Shared by the text watcher and both color dialogs; each render reads the latest values, so a
     * color chosen earlier still applies to later text edits.
     */
    var backColor = Color.WHITE
    var codeColor = Color.BLACK
    /**
     * Set from the seek bar's progress while it is being dragged.
     */
    var bold = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tiaoxingma_code_tool)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        needToolbar(getString(R.string.shengchengtiaoxingma))
        initEvent()
    }

    private fun initEvent() {

        val numberCode = findViewById<TextView>(R.id.numberCode)
        val shareButton = findViewById<View>(R.id.fenxiangerweima)
        val saveButton = findViewById<View>(R.id.xiazai)
        val erweimaImageLayout = findViewById<View>(R.id.erweima_image_layout)
        val dataBgColorView = findViewById<View>(R.id.shujudian_beijingse)
        val etQrCode = findViewById<EditText>(R.id.et_qr_code)
        val erweimaImage = findViewById<ImageView>(R.id.erweima_image)
        val qrBgColorView = findViewById<View>(R.id.erweima_beijingse)
        val pickButton = findViewById<View>(R.id.tijianlog)
        val codeSeekBar = findViewById<IndicatorSeekBar>(R.id.indicatorSeekBar_Code)


        // 分享二维码
        shareButton.setOnClickListener(View.OnClickListener {
            // Captures the whole image layout rather than just the image view, so anything else
            // drawn inside that layout is included in the shared picture.
            val bitmap = ViewUtils.getCodeViewBitmap(erweimaImageLayout)
            val imageUri = getImageToShare(bitmap)
            // getImageToShare returns null after showing its own error toast, so no chooser opens
            // in that case.
            if (imageUri != null) {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_STREAM, imageUri)
                    putExtra(Intent.EXTRA_SUBJECT,getString(R.string.fenxiangtu))
                    type = "image/png"
                }
                startActivity(
                    Intent.createChooser(
                        shareIntent, getString(R.string.fenxiantupiandao)
                    )
                )
            }
        })


        pickButton.setOnClickListener {
            val photoPickerIntent = Intent(Intent.ACTION_PICK)
            photoPickerIntent.type = "image/*"
            // The picked image comes back through onActivityResult tagged with request code 1000.
            startActivityForResult(photoPickerIntent, 1000)
        }

        codeSeekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                bold = seekParams.progress
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
        })

        qrBgColorView.setOnClickListener {
            val builder = ColorPickerDialogBuilder.with(this).setTitle(getString(R.string.yanseshezhi))
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE).density(16)
                .setPositiveButton(
                    getString(R.string.queding)
                ) { _, selectedColor, _ ->
                    backColor = selectedColor
                    // An empty field shows the placeholder image instead of rendering, so picking
                    // a color with no text does not render anything.
                    if (TextUtils.isEmpty(etQrCode.text.toString())) {
                        erweimaImage.setImageResource(R.mipmap.tiaoxingma)
                    } else {
                        RxBarCode.builder(etQrCode.text.toString()).backColor(backColor).codeColor(codeColor)
                            .codeWidth(1080).codeHeight(300).into(erweimaImage)
                    }
                }.setNegativeButton(getString(R.string.quexiao)) { _, _ -> }.build()

            // getButton only returns the buttons once the dialog is shown, so show must come
            // before the text colors are set.
            builder.show()
            val positiveButton = builder.getButton(DialogInterface.BUTTON_POSITIVE)
            val negativeButton = builder.getButton(DialogInterface.BUTTON_NEGATIVE)

            positiveButton.setTextColor(ContextCompat.getColor(this, R.color.clr_000000))
            negativeButton.setTextColor(ContextCompat.getColor(this, R.color.clr_000000))


        }

        dataBgColorView.setOnClickListener {
            val builder = ColorPickerDialogBuilder.with(this).setTitle(getString(R.string.yanseshezhi))
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE).density(16)
                .setPositiveButton(getString(R.string.queding)) { _, selectedColor, _ ->
                    codeColor = selectedColor
                    if (TextUtils.isEmpty(etQrCode.text.toString())) {
                        erweimaImage.setImageResource(R.mipmap.tiaoxingma)
                    } else {
                        RxBarCode.builder(etQrCode.text.toString()).backColor(backColor).codeColor(codeColor)
                            .codeWidth(1080).codeHeight(300).into(erweimaImage)
                    }
                }.setNegativeButton(getString(R.string.quexiao)) { _, _ -> }.build()
            builder.show()
            val positiveButton = builder.getButton(DialogInterface.BUTTON_POSITIVE)
            val negativeButton = builder.getButton(DialogInterface.BUTTON_NEGATIVE)

            positiveButton.setTextColor(ContextCompat.getColor(this, R.color.clr_000000))
            negativeButton.setTextColor(ContextCompat.getColor(this, R.color.clr_000000))
        }

        etQrCode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Reads the field directly rather than s; both hold the same text here. Empty text
                // shows the placeholder and clears numberCode, otherwise the text is rendered and
                // mirrored into numberCode.
                if (TextUtils.isEmpty(etQrCode.text.toString())) {
                    erweimaImage.setImageResource(R.mipmap.tiaoxingma)
                    numberCode.text = ""
                } else {
                    RxBarCode.builder(etQrCode.text.toString()).backColor(backColor).codeColor(codeColor).codeWidth(1080)
                        .codeHeight(300).into(erweimaImage)
                    numberCode.text = etQrCode.text.toString()
                }
            }
        })
        LogUtils.Sming(" et_qr_code.text.toString() " + etQrCode.text)
        // Initial render of whatever text the field holds when the screen opens, before any edit
        // fires the watcher.
        RxBarCode.builder(etQrCode.text.toString()).backColor(backColor).codeColor(codeColor).codeWidth(1080)
            .codeHeight(300).into(erweimaImage)


        // 保存二维码图片按钮监听
        saveButton.setOnClickListener { saveNewBitmap(erweimaImageLayout) }
    }

    private fun saveNewBitmap(ivQrCode: View?) {
        val saveBitmap = ViewUtils.getCodeViewBitmap(ivQrCode)
        // The millisecond timestamp gives each save its own name, for example code_123456789,
        // which later gets a .png suffix.
        val filename = "code_" + System.currentTimeMillis()

        saveImageToGallery(saveBitmap, filename)
    }

    protected fun getImageToShare(bitmap: Bitmap): Uri? {
        // The images folder under cacheDir must match a path declared for the FileProvider, or
        // getUriForFile throws and the catch returns null.
        val imagesFolder = File(cacheDir, "images")
        return try {
            imagesFolder.mkdirs()
            // The same file name is used every time, so each share overwrites the previous image.
            val file = File(imagesFolder, "shared_image.png")
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)
                fos.flush()
            }
            // The authority string must equal the provider authority declared in the manifest.
            FileProvider.getUriForFile(this, "com.zenviria.hzsound.fileprovider", file)
        } catch (e: Exception) {
            // Concatenating with an empty string turns a null message into the text "null" instead
            // of passing null.
            Toast.makeText(this, "" + e.message, Toast.LENGTH_LONG).show()
            null
        }
    }


    fun saveImageToGallery(bitmap: Bitmap, fileName: String) {
        LogUtils.Sming(" saveImageToGallery   $fileName")
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10及以上
                val contentValues = ContentValues().apply {
                    // With fileName code_123456789, the gallery entry is named code_123456789.png.
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName.png")
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    // RELATIVE_PATH places the image under the shared DCIM folder without needing
                    // a file path.
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                }

                val uri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )

                // insert or openOutputStream may return null. In that case nothing is written, so
                // an exception is thrown to show the error message instead.
                val written = uri?.let {
                    contentResolver.openOutputStream(it)?.use { stream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    }
                }
                // written is null when insert or openOutputStream returns null, and false when
                // compress itself fails; either case throws here.
                if (written != true) {
                    throw IOException("Unable to write image")
                }

            } else {
                // Android 9及以下兼容
                val picturesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM
                )

                // On these versions the file is written directly into the public DCIM directory,
                // which needs storage write permission; otherwise FileOutputStream throws and the
                // catch reports it.
                val file = File(picturesDir, "$fileName.png")

                FileOutputStream(file).use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                }

                // 插入图库
                MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), arrayOf("image/png"), null)
            }

            // Reached only when no step above threw, so the success toast never follows a failed
            // write.
            Toast.makeText(this, getString(R.string.baocunchenggong), Toast.LENGTH_SHORT).show()

        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.Sming(" saveImageToGallery   $e")

            // Shows the exception's class and message so the user sees why saving failed.
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}
