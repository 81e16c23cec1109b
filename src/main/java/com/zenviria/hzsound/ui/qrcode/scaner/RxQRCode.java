package com.zenviria.hzsound.ui.qrcode.scaner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成（zxing）：builder(文字).backColor().codeColor().codeSide().codeBorder().codeLogo().into(ImageView)
 */
public class RxQRCode {

    public static Builder builder(String content) {
        return new Builder(content);
    }

    public static class Builder {
        private final String content;
        private int backColor = 0xFFFFFFFF;
        private int codeColor = 0xFF000000;
        private int codeSide = 800;
        private int codeBorder = 1;
        private Bitmap codeLogo;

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

        /** 宽高（像素） */
        public Builder codeSide(int codeSide) {
            this.codeSide = codeSide;
            return this;
        }

        /** 边框（静区）大小，以模块数计 */
        public Builder codeBorder(int codeBorder) {
            this.codeBorder = codeBorder;
            return this;
        }

        /** 中心 logo，null 为不加 */
        public Builder codeLogo(Bitmap codeLogo) {
            this.codeLogo = codeLogo;
            return this;
        }

        /**
         * 生成二维码；内容为空时返回 null
         */
        public Bitmap create() {
            if (content == null || content.isEmpty()) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, codeBorder);
            // 有 logo 时用最高纠错，遮住中心仍能识别
            hints.put(EncodeHintType.ERROR_CORRECTION, codeLogo != null ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
            BitMatrix matrix;
            try {
                matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, codeSide, codeSide, hints);
            } catch (Exception e) {
                return null;
            }
            Bitmap bitmap = RxBarCode.toBitmap(matrix, codeColor, backColor);
            if (codeLogo != null) {
                // logo 占边长的 1/5，居中
                Canvas canvas = new Canvas(bitmap);
                int size = bitmap.getWidth() / 5;
                int left = (bitmap.getWidth() - size) / 2;
                int top = (bitmap.getHeight() - size) / 2;
                canvas.drawBitmap(codeLogo, null, new Rect(left, top, left + size, top + size), null);
            }
            return bitmap;
        }

        /**
         * 生成并显示；内容为空时图片不变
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
