package com.zenviria.hzsound.ui.qrcode;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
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
 * 扫一扫：相机预览上的取景框和扫描线，识别取景框内的二维码或条形码（zxing）；
 * 右上角也可从相册选图识别。相机打不开时保留“从相册识别”的提示。
 */
public class ScanerCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final int REQUEST_PICK_IMAGE = 1002;
    private ActivityScanerCodeBinding binding;
    private Camera camera;
    private boolean surfaceReady;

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
        binding.capturePreview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (surfaceReady) openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    /** 竖屏预览：相机画面转 90° 显示，每帧交给 onPreviewFrame 识别 */
    private void openCamera() {
        if (camera != null) return;
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(binding.capturePreview.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
            binding.imageView2.setVisibility(View.GONE);
        } catch (Exception e) {
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera == null) return;
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /**
     * 只识别取景框内的部分。帧是横向的（转 90° 显示）：帧的 x 沿屏幕向下，帧的 y 沿屏幕从右向左。
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        View crop = binding.captureCropLayout, preview = binding.capturePreview;
        int w = preview.getWidth(), h = preview.getHeight();
        LuminanceSource source;
        try {
            source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    crop.getTop() * size.width / h, (w - crop.getRight()) * size.height / w,
                    crop.getHeight() * size.width / h, crop.getWidth() * size.height / w, false);
        } catch (IllegalArgumentException e) {
            return; // 取景框超出预览画面（如横屏）
        }
        String text = decode(source);
        if (text == null) text = decode(turned(source));
        if (text != null) {
            releaseCamera();
            showResult(text);
        }
    }

    /** 取景区域转 90°：横放的条形码在帧里是横条，条形码只按行识别 */
    private static LuminanceSource turned(LuminanceSource source) {
        int w = source.getWidth(), h = source.getHeight();
        byte[] m = source.getMatrix(), t = new byte[m.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                t[x * h + h - 1 - y] = m[y * w + x];
            }
        }
        return new PlanarYUVLuminanceSource(t, h, w, 0, 0, h, w, false);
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
            return decode(new RGBLuminanceSource(w, h, pixels));
        } catch (Exception e) {
            return null;
        }
    }

    private String decode(LuminanceSource source) {
        try {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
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
