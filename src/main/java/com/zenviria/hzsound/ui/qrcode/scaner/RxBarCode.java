package com.zenviria.hzsound.ui.qrcode.scaner;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

/**
 * 条形码生成（zxing，Code 128）：builder(文字).backColor().codeColor().codeWidth().codeHeight().into(ImageView)
 */
public class RxBarCode {

    public static Builder builder(String content) {
        return new Builder(content);
    }

    static Bitmap toBitmap(BitMatrix matrix, int codeColor, int backColor) {
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? codeColor : backColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    public static class Builder {
        private final String content;
        private int backColor = 0xFFFFFFFF;
        private int codeColor = 0xFF000000;
        private int codeWidth = 1000;
        private int codeHeight = 300;

        Builder(String content) {
            this.content = content;
        }

        public Builder backColor(int backColor) {
            this.backColor = backColor;
            return this;
        }

        public Builder codeColor(int codeColor) {
            this.codeColor = codeColor;
            return this;
        }

        public Builder codeWidth(int codeWidth) {
            this.codeWidth = codeWidth;
            return this;
        }

        public Builder codeHeight(int codeHeight) {
            this.codeHeight = codeHeight;
            return this;
        }

        /**
         * 生成条形码；内容为空或含 Code 128 不能编码的字符（如汉字）时返回 null
         */
        public Bitmap create() {
            if (content == null || content.isEmpty()) {
                return null;
            }
            try {
                BitMatrix matrix = new Code128Writer().encode(content, BarcodeFormat.CODE_128, codeWidth, codeHeight);
                return toBitmap(matrix, codeColor, backColor);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * 生成并显示；不能生成时图片不变
         */
        public Bitmap into(ImageView imageView) {
            Bitmap bitmap = create();
            if (bitmap != null && imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
            return bitmap;
        }
    }
}
