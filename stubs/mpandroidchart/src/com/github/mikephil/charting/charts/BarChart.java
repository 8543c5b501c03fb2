// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Transformer;

/** Draws one bar per entry, from 0 up (or down) to its value, barWidth wide around its x. */
public class BarChart extends BarLineChartBase<BarData> {

    private final RectF mBarRect = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getXPadding() {
        // The x range always gets half a bar of room at each end here; MPAndroidChart adds it only
        // after setFitBars(true).
        return mData == null ? 0.5f : mData.getBarWidth() / 2f;
    }

    @Override
    protected float getMaxHighlightDistance() {
        return getXPadding();
    }

    @Override
    protected void drawData(Canvas c) {
        float half = mData.getBarWidth() / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mData.getDataSets()) {
            Transformer t = getTransformer(set.getAxisDependency());
            int n = visibleCount(set.getEntryCount());
            for (int i = 0; i < n; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] pts = {e.getX() - half, Math.max(e.getY(), 0f), e.getX() + half, Math.min(e.getY(), 0f)};
                t.pointValuesToPixel(pts);
                mBarRect.set(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]),
                        Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]));
                mRenderPaint.setColor(set.getColor());
                c.drawRect(mBarRect, mRenderPaint);
                if (set.isHighlightEnabled() && e.getX() == mHighlightX) {
                    int hl = set.getHighLightColor();
                    // Highlight alpha is fixed at 120 here; MPAndroidChart uses the data set's
                    // highlight alpha instead.
                    mRenderPaint.setColor(Color.argb(120, Color.red(hl), Color.green(hl), Color.blue(hl)));
                    c.drawRect(mBarRect, mRenderPaint);
                }
            }
        }
    }
}
