/*
 * Turns views and scroll content into bitmaps, pads them with a white bottom strip, draws a footer
 * onto that strip, and saves bitmaps as PNG files. A typical caller first captures a bitmap with
 * captureNestedScrollView, getViewBitmap or addHeightToBitmap. It then passes the result to
 * addTextToBitmapShow and stores it with saveBitmapSd, using getHandPath as the folder. The
 * methods share one setting: the int that SPUtils.getInt returns for need_data under
 * "sp_file_name", with 0 as the default. When it is 0, the strip is made taller and the footer is
 * drawn; otherwise only a plain capture remains.
 */
package com.zenviria.hzsound.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.zenviria.hzsound.R;
import com.zenviria.hzsound.UnitConverterApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ViewUtils {
    /**
     * Preference key read by every capture and drawing method; a stored value of 0 (or no stored
     * value) turns the taller strip and the footer on.
     */
    public static String need_data = "need_data_new";

    /**
     * Returns the app-private files directory plus "bitmap" and a trailing separator, so a file
     * name can be appended directly or the result passed to saveBitmapSd as imagePath.
     */
    public static String getHandPath(Activity act) {
        File path0 = act.getFilesDir();
        return path0.getAbsolutePath() + File.separator + "bitmap" + File.separator;
    }

    /**
     * Writes the bitmap as a PNG named imageName inside imagePath, creating the directory first if
     * needed; a null bitmap does nothing. Any exception is only logged, so the caller cannot tell
     * whether the file was written. An existing file with the same name is overwritten.
     */
    public static void saveBitmapSd(Bitmap bitmapToSave, String imageName, String imagePath) {
        try {
            if (bitmapToSave != null) {
                String path = imagePath;
                File fil = new File(path);
                LogUtils.Sming("  !fil.exists() path  " + path);
                if (!fil.exists()) {
                    // The mkdirs result is only logged; if the directory still does not exist, the
                    // FileOutputStream below throws and the catch block swallows the error.
                    boolean bl = fil.mkdirs();
                    LogUtils.Sming("  !fil.exists() mkdir  " + bl);
                }

                /*写入文件*/
                File targetFile = new File(imagePath, imageName);
                FileOutputStream targetOutputSteam = new FileOutputStream(targetFile);
                try {
                    /*100:压缩的质量*/
                    bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, targetOutputSteam);
                    targetOutputSteam.flush();
                } finally {
                    // Closing in finally releases the file even when compress or flush throws; the
                    // exception still reaches the outer catch.
                    targetOutputSteam.close();
                }
            }
        } catch (Exception e) {
            LogUtils.Sming("" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns a copy with the same width and config; when the flag is 0 it is 250 px taller, and
     * the extra rows are white. For example, a 1080x1920 input gives a 1080x2170 result with the
     * original in rows 0-1919.
     */
    public static Bitmap addHeightToBitmap(Bitmap originalBitmap) {

        int newHeight = originalBitmap.getHeight();
        int extraHeightLogo = 0;

        if (SPUtils.getInt("sp_file_name", need_data, 0) == 0) {
            extraHeightLogo = 250;
        }
        newHeight += extraHeightLogo;

        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), newHeight, originalBitmap.getConfig());


        // 创建一个Canvas对象，并将其与新的Bitmap关联起来
        Canvas canvas = new Canvas(newBitmap);

        // 白色底色
        canvas.drawColor(Color.WHITE);

        // 绘制原始Bitmap到Canvas上
        canvas.drawBitmap(originalBitmap, 0, 0, null);

        return newBitmap;

    }


    @Deprecated
    public static Bitmap getViewBitmap(View view) {
        LogUtils.Sming(" getViewBitmap view.getWidth() "+view.getWidth());
        LogUtils.Sming(" getViewBitmap view.getHeight() "+view.getHeight());
        // A view that has not been laid out has zero size, so it is drawn into a fixed 1080x1920
        // ARGB_8888 bitmap instead. That fallback gets no white fill and no extra strip.
        if (view.getWidth()==0||view.getHeight()==0){
                Bitmap bitmapMakeResource = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
                // 创建一个 Canvas 对象，并将其绘制到 Bitmap 上
                Canvas canvaspMakeResource = new Canvas(bitmapMakeResource);
                view.draw(canvaspMakeResource);
                return bitmapMakeResource;
        }


        // 获取 View 的宽度
        int width = view.getWidth();

        // 新的高度
        int newHeight = view.getHeight();
        // 创建一个 Bitmap 对象
        Bitmap bitmap = null;
        // Same padding rule as addHeightToBitmap: 250 px are added only when the flag is 0.
        if (SPUtils.getInt("sp_file_name", need_data, 0) == 0) {
            newHeight = view.getHeight() + 250; // 增加高度的大小
            bitmap = Bitmap.createBitmap(width, newHeight, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(width, newHeight, Bitmap.Config.ARGB_8888);
        }

        // 创建一个 Canvas 对象，并将其绘制到 Bitmap 上
        Canvas canvas = new Canvas(bitmap);

        // 绘制白色底部
        canvas.drawColor(Color.WHITE);

        view.draw(canvas);
        // 返回 Bitmap 对象
        return bitmap;
    }
    /**
     * Captures the full content height of the first child rather than the visible viewport, so the
     * scroll view must already have a laid-out child. The bottom padding is 300 px when the flag
     * is 0, and 40 px otherwise.
     */
    public static Bitmap captureNestedScrollView(NestedScrollView nestedScrollView) {
        // 获取NestedScrollView的总内容高度
        int contentHeight = nestedScrollView.getChildAt(0).getHeight();
        // 获取NestedScrollView的宽度
        int width = nestedScrollView.getWidth();


        // 创建一个空的Bitmap
        Bitmap bitmap = null;
        int newHeight = contentHeight;
        if (SPUtils.getInt("sp_file_name", need_data, 0) == 0) {
            newHeight = contentHeight + 300; // 增加高度的大小
            bitmap = Bitmap.createBitmap(width, newHeight, Bitmap.Config.ARGB_8888);
        } else {
            newHeight = contentHeight + 40; // 增加高度的大小
            bitmap = Bitmap.createBitmap(width, newHeight, Bitmap.Config.ARGB_8888);
        }

        // 创建一个Canvas，将Bitmap作为画布
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // 使用Canvas绘制NestedScrollView的内容
        canvas.drawColor(Color.WHITE);
        nestedScrollView.draw(canvas);
        // 返回捕获的Bitmap
        return bitmap;
    }


    /**
     * Draws straight onto the bitmap that is passed in and returns that same object, so the bitmap
     * must be mutable (Canvas rejects immutable ones). Everything here is drawn only when the flag
     * is 0; otherwise the bitmap comes back unchanged. The text is drawn 30 px high in the given
     * color.
     */
    public static Bitmap addTextToBitmapShow(Bitmap bitmap, String with_shangbiao, int shangbiao_text_color, String markdownEditorContent) {
        // 创建一个 Canvas 对象，并将其绘制到 Bitmap 上
        Canvas canvas = new Canvas(bitmap);
        // 创建一个 Paint 对象，用于绘制字符
        Paint paint = new Paint();
        // 设置字符颜色和大小
        paint.setColor(shangbiao_text_color);
        paint.setTextSize(30);
        paint.setAntiAlias(true);
        int mark_2_id = SPUtils.getInt("sp_file_name", need_data, 0);

        if (mark_2_id == 0) {
            // 绘制二维码到右下角
            Bitmap qrCodeBitmap = BitmapFactory.decodeResource(UnitConverterApplication.getGlobalContext().getResources(), R.mipmap.erweimaxiazai);
            // Scales the image to 160x160 and places it 20 px from the right edge, with its bottom
            // 60 px above the image bottom. On a 2170 px tall bitmap that covers rows 1950-2109,
            // inside the 250 px strip added by the capture methods.
            canvas.drawBitmap(Bitmap.createScaledBitmap(qrCodeBitmap, 160, 160, true), bitmap.getWidth() - 160 - 20, bitmap.getHeight() - 160 - 60, null);
            Bitmap logo = BitmapFactory.decodeResource(UnitConverterApplication.getGlobalContext().getResources(), R.mipmap.new_app_icon);
            canvas.drawBitmap(Bitmap.createScaledBitmap(logo, 160, 160, true), 20, bitmap.getHeight() - 160 - 60, null);
            String appName = UnitConverterApplication.getGlobalContext().getResources().getString(R.string.app_name);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float lineHeight = fm.bottom - fm.top;
            // The baseline sits one font line height plus 120 px above the bottom, just right of
            // the 160 px logo that starts at x=20.
            canvas.drawText(appName, 220, bitmap.getHeight() - lineHeight - 120, paint);
        }


        if (mark_2_id == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(new Date());
            String dayOfWeek = getDayOfWeek();
            int bitmapWidth2 = bitmap.getWidth();
            int bitmapHeight2 = bitmap.getHeight();

            // 绘制日期和星期到右下角
            LogUtils.Sming("Today is: " + dayOfWeek);
            // The weekday's baseline is 300 px from the right edge and 150 px from the bottom; the
            // converted time sits lower and further left, at 500 px and 100 px.
            canvas.drawText(dayOfWeek, bitmapWidth2 - 300, bitmapHeight2 - 150, paint);

            canvas.drawText(TimeConverter.convertTimeYear(time), bitmapWidth2 - 500, bitmapHeight2 - 100, paint);

        }

        if (!TextUtils.isEmpty(markdownEditorContent)) {
            if (mark_2_id == 0) {
                Paint.FontMetrics fm = paint.getFontMetrics();
                float lineHeight = fm.bottom - fm.top;
                // Uses the same x as the app name but only 50 px plus one line height above the
                // bottom, so it lands below the app name.
                canvas.drawText(markdownEditorContent, 220, bitmap.getHeight() - lineHeight - 50, paint);
            }

        }
        // 返回新的bitmap对象
        return bitmap;
    }
    /**
     * Returns the full weekday name of the current date in the device's default locale.
     */
    public static String getDayOfWeek() {
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat dayOfWeekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        return dayOfWeekFormat.format(currentDate);
    }
}
