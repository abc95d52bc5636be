/*
 * Turns text into a Code 128 barcode Bitmap. The ZXing writer produces a BitMatrix, which is
 * copied pixel by pixel into an ARGB_8888 bitmap.
 */
package com.bribeza.sinkianglife.Utils.ScanCode.encode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成条形码图片
 */
public class CodeCreator {

    /**
     * Code 128 条形码，黑条白底；内容为空或无法编码时返回 null
     */
    public static Bitmap createBarcode(String content, int width, int height) {
        if (content == null || content.isEmpty()) return null;
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Margin 0 drops the writer's quiet zone, so the bars reach both edges of the image.
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix;
        try {
            // The bitmap below is sized from this matrix, not from the width and height passed in.
            matrix = new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major index: in a 100-wide matrix, pixel x 3, y 2 goes to 2 * 100 + 3 = 203.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The stride w matches the row length used to fill the array.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
