/*
 * Decodes an image file, recompresses it as JPEG at the given quality and returns the bytes as
 * Base64 text.
 */
package com.bribeza.sinkianglife.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩：读入图片文件，按质量压成 JPEG，返回 Base64 文本
 */
public class ZipPic {

    public static String bitmapToString(String imagePath, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // decodeFile gives null for an unreadable or non-image path; that case returns an empty
        // string, not null.
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Android's DEFAULT flag wraps the output with line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
