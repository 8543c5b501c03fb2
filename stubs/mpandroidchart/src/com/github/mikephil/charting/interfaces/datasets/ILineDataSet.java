// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/** A data set drawn as a line. */
public interface ILineDataSet extends IDataSet<Entry> {
    /** Line width in dp. */
    float getLineWidth();
    LineDataSet.Mode getMode();
    float getCubicIntensity();
    /** Circle radius in dp. */
    float getCircleRadius();
    boolean isDrawCirclesEnabled();
    boolean isDrawFilledEnabled();
    int getFillAlpha();
}
