/*
 * Builds a QR code from the text in et_qr_code and redraws it whenever the text, background
 * colour, data-point colour, border width or logo changes. The current settings live in backColor,
 * codeColor, bold and selectedImage. Each handler updates one of them and then rebuilds with all
 * four, so earlier choices carry over. Logo picking starts an image picker with request code 1000,
 * and onActivityResult consumes the result. Saving writes a PNG into DCIM, through MediaStore on
 * Android Q and later or as a direct file plus a media scan before that. Sharing writes a PNG into
 * the cache and hands it out through FileProvider.
 */
package com.zenviria.hzsound.ui.qrcode

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView

import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.zenviria.hzsound.R
import com.zenviria.hzsound.base.BaseToolBarActivity
import com.zenviria.hzsound.ui.qrcode.scaner.RxQRCode
import com.zenviria.hzsound.utils.LogUtils
import com.zenviria.hzsound.view.seekbar.IndicatorSeekBar
import com.zenviria.hzsound.view.seekbar.OnSeekChangeListener
import com.zenviria.hzsound.view.seekbar.SeekParams

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Screen for creating a QR code, with its rendering settings held as mutable fields that every
 * listener reads when it rebuilds the image.
 */
class CodeToolActivity : BaseToolBarActivity() {
    var erweima_image: ImageView? = null
    var et_qr_code: EditText? = null
    /**
     * Logo drawn into the code; null means no logo. onActivityResult sets it, the delete-logo
     * button clears it, and each rebuild checks it to decide whether codeLogo is passed.
     */
    var selectedImage  : Bitmap ?=null
    /**
     * Background colour stays white until the user confirms a colour in the background picker.
     */
    var backColor : Int=Color.WHITE
    /**
     * Data-point colour stays black until the user confirms a colour in the data-point picker.
     */
    var codeColor : Int=Color.BLACK
    /**
     * Value passed to codeBorder. It starts at 1 and is replaced by the seek bar's progress while
     * dragging, e.g. dragging to 4 makes every later rebuild use codeBorder(4).
     */
    var bold : Int=1
    /**
     * initEvent must run after setContentView, because every view it needs is looked up with
     * findViewById on this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_code_tool)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        needToolbar(getString(R.string.creat_qr))
        initEvent()
    }

    /**
     * Looks up the views, attaches every listener, draws the first code from the field's initial
     * text with the default colours and border, and wires the save button.
     */
    private fun initEvent() {
        et_qr_code=findViewById(R.id.et_qr_code)
        erweima_image=findViewById(R.id.erweima_image)

        val iv_create_qr_code: ImageView = findViewById(R.id.iv_create_qr_code)//二维码
        val iv_qr_code: ImageView = findViewById(R.id.iv_qr_code)//二维码解析图标
        val iv_bar_code: ImageView = findViewById(R.id.iv_bar_code)//条形码解析图标
        val iv_create_bar_code: ImageView = findViewById(R.id.iv_create_bar_code)//条形码生成图标
        val et_bar_code: EditText = findViewById(R.id.et_bar_code)//输入条形码
        val ll_code: LinearLayout = findViewById(R.id.ll_code)
        val nestedScrollView: NestedScrollView = findViewById(R.id.nestedScrollView)

        val ll_bar_code: LinearLayout = findViewById(R.id.ll_bar_code)//条形码
        val ll_qr: LinearLayout = findViewById(R.id.ll_qr_root)//二维码
        val ll_qr_code: LinearLayout = findViewById(R.id.ll_qr)//二维码解析
        val ll_bar_root: LinearLayout = findViewById(R.id.ll_bar_root)//条形码
        val ll_bar_code_res: LinearLayout = findViewById(R.id.ll_bar)//条形码解析
        val saveButton: View = findViewById(R.id.xiazai)//保存照片
        val fenxiang: LinearLayout= findViewById(R.id.fenxiangerweima)//分享
        val shanchu_tupian: View = findViewById(R.id.shanchulog)//删除logo
        val erweima_beijingse  : View = findViewById(R.id.erweima_beijingse)//二维码背景色
        val indicatorSeekBar_Code  : IndicatorSeekBar = findViewById(R.id.indicatorSeekBar_Code)//边框大小
        val shujudian_beijingse  : View = findViewById(R.id.shujudian_beijingse)//数据点颜色
        val tijianlog  : View = findViewById(R.id.tijianlog)//添加logo
        // The picked image comes back in onActivityResult, which only accepts request code 1000,
        // so both numbers must stay equal.
        tijianlog.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(intent, 1000)
        }
        // Clearing selectedImage before redrawing means later rebuilds from text, colour or seek
        // bar changes also leave the logo out.
        shanchu_tupian.setOnClickListener {
            selectedImage=null
            RxQRCode.builder(et_qr_code?.getText().toString())
                .backColor(backColor)
                .codeColor(codeColor)
                .codeSide(1080) //宽高
                .codeBorder(bold) //边框的大小
                .into(erweima_image)
        }
        // The code is rebuilt on every progress change while dragging, not just when the drag
        // ends. The start and stop callbacks do nothing.
        indicatorSeekBar_Code.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                //拖动的过程
                bold = seekParams.progress
                // The same settings are used in both branches; only the presence of codeLogo
                // differs, chosen by whether a logo has been picked.
                if (selectedImage != null) {
                    RxQRCode.builder(et_qr_code?.getText().toString())
                        .backColor(backColor)
                        .codeColor(codeColor)
                        .codeSide(1080) //宽高
                        .codeLogo(selectedImage)
                        .codeBorder(bold) //边框的大小
                        .into(erweima_image)
                }else{
                    RxQRCode.builder(et_qr_code?.getText().toString())
                        .backColor(backColor)
                        .codeColor(codeColor)
                        .codeSide(1080) //宽高
                        .codeBorder(bold) //边框的大小
                        .into(erweima_image)
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                //开始拖动
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                //结束拖动
            }
        })


        // Opens a circular colour wheel with density 16. Confirming stores the colour as backColor
        // and redraws; cancelling leaves backColor unchanged and the image as it was.
        erweima_beijingse.setOnClickListener {
            val colorPicker = ColorPickerDialogBuilder
                .with(this)
                .setTitle(getString(R.string.yanseshezhi))
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(16)
                .setPositiveButton(getString(R.string.queding)) { dialog, selectedColor, allColors ->
                    // 用户选择了颜色，在这里获取选中的颜色信息

                    backColor=selectedColor
                    if (selectedImage != null) {
                        RxQRCode.builder(et_qr_code?.getText().toString())
                            .backColor(backColor)
                            .codeColor(codeColor)
                            .codeSide(1080) //宽高
                            .codeLogo(selectedImage)
                            .codeBorder(bold) //边框的大小
                            .into(erweima_image)
                    }else{
                        RxQRCode.builder(et_qr_code?.getText().toString())
                            .backColor(backColor)
                            .codeColor(codeColor)
                            .codeSide(1080) //宽高
                            .codeBorder(bold) //边框的大小
                            .into(erweima_image)
                    }
                }
                .setNegativeButton(getString(R.string.quexiao)) { dialog, which ->
                    // 用户取消了颜色选择
                }
                .build()
            colorPicker.show()
            // AlertDialog creates its buttons only once shown, so getButton has to come after
            // show().
            val positiveButton = colorPicker.getButton(AlertDialog.BUTTON_POSITIVE)
            val negativeButton = colorPicker.getButton(AlertDialog.BUTTON_NEGATIVE)
            positiveButton.setTextColor(ContextCompat.getColor(this, R.color.clr_000000))
            negativeButton.setTextColor(ContextCompat.getColor(this, R.color.clr_000000))
        }
        // Same flow as the background picker, but the confirmed colour becomes codeColor, the
        // colour of the data points.
        shujudian_beijingse.setOnClickListener {
            val colorPicker  = ColorPickerDialogBuilder
                .with(this@CodeToolActivity)
                .setTitle(getString(R.string.yanseshezhi))
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(16)
                .setPositiveButton(getString(R.string.queding)) { dialog, selectedColor, allColors ->
                    // 用户选择了颜色，在这里获取选中的颜色信息

                    codeColor=selectedColor
                    if (selectedImage != null) {
                        RxQRCode.builder(et_qr_code?.getText().toString())
                            .backColor(backColor)
                            .codeColor(codeColor)
                            .codeSide(1080) //宽高
                            .codeLogo(selectedImage)
                            .codeBorder(bold) //边框的大小
                            .into(erweima_image)
                    }else{
                        RxQRCode.builder(et_qr_code?.getText().toString())
                            .backColor(backColor)
                            .codeColor(codeColor)
                            .codeSide(1080) //宽高
                            .codeBorder(bold) //边框的大小
                            .into(erweima_image)
                    }
                }
                .setNegativeButton(getString(R.string.quexiao)) { dialog, which ->
                    // 用户取消了颜色选择
                }
                .build()
            colorPicker.show()
            val positiveButton = colorPicker.getButton(AlertDialog.BUTTON_POSITIVE)
            val negativeButton = colorPicker.getButton(AlertDialog.BUTTON_NEGATIVE)
            positiveButton.setTextColor(ContextCompat.getColor(this@CodeToolActivity, R.color.clr_000000))
            negativeButton.setTextColor(ContextCompat.getColor(this@CodeToolActivity, R.color.clr_000000))
        }

        // Shares the image currently shown in erweima_image. If getImageToShare fails, it has
        // already shown a toast and returns null, so no chooser opens.
        fenxiang.setOnClickListener {
            val bitmapFromImageView = ViewUtils.getCodeViewBitmap(erweima_image)
            val imageUri = getImageToShare(bitmapFromImageView )
            if (imageUri != null) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.fenxiangtu))
                // The MIME type matches the PNG that getImageToShare writes.
                shareIntent.type = "image/png"
                startActivity(Intent.createChooser(shareIntent,getString(R.string.fenxiantupiandao)))
            }
        }

        // Only afterTextChanged acts. Each edit rebuilds the code from the field's full current
        // text with the current colours, border and logo.
        et_qr_code?.addTextChangedListener(object :TextWatcher{

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (selectedImage != null) {
                    RxQRCode.builder(et_qr_code?.getText().toString())
                        .backColor(backColor)
                        .codeColor(codeColor)
                        .codeSide(1080) //宽高
                        .codeLogo(selectedImage)
                        .codeBorder(bold) //边框的大小
                        .into(erweima_image)
                }else{
                    RxQRCode.builder(et_qr_code?.getText().toString())
                        .backColor(backColor)
                        .codeColor(codeColor)
                        .codeSide(1080) //宽高
                        .codeBorder(bold) //边框的大小
                        .into(erweima_image)
                }
            }
        })
        //生成二维码
        RxQRCode.builder(et_qr_code?.getText().toString())
            .backColor(backColor)
            .codeColor(codeColor)
            .codeSide(1080) //宽高
            .codeBorder(bold) //边框的大小
            .into(erweima_image)
        // Saves the image currently shown in erweima_image, so it reflects the latest settings.
        saveButton.setOnClickListener {
            saveNewBitmap(erweima_image!!)

        }
    }
    /**
     * Takes a bitmap of the shown code and names it with the current time in milliseconds. For
     * example, 12345 gives code_12345, stored as code_12345.png.
     */
    private fun saveNewBitmap(ivQrCode: ImageView) {
        val bitmapFromImageView: Bitmap? = ViewUtils.getCodeViewBitmap(ivQrCode)
        val imageName = "code_${System.currentTimeMillis()}"
        saveImageToGallery(bitmapFromImageView!!, imageName)
    }
    /**
     * Writes to a fixed file, cacheDir/images/shared_image.png, so each share overwrites the last
     * one. mkdirs creates the folder the first time and does nothing harmful if it already exists.
     */
    protected fun getImageToShare(bitmap: Bitmap): Uri? {
        val imagePath: File = File(cacheDir, "images")
        try {
            imagePath.mkdirs()
            val file = File(imagePath, "shared_image.png")
            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
                stream.flush()
            }

            // The authority string must match the one the FileProvider is declared with, and the
            // cache images folder must be covered by its paths. Otherwise getUriForFile throws,
            // which lands in the catch below.
            return FileProvider.getUriForFile(this, "com.zenviria.hzsound.fileprovider", file)
        } catch (e: Exception) {
            // Any failure, whether in writing or in building the URI, is shown as a toast with the
            // exception message, and the method then returns null.
            Toast.makeText(this, "" + e.message, Toast.LENGTH_LONG).show()
        }

        return null
    }
    /**
     * Stores the bitmap as fileName.png in the DCIM folder. The success toast is shown only if no
     * exception is thrown; otherwise the exception text is shown instead.
     */
    fun saveImageToGallery(bitmap: Bitmap, fileName: String) {
        LogUtils.Sming(" saveImageToGallery   "+fileName)
        try {
            // From Android Q onward the image goes through MediaStore with a relative DCIM path,
            // so no direct file path is written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, "$fileName.png")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                }
                val resolver: ContentResolver = contentResolver
                val uri: Uri? = resolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                // If insert or openOutputStream returns null, no bitmap is written, so an
                // exception is thrown to show the error message instead.
                val written = uri?.let { imageUri ->
                    resolver.openOutputStream(imageUri).use { outputStream ->
                        outputStream?.let { stream ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        }
                    }
                }
                // written is the result of compress, or null when there was no URI or stream. A
                // compress that returns false is therefore treated as a failure too.
                if (written != true) {
                    throw IOException("Unable to write image")
                }
            } else {
                // 低版本直接写入公共DCIM目录，再登记到媒体库
                val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                val imageFile = File(directory, "$fileName.png")
                // use closes the stream even if compress throws, and the exception then goes to
                // the catch.
                FileOutputStream(imageFile).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                }
                // Registers the new file with the media library so galleries list it. A null
                // callback means completion is not observed.
                MediaScannerConnection.scanFile(this, arrayOf(imageFile.absolutePath), arrayOf("image/png"), null)
            }
            Toast.makeText(this, getString(R.string.baocunchenggong), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // Failures are printed, logged through LogUtils and shown to the user; nothing is
            // retried.
            e.printStackTrace()
            LogUtils.Sming(" saveImageToGallery   "+e)
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Handles only the logo picker (request 1000) with RESULT_OK; other results and cancellations
     * leave selectedImage as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            try {
                val imageUri = data!!.data
                if (imageUri != null) {
                    val imageStream = contentResolver.openInputStream(imageUri)
                     // use closes the picked image's stream after decoding. If decodeStream yields
                     // null, later rebuilds take the no-logo branch.
                     selectedImage = imageStream.use { BitmapFactory.decodeStream(it) }
                    // Redraws at once so the newly picked logo appears without waiting for another
                    // change.
                    RxQRCode.builder(et_qr_code?.getText().toString())
                        .backColor(backColor)
                        .codeColor(codeColor)
                        .codeSide(1080) //宽高
                        .codeLogo(selectedImage)
                        .codeBorder(bold) //边框的大小
                        .into(erweima_image)
                }
            } catch (e: FileNotFoundException) {
                // Only FileNotFoundException from openInputStream is caught here. In that case
                // selectedImage keeps its previous value and the image is not redrawn.
                e.printStackTrace()
            }
        }
    }

}
