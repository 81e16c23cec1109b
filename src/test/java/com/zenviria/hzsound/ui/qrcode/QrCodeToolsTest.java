/*
 * Robolectric tests for the QR hub, the QR and barcode makers and the scanner, checked by decoding
 * images with ZXing rather than by comparing pixels. NATIVE graphics mode makes Bitmap hold real
 * pixel data, which decode() needs. The hub starts each tool with an intent the tests capture and
 * then use to build the next activity. The scanner is tested three ways: the camera-permission
 * flow, a PNG file returned as a pick result, and a synthetic camera preview frame.
 */
package com.zenviria.hzsound.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zenviria.hzsound.R;
import com.zenviria.hzsound.ui.qrcode.scaner.RxBarCode;
import com.zenviria.hzsound.ui.qrcode.scaner.RxQRCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeToolsTest {

    /**
     * The ARGB pixels are copied row by row, ZXing converts them to luminance, binarizes them and
     * tries every supported format; when nothing is found decode throws, which fails the test.
     */
    private static String decode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    private static Bitmap shown(Activity a) {
        // The image view is expected to hold a BitmapDrawable; any other drawable makes the cast
        // throw.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.erweima_image)).getDrawable()).getBitmap();
    }

    private static QRCodeActivity hub() {
        // FunctionNavigator id 2011
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), QRCodeActivity.class);
        intent.putExtra("unitDataBean", 2011);
        intent.putExtra("unitDataBeanTitle", "二维码");
        return Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
    }

    @Test
    public void qrMakerEncodesTypedText() throws Exception {
        QRCodeActivity h = hub();
        h.findViewById(R.id.qr_code_activity_create_qr_layout).performClick();
        Intent next = shadowOf(h).getNextStartedActivity();
        // The captured intent builds the maker screen just as the hub would start it.
        CodeToolActivity a = Robolectric.buildActivity(CodeToolActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.et_qr_code)).setText("频率 2400Hz");
        // The image is read right after setText with no looper idle, so the code has to be redrawn
        // inside the text-change handling.
        assertEquals("频率 2400Hz", decode(shown(a)));
    }

    @Test
    public void barcodeMakerEncodesTypedNumber() throws Exception {
        QRCodeActivity h = hub();
        h.findViewById(R.id.qr_code_activity_tiaoxingma).performClick();
        TiaoXingmaActivity a = Robolectric.buildActivity(TiaoXingmaActivity.class, shadowOf(h).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.et_qr_code)).setText("6901234567892");
        // The number label mirrors the typed text as well as the barcode.
        assertEquals("6901234567892", ((TextView) a.findViewById(R.id.numberCode)).getText().toString());
        assertEquals("6901234567892", decode(shown(a)));
    }

    /** Deleting all the text takes the number off the label with the barcode. */
    @Test
    public void barcodeMakerClearsNumberWithText() {
        TiaoXingmaActivity a = Robolectric.buildActivity(TiaoXingmaActivity.class).setup().get();
        EditText field = a.findViewById(R.id.et_qr_code);
        field.setText("6901234567892");
        field.setText("");
        assertEquals("", ((TextView) a.findViewById(R.id.numberCode)).getText().toString());
    }

    @Test
    public void encodersGiveNothingForWhatTheyCannotEncode() {
        // Empty input yields null from both builders rather than an empty image.
        assertNull(RxQRCode.builder("").create());
        assertNull(RxBarCode.builder("").create());
        // Code 128 holds ASCII only
        assertNull(RxBarCode.builder("条形码").create());
        // A one-character input with a border does produce a bitmap.
        assertNotNull(RxQRCode.builder("x").codeBorder(4).create());
    }

    @Test
    public void scannerNeedsCameraPermissionThenOpens() {
        QRCodeActivity h = hub();
        h.findViewById(R.id.qr_code_activity_scanner_qr_layout).performClick();
        // Without the camera permission the entry starts nothing and shows a dialog first.
        assertNull(shadowOf(h).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_goto_door).performClick();
        Application app = ApplicationProvider.getApplicationContext();
        // The grant is made on the shadow application and then reported by hand, with request code
        // 1001 and result 0, which is PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        h.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertEquals(ScanerCodeActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
        // once granted, the entry opens the scanner at once
        h.findViewById(R.id.qr_code_activity_scanner_qr_layout).performClick();
        assertEquals(ScanerCodeActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
    }

    private static Uri png(Bitmap b, String name) throws Exception {
        File f = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the file decodes to the same pixels; the quality value 100 has
            // no effect for PNG.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    @Test
    public void scannerDecodesPickedImage() throws Exception {
        ScanerCodeActivity a = Robolectric.buildActivity(ScanerCodeActivity.class).setup().get();
        a.findViewById(R.id.top_openpicture).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        // The open-picture button asks for an image with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri code = png(RxQRCode.builder("https://example.com/扫码").codeSide(400).create(), "code.png");
        // receiveResult returns the file URI as if the picker had handed it back.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(code));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("https://example.com/扫码", shadowOf(dialog).getMessage().toString());

        // A new ARGB_8888 bitmap is fully transparent and holds no code.
        Uri blank = png(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888), "blank.png");
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(blank));
        // The no-code toast is checked only after idle, so it may come from posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.scan_no_code), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the scanner's camera and hands it a frame (640×480, shown turned 90°) with the picture
     * where the viewfinder shows it, upright on the screen; returns the result dialog's text.
     */
    private static String scanFrame(Bitmap code) {
        ScanerCodeActivity a = Robolectric.buildActivity(ScanerCodeActivity.class).setup().get();
        SurfaceView preview = a.findViewById(R.id.capture_preview);
        // The fake surface holder does not run its callbacks itself, so surfaceCreated is called
        // on each one; the activity's camera field is read afterwards and expected to be open by
        // then.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(a, "camera");

        View crop = a.findViewById(R.id.capture_crop_layout);
        // Screen y maps to frame x and screen x to frame y reversed; with a preview 480 × 800 px
        // and a crop 300 × 400 px at left 90, top 200, cx = (200 + 200) × 640 / 800 = 320 and cy =
        // (480 − 90 − 150) × 480 / 480 = 240.
        int cx = (crop.getTop() + crop.getHeight() / 2) * 640 / preview.getHeight();
        int cy = (preview.getWidth() - crop.getLeft() - crop.getWidth() / 2) * 480 / preview.getWidth();
        // A 4:2:0 frame such as NV21 has a full-size luma plane plus chroma at half that size, 640
        // × 480 × 1.5 bytes; 128 makes the luma mid-grey and the chroma neutral.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        // screen x runs along the frame's y from right to left, screen y along the frame's x
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Picture pixel (x, y) lands in frame row cy + w/2 − x and column cx − h/2 + y, so
                // in a 120 × 120 code pixel (0, 0) goes to row cy + 60, column cx − 60; only the
                // low byte, the blue channel, is kept as luma, which suits black and white codes
                // where all channels match.
                frame[(cy + code.getWidth() / 2 - x) * 640 + cx - code.getHeight() / 2 + y] = (byte) (code.getPixel(x, y) & 0xFF);
            }
        }
        // The shadow camera hands the frame to the preview callback on the calling thread, so the
        // result dialog can be read straight after.
        shadowOf(camera).invokePreviewCallback(frame);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // After a successful read the camera must have been released.
        assertTrue(shadowOf(camera).isReleased());
        return shadowOf(dialog).getMessage().toString();
    }

    /** A code where the viewfinder shows it is read, and the camera is let go. */
    @Test
    public void scannerReadsCodeFromCameraFrame() {
        // A 120 px code with border 2 fits inside the viewfinder around the crop's centre.
        assertEquals("https://example.com/相机", scanFrame(RxQRCode.builder("https://example.com/相机").codeSide(120).codeBorder(2).create()));
    }

    /** A barcode held level has its bars across the frame's rows. */
    @Test
    public void scannerReadsLevelBarcodeFromCameraFrame() {
        // After the turn the 200 × 60 barcode covers 200 frame rows and 60 columns.
        assertEquals("HZ-2400", scanFrame(RxBarCode.builder("HZ-2400").codeWidth(200).codeHeight(60).create()));
    }
}
