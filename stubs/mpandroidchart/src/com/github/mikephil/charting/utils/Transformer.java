// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.utils;

/** Maps data values (x, y) to pixels inside the content rectangle of a ViewPortHandler, and back. */
public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    private float mXMin = 0f;
    private float mXRange = 1f;
    private float mYMin = 0f;
    private float mYRange = 1f;
    private boolean mInverted = false;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Sets the value window shown by the content rectangle; inverted puts yMin at the top. */
    public void prepareMatrix(float xMin, float xRange, float yMin, float yRange, boolean inverted) {
        mXMin = xMin;
        mXRange = xRange == 0f ? 1f : xRange;
        mYMin = yMin;
        mYRange = yRange == 0f ? 1f : yRange;
        mInverted = inverted;
    }

    /** Converts pairs of values (x0, y0, x1, y1, ...) to pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = pixelX(pts[i]);
            pts[i + 1] = pixelY(pts[i + 1]);
        }
    }

    /** Converts pairs of pixels (x0, y0, x1, y1, ...) back to values, in place. */
    public void pixelsToValue(float[] pixels) {
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = mXMin + (pixels[i] - mViewPortHandler.contentLeft()) / widthOr1() * mXRange;
            float fraction = mInverted
                    ? (pixels[i + 1] - mViewPortHandler.contentTop()) / heightOr1()
                    : (mViewPortHandler.contentBottom() - pixels[i + 1]) / heightOr1();
            pixels[i + 1] = mYMin + fraction * mYRange;
        }
    }

    float pixelX(float x) {
        return mViewPortHandler.contentLeft() + (x - mXMin) / mXRange * mViewPortHandler.contentWidth();
    }

    float pixelY(float y) {
        float fraction = (y - mYMin) / mYRange;
        return mInverted
                ? mViewPortHandler.contentTop() + fraction * mViewPortHandler.contentHeight()
                : mViewPortHandler.contentBottom() - fraction * mViewPortHandler.contentHeight();
    }

    private float widthOr1() {
        float w = mViewPortHandler.contentWidth();
        return w == 0f ? 1f : w;
    }

    private float heightOr1() {
        float h = mViewPortHandler.contentHeight();
        return h == 0f ? 1f : h;
    }
}
