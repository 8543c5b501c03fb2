// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws each data set as a line through its entries in list order. */
public class LineChart extends BarLineChartBase<LineData> {

    private final Path mPath = new Path();
    private final Path mFillPath = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getXPadding() {
        return 0f;
    }

    @Override
    protected float getMaxHighlightDistance() {
        // Any tap highlights the nearest x value, however far away it is, whereas MPAndroidChart
        // limits the reach to a pixel distance of 500dp by default.
        return Float.MAX_VALUE;
    }

    private float[] pixels(ILineDataSet set, int count) {
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY();
        }
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    @Override
    protected void drawData(Canvas c) {
        for (ILineDataSet set : mData.getDataSets()) {
            int n = visibleCount(set.getEntryCount());
            if (n == 0) continue;
            float[] p = pixels(set, n);
            mPath.reset();
            mPath.moveTo(p[0], p[1]);
            for (int i = 1; i < n; i++) {
                float x = p[i * 2], y = p[i * 2 + 1];
                if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    mPath.lineTo(x, p[i * 2 - 1]);
                    mPath.lineTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    int prev = i - 1, prevPrev = Math.max(i - 2, 0), next = Math.min(i + 1, n - 1);
                    float k = set.getCubicIntensity();
                    float prevDx = (x - p[prevPrev * 2]) * k, prevDy = (y - p[prevPrev * 2 + 1]) * k;
                    float curDx = (p[next * 2] - p[prev * 2]) * k, curDy = (p[next * 2 + 1] - p[prev * 2 + 1]) * k;
                    mPath.cubicTo(p[prev * 2] + prevDx, p[prev * 2 + 1] + prevDy, x - curDx, y - curDy, x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled() && n > 1) {
                boolean inverted = getAxis(set.getAxisDependency()).isInverted();
                // The fill always runs to the content's bottom edge, or its top edge when the axis
                // is inverted, while MPAndroidChart fills to the line its fill formatter gives.
                float base = inverted ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
                mFillPath.set(mPath);
                mFillPath.lineTo(p[(n - 1) * 2], base);
                mFillPath.lineTo(p[0], base);
                mFillPath.close();
                int col = set.getColor();
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(Color.argb(set.getFillAlpha(), Color.red(col), Color.green(col), Color.blue(col)));
                c.drawPath(mFillPath, mRenderPaint);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(dp(set.getLineWidth()));
            mRenderPaint.setColor(set.getColor());
            if (n > 1) c.drawPath(mPath, mRenderPaint);
            if (set.isDrawCirclesEnabled() && set.getCircleRadius() > 0f) {
                // Circles are solid and take the line's colour here, while MPAndroidChart uses the
                // set's circle colours and draws a hole by default.
                mRenderPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < n; i++) c.drawCircle(p[i * 2], p[i * 2 + 1], dp(set.getCircleRadius()), mRenderPaint);
            }
        }
    }

    /** A vertical and a horizontal line through each highlighted point. */
    @Override
    protected void drawHighlight(Canvas c) {
        if (Float.isNaN(mHighlightX)) return;
        mHighlightPaint.setStrokeWidth(dp(1f));
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.isHighlightEnabled()) continue;
            int n = visibleCount(set.getEntryCount());
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() != mHighlightX) continue;
                float[] pt = {e.getX(), e.getY()};
                getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
                mHighlightPaint.setColor(set.getHighLightColor());
                c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mHighlightPaint);
                c.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mHighlightPaint);
                break;
            }
        }
    }
}
