package com.zenviria.hzsound.ui.qrcode;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.base.BaseActivity;
import com.zenviria.hzsound.databinding.ActivityScanerCodeBinding;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：取景框和扫描线；右上角从相册选图识别二维码或条形码（zxing）。
 * 这里拿不到相机，预览区只是占位并提示从相册识别。
 */
public class ScanerCodeActivity extends BaseActivity {
    private static final int REQUEST_PICK_IMAGE = 1002;
    private ActivityScanerCodeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScanerCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.topBack.setOnClickListener(v -> finish());
        binding.topOpenpicture.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        });

        // 扫描线在取景框内上下往复
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        binding.captureScanLine.startAnimation(animation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String text = decode(data.getData());
            if (text == null) {
                Toast.makeText(this, R.string.scan_no_code, Toast.LENGTH_SHORT).show();
            } else {
                showResult(text);
            }
        }
    }

    /**
     * 识别图片中的二维码或条形码，找不到时返回 null
     */
    private String decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) return null;
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    private void showResult(String text) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.scan_result)
                .setMessage(text)
                .setPositiveButton(R.string.fuzhi, (dialog, which) -> {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("code", text));
                    Toast.makeText(this, R.string.yifuzhi, Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton(R.string.quexiao, null)
                .show();
    }
}
