/*
 * Puts a caption on a bitmap, then either shares it or saves it as a PNG into the DCIM gallery.
 * shareBitmap and savedDCIM both optionally pass the bitmap through ViewUtils.addHeightToBitmap
 * and draw the app-name caption plus the unitdata text. Sharing writes a cache file and exposes it
 * through a FileProvider content URI. Saving goes through saveImageToGallery, which chooses
 * MediaStore or a direct file write by API level. Failures are shown as toasts and not thrown to
 * the caller.
 */
package com.zenviria.hzsound.home;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.utils.LogUtils;
import com.zenviria.hzsound.utils.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BaseHandleWriteActivity extends AppCompatActivity {
    protected String name;
    protected Bitmap viewBitmap;

    protected void shareBitmap(Bitmap view, String unitdata, boolean addHeight) {
        if (addHeight) {
            // The caption is drawn on whatever bitmap addHeightToBitmap returns, so the extra
            // height has to be added first.
            view = ViewUtils.addHeightToBitmap(view);
        }
        ViewUtils.addTextToBitmapShow(view, getString(R.string.by_app) + getString(R.string.app_name), Color.parseColor("#000000"), unitdata);
        Uri bmpUri = getImageToShare(view);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, bmpUri);
        // The receiving app can only open the FileProvider content URI with this read grant.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.fenxiangtu));
        share.setType("image/png");
        // When getImageToShare failed, bmpUri is null and goes into the intent as it is.
        startActivity(Intent.createChooser(share, getString(R.string.fenxiantupiandao)));
    }

    protected Uri getImageToShare(Bitmap bitmap) {
        File imageFolder = new File(getCacheDir(), "images");
        Uri uri = null;
        try {
            imageFolder.mkdirs();
            // The file name is fixed, so each share overwrites the previous image in cache/images.
            File file = new File(imageFolder, "shared_image.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            // FileProvider only resolves the file if this authority matches the provider declared
            // for the app and the cache/images path is one it exposes.
            uri = FileProvider.getUriForFile(this, "com.zenviria.hzsound.fileprovider", file);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return uri;
    }

    protected void savedDCIM(Bitmap view, String unitdata, boolean addHeight) {
        // After this call viewBitmap holds the captioned bitmap and name holds "Memo_" followed by
        // the current millisecond clock, both readable by subclasses.
        viewBitmap = view;
        if (addHeight) {
            viewBitmap = ViewUtils.addHeightToBitmap(view);
        }
        ViewUtils.addTextToBitmapShow(viewBitmap, getString(R.string.by_app) + getString(R.string.app_name), Color.parseColor("#000000"), unitdata);
        name = "Memo_" + System.currentTimeMillis();
        saveImageToGallery(viewBitmap, name);
    }

    /**
     * 把图片插入到系统图库
     *
     * @param bmp 需要保存的Bitmap
     * @param name 文件名（不含扩展名）
     */
    public void saveImageToGallery(Bitmap bmp, String name) {
        // 首先保存图片
        try {
            // On Android 10 and above the file is created through MediaStore with a DCIM relative
            // path. Older versions write straight into the public DCIM folder and then register
            // the file.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 使用MediaStore保存图片（Android 10 及以上版本）
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // If insert or openOutputStream returns null, nothing is written and the failure
                // toast is shown.
                OutputStream outputStream = uri != null ? getContentResolver().openOutputStream(uri) : null;
                if (outputStream == null) {
                    Toast.makeText(this, getString(R.string.msg1), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // PNG is lossless, so the quality argument (100 here, 90 when sharing) has no
                    // effect on the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
            } else {
                // This direct write needs external storage write access. Without it,
                // FileOutputStream throws and the catch below shows the failure toast.
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                File file = new File(path, name + ".png");
                OutputStream outputStream = new FileOutputStream(file);
                try {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }

                // 其次把文件插入到系统图库
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        file.getAbsolutePath(), name, null);
            }

            // 提示保存成功
            Toast.makeText(this, getString(R.string.baocunchenggong), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.Sming(" saveImageToGallery   " + e.toString());
            // 提示保存失败
            Toast.makeText(this, getString(R.string.msg1), Toast.LENGTH_SHORT).show();
        }
    }

}
