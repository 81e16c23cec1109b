/*
 * Independent static helpers with no shared state. They build a directory path under the app's
 * internal files directory, draw a View into a Bitmap, write a Bitmap as a PNG into a directory
 * (creating it first), and format today's weekday name. A bitmap from getCodeViewBitmap can be
 * passed to saveBitmapSd to store a rendered view.
 */
package com.zenviria.hzsound.ui.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.zenviria.hzsound.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ViewUtils {



    public static String getHandPath(Activity activity) {
        // The trailing separator lets callers append a file name directly, giving
        // <filesDir>/AWorkShop/name.
        return activity.getFilesDir().getAbsolutePath() + File.separator
                + "AWorkShop" + File.separator;
    }

    /**
     * 将图片以PNG格式保存到指定目录，目录不存在时先创建。
     * 参数:@param bitmap 需要保存的图片
     * 参数:@param fileName 文件名
     * 参数:@param dirPath 保存的目录
     */
    public static void saveBitmapSd(Bitmap bitmap, String fileName, String dirPath) {
        // A null bitmap returns at once, so neither the directory nor the file is created.
        if (bitmap == null) {
            return;
        }
        try {
            File fil = new File(dirPath);
            LogUtils.Sming("saveBitmapSd  !fil.exists() path  "+ dirPath);
            if (!fil.exists()) {
                // The mkdirs result is only logged. If creation fails, the FileOutputStream below
                // throws and the catch handles it.
                boolean mkdir = fil.mkdirs();
                LogUtils.Sming("saveBitmapSd  !fil.exists() mkdir  "+ mkdir);

            }
            File f = new File(dirPath, fileName);
            // Opening the stream creates the file or truncates an existing one with the same name,
            // so earlier images are overwritten.
            FileOutputStream fos = new FileOutputStream(f);
            try {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            LogUtils.Sming(" saveBitmapSd " + e.toString());
            e.printStackTrace();
        }
        return;
    }


    /**
     * 将View绘制成Bitmap；View尚未测量时使用1080x1920的画布
     * @param v
     * @return
     */

    public static Bitmap getCodeViewBitmap(View v) {
        LogUtils.Sming(" getViewBitmap view.getWidth() "+v.getWidth());
        LogUtils.Sming(" getViewBitmap view.getHeight() "+v.getHeight());
        // A view that has not been laid out reports 0 width or height and is drawn onto a fixed
        // 1080x1920 canvas. No white fill is done here, so undrawn pixels stay transparent.
        if (v.getWidth() == 0 || v.getHeight() == 0){
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
            return bitmap;

        }else {
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            // The white fill makes transparent parts of the view come out white rather than
            // transparent.
            c.drawColor(Color.WHITE);
            v.draw(c);
            return bitmap;
        }

    }




    public static String getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        // The pattern "EEEE" gives the full weekday name in the device locale, for example
        // "Monday" under an English locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault());
        return sdf.format(today);
    }

}
