// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.components;

/** A text drawn in the chart's lower right corner when enabled and not empty. */
public class Description extends ComponentBase {

    private String mText = "";

    public String getText() { return mText; }
    public void setText(String text) { mText = text == null ? "" : text; }
}
