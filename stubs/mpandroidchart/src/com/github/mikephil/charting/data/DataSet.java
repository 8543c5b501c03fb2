// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with the style they are drawn in. The list is kept, not copied. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    protected final List<T> mEntries;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 9f;
    private boolean mDrawValues = true;
    private ValueFormatter mValueFormatter;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mHighlightEnabled = true;
    /**
     * In the library, bar and line data sets both start with the highlight colour rgb(255, 187,
     * 115); this stub starts at black, and only LineDataSet changes it, so bars keep black.
     */
    protected int mHighLightColor = Color.BLACK;
    /**
     * The library's data sets start form line width and form size as NaN, so its legend falls back
     * to the legend's own sizes; this stub starts them at fixed values of 1 and 8 dp.
     */
    private float mFormLineWidth = 1f;
    private float mFormSize = 8f;
    private float mYMin, mYMax, mXMin, mXMax;

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<T>() : entries;
        mLabel = label == null ? "" : label;
        calcMinMax();
    }

    public List<T> getValues() { return mEntries; }
    @Override public int getEntryCount() { return mEntries.size(); }
    @Override public T getEntryForIndex(int index) { return mEntries.get(index); }
    @Override public String getLabel() { return mLabel; }

    @Override public int getColor() { return mColor; }
    public void setColor(int color) { mColor = color; }
    @Override public int getValueTextColor() { return mValueTextColor; }
    public void setValueTextColor(int color) { mValueTextColor = color; }
    @Override public float getValueTextSize() { return mValueTextSize; }
    public void setValueTextSize(float size) { mValueTextSize = size; }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    @Override public boolean isDrawValuesEnabled() { return mDrawValues; }
    @Override public ValueFormatter getValueFormatter() { return mValueFormatter; }
    @Override public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter; }
    @Override public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }
    @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    @Override public int getHighLightColor() { return mHighLightColor; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    /** Legend line width in dp (kept for line-shaped legend forms). */
    public float getFormLineWidth() { return mFormLineWidth; }
    public void setFormLineWidth(float width) { mFormLineWidth = width; }
    @Override public float getFormSize() { return mFormSize; }
    public void setFormSize(float size) { mFormSize = size; }

    @Override
    public void calcMinMax() {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        for (T e : mEntries) {
            if (e == null) continue;
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
        }
    }

    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }
    @Override public float getXMin() { return mXMin; }
    @Override public float getXMax() { return mXMax; }
}
