// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** What a chart reads from a data set to draw it. */
public interface IDataSet<T extends Entry> {
    int getEntryCount();
    T getEntryForIndex(int index);
    String getLabel();
    int getColor();
    YAxis.AxisDependency getAxisDependency();
    boolean isDrawValuesEnabled();
    /** May be null: the chart then uses its default formatter. */
    ValueFormatter getValueFormatter();
    void setValueFormatter(ValueFormatter formatter);
    int getValueTextColor();
    /** Value text size in dp. */
    float getValueTextSize();
    boolean isHighlightEnabled();
    int getHighLightColor();
    /** Legend square size in dp. */
    float getFormSize();
    void calcMinMax();
    float getYMin();
    float getYMax();
    float getXMin();
    float getXMax();
}
