// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Small drawing helpers shared by the charts and the axis renderer. */
public final class Utils {

    private Utils() {}

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Height of a text of one or more lines (split at '\n') drawn with paint. */
    public static float calcTextHeight(Paint paint, String text) {
        int lines = text == null ? 1 : text.split("\n", -1).length;
        return lines * paint.getFontSpacing();
    }

    /** Width of the widest line of text (split at '\n'). */
    public static float calcTextWidth(Paint paint, String text) {
        if (text == null) return 0f;
        float width = 0f;
        for (String line : text.split("\n", -1)) width = Math.max(width, paint.measureText(line));
        return width;
    }

    /**
     * Draws text (one line per '\n') at (x, y). anchor.x is the part of the text's width left of x
     * (0.5 centres it), anchor.y the part of its height above y (0 hangs it below y). The text is
     * turned by angleDegrees around (x, y).
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint,
                                      MPPointF anchor, float angleDegrees) {
        if (text == null || text.isEmpty()) return;
        Paint.Align savedAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        String[] lines = text.split("\n", -1);
        float lineHeight = paint.getFontSpacing();
        float totalHeight = lines.length * lineHeight;
        float ascent = paint.getFontMetrics().ascent;
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, y);
        }
        float top = y - totalHeight * anchor.y;
        for (int i = 0; i < lines.length; i++) {
            float w = paint.measureText(lines[i]);
            c.drawText(lines[i], x - w * anchor.x, top + i * lineHeight - ascent, paint);
        }
        if (angleDegrees != 0f) c.restore();
        paint.setTextAlign(savedAlign);
    }
}
