// Stand-in for zxing-lite 1.x (com.king.zxing), written from the app's calls.
package com.king.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan overlay: a square frame in the middle (5/8 of the smaller side) with corner marks and
 * a line across its middle; outside the frame the view is dimmed.
 */
public class ViewfinderView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint laserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect frame;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are only passed to View here; the frame, mask and laser colours and sizes are
     * fixed, whereas the library's view reads its own styled attributes for them.
     */
    public ViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        maskPaint.setColor(0x60000000);
        framePaint.setColor(0x7FFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        cornerPaint.setColor(0xFF1FB3E2);
        laserPaint.setColor(0xFF1FB3E2);
        laserPaint.setStrokeWidth(2 * density);
    }

    /** The frame in this view's pixels, or null before the view has a size. */
    public Rect getFrameRect() {
        return frame == null ? null : new Rect(frame);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            frame = null;
            return;
        }
        int size = Math.min(w, h) * 5 / 8;
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        frame = new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame == null) return;
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, w, h, maskPaint);
        canvas.drawRect(frame, framePaint);

        float density = getResources().getDisplayMetrics().density;
        int len = (int) (16 * density);
        int thick = (int) Math.max(2, 4 * density);
        int l = frame.left, t = frame.top, r = frame.right, b = frame.bottom;
        canvas.drawRect(l, t, l + len, t + thick, cornerPaint);
        canvas.drawRect(l, t, l + thick, t + len, cornerPaint);
        canvas.drawRect(r - len, t, r, t + thick, cornerPaint);
        canvas.drawRect(r - thick, t, r, t + len, cornerPaint);
        canvas.drawRect(l, b - thick, l + len, b, cornerPaint);
        canvas.drawRect(l, b - len, l + thick, b, cornerPaint);
        canvas.drawRect(r - len, b - thick, r, b, cornerPaint);
        canvas.drawRect(r - thick, b - len, r, b, cornerPaint);

        // The line stays still across the middle of the frame and nothing asks for a redraw,
        // unlike the library, whose laser moves through the frame.
        float mid = (t + b) / 2f;
        canvas.drawLine(l + thick, mid, r - thick, mid, laserPaint);
    }
}
