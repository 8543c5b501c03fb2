// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.components;

/** A row under the chart with one coloured square and label per data set that has a label. */
public class Legend extends ComponentBase {
}
