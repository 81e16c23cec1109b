/*
 * Delivers GIF bytes that are already encoded, in one of two ways. shareGif writes them to a fixed
 * file in the app cache and opens the system share chooser with a FileProvider URI.
 * saveGifToGallery stores a copy with a timestamped name in Pictures/HZSound: on Android 10 and
 * later it goes through MediaStore with a pending entry, and on older versions it writes the file
 * directly and then asks the media scanner to index it. Each failure path shows a short toast, and
 * a successful save also shows one.
 */
package com.zenviria.hzsound.ui.laboratory.lissajous;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zenviria.hzsound.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * GIF 保存与分享。
 */
public final class LissajousGifShareHelper {

    private LissajousGifShareHelper() {
    }

    public static void shareGif(Context context, byte[] gifBytes, String shareText) {
        try {
            // The file name is fixed, so each share overwrites the previous GIF and the cache
            // holds only one.
            File shareDir = new File(context.getCacheDir(), "gif_share");
            if (!shareDir.exists() && !shareDir.mkdirs()) {
                Toast.makeText(context, R.string.lissajous_gif_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            File gifFile = new File(shareDir, "lissajous_share.gif");
            try (FileOutputStream fos = new FileOutputStream(gifFile)) {
                fos.write(gifBytes);
            }

            // The authority is the package name plus ".fileprovider". It must match a FileProvider
            // declared for the app that covers the cache directory, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", gifFile);
            // When no text is supplied, the two overlay strings joined by a newline serve as both
            // the message and the subject.
            String text = shareText != null && !shareText.isEmpty()
                    ? shareText
                    : context.getString(R.string.lissajous_gif_overlay_line1) + "\n"
                    + context.getString(R.string.lissajous_gif_overlay_line2);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/gif");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.putExtra(Intent.EXTRA_SUBJECT, text);
            // Setting ClipData together with the read-grant flag carries the URI permission
            // through the chooser to whichever app the user picks.
            intent.setClipData(ClipData.newUri(context.getContentResolver(), "GIF", uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent,
                    context.getString(R.string.lissajous_gif_share_title)));
        } catch (IOException e) {
            Toast.makeText(context, R.string.lissajous_gif_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public static void saveGifToGallery(Context context, byte[] gifBytes) {
        // Locale.US keeps the timestamp digits in ASCII whatever the device locale is.
        String name = "Lissajous_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".gif";
        ContentResolver resolver = context.getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
            // IS_PENDING = 1 keeps the new entry hidden from other apps while the bytes are
            // written. It is reset to 0 only after the write succeeds.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/HZSound");

            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                Toast.makeText(context, R.string.lissajous_gif_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            try (OutputStream os = resolver.openOutputStream(uri)) {
                if (os == null) {
                    // Deleting the row that was just inserted, here and in the catch below, keeps
                    // a failed save from leaving an empty pending entry behind.
                    resolver.delete(uri, null, null);
                    Toast.makeText(context, R.string.lissajous_gif_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                os.write(gifBytes);
            } catch (IOException e) {
                resolver.delete(uri, null, null);
                Toast.makeText(context, R.string.lissajous_gif_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // Clearing first means the update sends only the pending flag and does not rewrite the
            // name or path.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        } else {
            // Before Android 10 the GIF is written straight into shared Pictures storage, which
            // needs external-storage write permission on those versions.
            File pictures = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "HZSound");
            if (!pictures.exists() && !pictures.mkdirs()) {
                Toast.makeText(context, R.string.lissajous_gif_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            File gifFile = new File(pictures, name);
            try (FileOutputStream fos = new FileOutputStream(gifFile)) {
                fos.write(gifBytes);
            } catch (IOException e) {
                Toast.makeText(context, R.string.lissajous_gif_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // The scan makes the new file visible to gallery apps. No completion callback is
            // passed, so the success toast can appear before the scan finishes.
            MediaScannerConnection.scanFile(context,
                    new String[]{gifFile.getAbsolutePath()},
                    new String[]{"image/gif"},
                    null);
        }
        // Reached only when neither branch returned early on a failure.
        Toast.makeText(context, R.string.lissajous_gif_saved, Toast.LENGTH_SHORT).show();
    }
}
