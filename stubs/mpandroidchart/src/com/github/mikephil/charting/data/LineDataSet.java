// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** A line through the entries in list order. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** LINEAR: straight segments; STEPPED: stairs; CUBIC_BEZIER: curves shaped by cubicIntensity. */
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER }

    private float mLineWidth = 1f;
    private Mode mMode = Mode.LINEAR;
    private float mCubicIntensity = 0.2f;
    private float mCircleRadius = 4f;
    private boolean mDrawCircles = true;
    private boolean mDrawFilled = false;
    private int mFillAlpha = 85;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
        mHighLightColor = Color.rgb(255, 187, 115);
    }

    @Override public float getLineWidth() { return mLineWidth; }
    public void setLineWidth(float width) { mLineWidth = width; }
    @Override public Mode getMode() { return mMode; }
    /**
     * This stub turns a null mode into LINEAR, while the library stores whatever is passed, null
     * included.
     */
    public void setMode(Mode mode) { mMode = mode == null ? Mode.LINEAR : mode; }
    @Override public float getCubicIntensity() { return mCubicIntensity; }
    /** Kept within 0.05 to 1. */
    public void setCubicIntensity(float intensity) { mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity)); }
    @Override public float getCircleRadius() { return mCircleRadius; }
    public void setCircleRadius(float radius) { mCircleRadius = radius; }
    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }
    @Override public boolean isDrawCirclesEnabled() { return mDrawCircles; }
    public void setDrawFilled(boolean enabled) { mDrawFilled = enabled; }
    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }
    @Override public int getFillAlpha() { return mFillAlpha; }
    public void setFillAlpha(int alpha) { mFillAlpha = alpha; }
}
