/*
 * Draws dimension labels onto a canvas. getImage renders a text label centred in a transparent
 * bitmap, with bracket-like lines on each side. drawSize sizes that bitmap from the draw area,
 * rotates and positions it for one of six alignments, paints it and recycles it. The font helpers
 * measure text width and height from the paint's metrics so the label can be centred. getImage
 * borrows the caller's paint, changes its style and text size for a while, and puts the old values
 * back before it returns.
 */
package com.bribeza.sinkianglife.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Locale;

public class CanvasUtil {
    /**
     * Returns the level unchanged as a float, so the text size is simply two thirds of the bitmap
     * height, for example 66 for a height of 100.
     */
    private static float scalaFonts(int level) {
        return level;
    }

    // 获取字体的宽度
    public static float getFontLength(Paint paint, String str) {
        return paint.measureText(str);
    }

    // 获取字体的高度
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative and descent positive, so their difference is the full glyph height
        // above and below the baseline.
        return fm.descent - fm.ascent;
    }

    // 获取字体的leading
    public static float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Leading minus ascent is the baseline's offset from the top of the text box, which turns
        // a top edge into a y value for drawText.
        return fm.leading - fm.ascent;
    }

    public static Bitmap getImage(int width, int height, String text, Paint paint) {
        // ARGB_8888 keeps an alpha channel, so the area around the label stays transparent when
        // the bitmap is drawn.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvasTemp = new Canvas(image);
        // Colour 0 is fully transparent.
        canvasTemp.drawColor(0);
        Paint p = null;
        // Without a caller paint a fresh blue one is used, so the save and restore around the
        // drawing only matter for a paint passed in.
        if (paint != null) {
            p = paint;
        } else {
            p = new Paint();
            p.setColor(Color.BLUE);
        }
        // Saves the paint's settings because drawSize draws the finished bitmap with this same
        // paint object.
        boolean isAntiAlias = p.isAntiAlias();
        boolean isFilterBitmap = p.isFilterBitmap();
        Paint.Style style = p.getStyle();
        float strokeWidth = p.getStrokeWidth();
        Typeface typeface = p.getTypeface();
        float textSize = p.getTextSize();

        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(2);
        p.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
        // 这里设置文字大小，居中设置
        p.setTextSize(scalaFonts((int)(height * 0.66f)));
        // 开始绘制
        float textX = (width - getFontLength(p, text)) * 0.5f;
        // With assumed metrics ascent -60, descent 15 and leading 0 at height 100, the font height
        // is 75 and textY = (100 - 75) / 2 + 60 = 72.5, placing the glyph box in the vertical
        // middle.
        float textY = (height - getFontHeight(p)) * 0.5f + getFontLeading(p);
        canvasTemp.drawText(text, textX, textY, p);
        // 左半边

        float left = width * 0.5f;
        float center = height * 0.5f;
        // lineWidth serves twice: as the gap between the text and the inner tick, and as the
        // margin between the outer tick and the bitmap edge.
        float lineWidth = height * 0.26f;
        float lineheight = height * 0.2f;
        // Left side: a horizontal line from an inner point, lineWidth before the text, out to x =
        // lineWidth, followed by ticks at both of its ends. For a 400 by 100 bitmap and text 120
        // wide, the inner x is 200 - 60 - 26 = 114 and the outer x is 26, with ticks 10 px above
        // and below the centre.
        canvasTemp.drawLine(
                left - getFontLength(p, text) * 0.5f - lineWidth,
                center,
                lineWidth,
                center,
                p);
        canvasTemp.drawLine(
                left - getFontLength(p, text) * 0.5f - lineWidth,
                center,
                left - getFontLength(p, text) * 0.5f - lineWidth,
                center - lineheight * 0.5f,
                p
        );
        canvasTemp.drawLine(
                left - getFontLength(p, text) * 0.5f - lineWidth,
                center,
                left - getFontLength(p, text) * 0.5f - lineWidth,
                center + lineheight * 0.5f,
                p
        );
        canvasTemp.drawLine(
                lineWidth,
                center,
                lineWidth,
                center - lineheight * 0.5f,
                p
        );
        canvasTemp.drawLine(
                lineWidth,
                center,
                lineWidth,
                center + lineheight * 0.5f,
                p
        );
        //右半边
        canvasTemp.drawLine(
                left + getFontLength(p, text) * 0.5f + lineWidth,
                center,
                width - lineWidth,
                center,
                p);
        // Ticks at the inner end of the right line mirror the left side: in the same 400 by 100
        // example the inner x is 200 + 60 + 26 = 286, and the outer ticks below sit at 400 - 26 =
        // 374.
        canvasTemp.drawLine(
                left + getFontLength(p, text) * 0.5f + lineWidth,
                center,
                left + getFontLength(p, text) * 0.5f + lineWidth,
                center - lineheight * 0.5f,
                p
        );
        canvasTemp.drawLine(
                left + getFontLength(p, text) * 0.5f + lineWidth,
                center,
                left + getFontLength(p, text) * 0.5f + lineWidth,
                center + lineheight * 0.5f,
                p
        );
        canvasTemp.drawLine(
                width - lineWidth,
                center,
                width - lineWidth,
                center - lineheight * 0.5f,
                p
        );
        canvasTemp.drawLine(
                width - lineWidth,
                center,
                width - lineWidth,
                center + lineheight * 0.5f,
                p
        );
        // Restores every setting changed above, so the caller's paint comes back with its original
        // style, stroke, typeface and text size.
        p.setAntiAlias(isAntiAlias);
        p.setFilterBitmap(isFilterBitmap);
        p.setStyle(style);
        p.setStrokeWidth(strokeWidth);
        p.setTypeface(typeface);
        p.setTextSize(textSize);
        return image;
    }

    /**
     * Selects where drawSize places the label. Rotations turn the bitmap about its top-left corner
     * before the placement offset is added.
     */
    public enum Alignment {
        CenterHorizontal, // 居中，文字不旋转
        CenterVertical, // 居中，文字旋转90度
        Top, // 顶部居中
        Right, // 右侧居中，文字旋转90度
        Bottom, // 底部居中，文字旋转180度
        Left // 左侧居中，文字旋转270度
    }

    /**
     * Formats widthSize or heightSize as a "<n> px" label, builds the label bitmap with getImage,
     * places it with a matrix and draws it shifted by (toX, toY). Horizontal alignments take the
     * bitmap length from widthDraw and print widthSize. Vertical ones take the length from
     * heightDraw and print heightSize, because after a 90 or 270 degree turn the bitmap's width
     * runs along the side. The scale factors are fractions of the draw area, so 0.5 gives a label
     * half as long as that side.
     */
    public static void drawSize(float toX, float toY, int widthDraw, int heightDraw, float widthScala,
                                float heightScala, int widthSize, int heightSize, Canvas canvas, Paint paint, Alignment alignment) {
        // Positional format: %1$d takes the size and %2$s the unit, giving for example "320 px".
        String value = "%1$d %2$s";
        String unit = "px";
        Bitmap bitmap;
        Matrix matrix;

        switch (alignment) {
            case CenterHorizontal:
                bitmap = getImage((int)(widthDraw * widthScala), (int)(heightDraw * heightScala),
                        String.format(Locale.getDefault(), value, widthSize, unit), paint);
                matrix = new Matrix();
                matrix.postRotate(0);
                // Centres the bitmap in the area: a 200 by 30 bitmap in a 400 by 100 area moves to
                // (100, 35).
                matrix.postTranslate((widthDraw-bitmap.getWidth())*0.5f, (heightDraw-bitmap.getHeight())*0.5f);
                break;
            case CenterVertical:
                bitmap = getImage((int)(heightDraw * widthScala), (int)(heightDraw * heightScala),
                        String.format(Locale.getDefault(), value, heightSize, unit), paint);
                matrix = new Matrix();
                matrix.postRotate(90);
                // A 90 degree clockwise turn leaves the bitmap spanning x from -h to 0 and y from
                // 0 to w, so adding its height before halving centres it horizontally, and the y
                // shift centres its length vertically.
                matrix.postTranslate((widthDraw+bitmap.getHeight())*0.5f, (heightDraw-bitmap.getWidth())*0.5f);
                break;
            case Top:
                bitmap = getImage((int)(widthDraw * widthScala), (int)(heightDraw * heightScala),
                        String.format(Locale.getDefault(), value, widthSize, unit), paint);
                matrix = new Matrix();
                matrix.postRotate(0);
                matrix.postTranslate((widthDraw-bitmap.getWidth())*0.5f, 0);
                break;
            case Right:
                bitmap = getImage((int)(heightDraw * widthScala), (int)(heightDraw * heightScala),
                        String.format(Locale.getDefault(), value, heightSize, unit), paint);
                matrix = new Matrix();
                matrix.postRotate(90);
                // After the turn the bitmap spans x from -h to 0, so shifting by widthDraw puts
                // its edge flush with the right side of the area.
                matrix.postTranslate(widthDraw, (heightDraw-bitmap.getWidth())*0.5f);
                break;
            case Bottom:
                bitmap = getImage((int)(widthDraw * widthScala), (int)(heightDraw * heightScala),
                        String.format(Locale.getDefault(), value, widthSize, unit), paint);
                matrix = new Matrix();
                matrix.postRotate(180);
                // A 180 degree turn maps the bitmap to x from -w to 0 and y from -h to 0; these
                // shifts centre it horizontally and sit it flush on the bottom edge, upside down.
                matrix.postTranslate(widthDraw-(widthDraw-bitmap.getWidth())*0.5f, heightDraw);
                break;
            case Left:
                bitmap = getImage((int)(heightDraw * widthScala), (int)(heightDraw * heightScala),
                        String.format(Locale.getDefault(), value, heightSize, unit), paint);
                matrix = new Matrix();
                matrix.postRotate(270);
                // A 270 degree turn maps the bitmap to x from 0 to h and y from -w to 0, so adding
                // its width on top of the centring offset brings it back into the area along the
                // left edge.
                matrix.postTranslate(0, (heightDraw-bitmap.getWidth())*0.5f+bitmap.getWidth());
                break;
            default:
                bitmap = getImage((int)(widthDraw * widthScala), (int)(heightDraw * heightScala),
                        String.format(Locale.getDefault(), value, widthSize, unit), paint);
                matrix = new Matrix();
                // Every enum value has its own case, so this branch is only a fallback; a 360
                // degree turn leaves the bitmap upright, top-centred like Top.
                matrix.postRotate(360);
                matrix.postTranslate((widthDraw-bitmap.getWidth())*0.5f, 0);
                break;

        }
        // The caller's offset is applied last, after rotation and placement, so it moves the whole
        // draw area's origin.
        matrix.postTranslate(toX, toY);
        canvas.drawBitmap(bitmap, matrix, paint);
        // The label bitmap is only needed for this one draw call, so it is recycled straight after
        // drawing to free its pixels.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

}
