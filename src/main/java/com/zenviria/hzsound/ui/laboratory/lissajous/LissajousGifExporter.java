/*
 * Produces an animated GIF in memory in two steps. captureFrames renders a fixed number of frames,
 * each with a different rotation, as bitmaps through LissajousFrameRenderer. encodeFrames then
 * packs those bitmaps into GIF bytes with gifencoder. The caller owns the returned bitmaps and
 * releases them with recycleFrames after encoding.
 */
package com.zenviria.hzsound.ui.laboratory.lissajous;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 动态 GIF 导出（gifencoder）。
 */
public final class LissajousGifExporter {

    /**
     * The 22 frames step the rotation across one full 2π turn. At 46 ms per frame, one loop of the
     * animation lasts 1012 ms.
     */
    private static final int FRAME_COUNT = 22;
    private static final int GIF_CURVE_STEPS = 1600;
    /** 输出长边上限。 */
    private static final int MAX_OUTPUT_SIDE = 640;
    private static final int FRAME_DELAY_MS = 46;

    private LissajousGifExporter() {
    }

    public static List<Bitmap> captureFrames(LissajousSnapshot snapshot, int w, int h,
                                             float baseRotation, String presetName,
                                             String attribution) {
        List<Bitmap> frames = new ArrayList<>();
        if (snapshot == null || w <= 1 || h <= 1) return frames;

        int longestEdge = Math.max(w, h);
        // Downscales so the longer side fits within 640 px. A 1080×1920 view gives a scale of 1/3
        // and a 360×640 output, while smaller views keep their size.
        float scale = longestEdge > MAX_OUTPUT_SIDE ? MAX_OUTPUT_SIDE / (float) longestEdge : 1f;
        int outW = Math.max(1, Math.round(w * scale));
        int outH = Math.max(1, Math.round(h * scale));

        for (int i = 0; i < FRAME_COUNT; i++) {
            Bitmap bitmap = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Frame i is offset from baseRotation by 2π·i/22, so frame 11 is half a turn ahead of
            // frame 0.
            float phase = baseRotation + (float) (2.0 * Math.PI * i / FRAME_COUNT);
            LissajousFrameRenderer.drawGifFrame(
                    canvas, outW, outH, snapshot, phase,
                    GIF_CURVE_STEPS, presetName, attribution);
            frames.add(bitmap);
        }
        return frames;
    }

    public static byte[] encodeFrames(List<Bitmap> frames) throws IOException {
        // Returns null rather than an empty GIF when there are no frames.
        if (frames == null || frames.isEmpty()) return null;

        Bitmap first = frames.get(0);
        int w = first.getWidth();
        int h = first.getHeight();

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The GIF dimensions come from the first frame, and the loop below skips any frame of a
        // different size.
        GifEncoder encoder = new GifEncoder(os, w, h, 0);
        ImageOptions options = new ImageOptions()
                .setDelay(FRAME_DELAY_MS, TimeUnit.MILLISECONDS);

        // One row buffer and one whole-frame buffer are reused for all frames. Each frame
        // overwrites the whole buffer before it is passed to addImage.
        int[] row = new int[w];
        int[] argbRgb = new int[w * h];
        for (Bitmap bitmap : frames) {
            if (bitmap.getWidth() != w || bitmap.getHeight() != h) continue;
            int idx = 0;
            for (int y = 0; y < h; y++) {
                bitmap.getPixels(row, 0, w, 0, y, w, 1);
                for (int x = 0; x < w; x++) {
                    // Strips the alpha byte and keeps only RGB. The frames are opaque anyway,
                    // because the renderer fills the background first.
                    argbRgb[idx++] = row[x] & 0x00FFFFFF;
                }
            }
            encoder.addImage(argbRgb, w, options);
        }
        encoder.finishEncoding();
        return os.toByteArray();
    }

    /**
     * Recycles each bitmap that is not already recycled, then empties the list, so a second call
     * does nothing; the bitmaps must not be drawn afterwards.
     */
    public static void recycleFrames(List<Bitmap> frames) {
        if (frames == null) return;
        for (Bitmap bitmap : frames) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        frames.clear();
    }
}
