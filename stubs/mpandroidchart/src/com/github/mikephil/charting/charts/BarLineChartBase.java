// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

/**
 * A chart with an x axis, a left and a right y axis, a legend and a description. It draws its data
 * (drawData, by subclass), axis lines, grid lines and labels on a Canvas. A tap highlights the
 * nearest x value (tap again to clear). Dragging and zooming are not done here: the flags for them
 * are only kept.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();

    private boolean mDrawBorders = false;
    private boolean mDrawGridBackground = false;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDrawMarkers = true;
    private String mNoDataText = "No chart data available.";

    /** Share of the entries drawn, 0 to 1; animateX runs it up from 0. */
    protected float mPhaseX = 1f;
    /** x value of the highlighted entries, or NaN. */
    protected float mHighlightX = Float.NaN;
    private ValueAnimator mAnimator;
    private float mDownX, mDownY;

    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mYLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridBackgroundPaint = new Paint();

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    // ---- data ----

    public T getData() { return mData; }

    public void setData(T data) {
        mData = data;
        mHighlightX = Float.NaN;
        invalidate();
    }

    /** Removes the data; the chart shows its no-data text. */
    public void clear() {
        mData = null;
        mHighlightX = Float.NaN;
        invalidate();
    }

    /** Call after the data changed; the ranges are worked out again on the next draw. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) { mNoDataText = text; }

    // ---- components ----

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public YAxis getAxis(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft; }
    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public XAxisRenderer getRendererXAxis() { return mXAxisRenderer; }

    /** Replaces the x-axis renderer used from the next draw on. */
    public void setXAxisRenderer(XAxisRenderer renderer) {
        // A null renderer is ignored here and the current one kept, while MPAndroidChart's setter
        // stores whatever it is given.
        if (renderer != null) mXAxisRenderer = renderer;
        invalidate();
    }

    // ---- flags ----

    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public boolean isDoubleTapToZoomEnabled() { return mDoubleTapToZoomEnabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public boolean isScaleEnabled() { return mScaleEnabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public boolean isDrawMarkersEnabled() { return mDrawMarkers; }
    public void setDrawMarkers(boolean enabled) { mDrawMarkers = enabled; }

    /** A formatter for values with 0, 1 or 2 decimals depending on the size of the data's values. */
    public ValueFormatter getDefaultValueFormatter() {
        float reference = 0f;
        if (mData != null && mData.getEntryCount() > 0) {
            for (YAxis.AxisDependency axis : YAxis.AxisDependency.values()) {
                reference = Math.max(reference, Math.abs(mData.getYMin(axis)));
                reference = Math.max(reference, Math.abs(mData.getYMax(axis)));
            }
        }
        final int digits = reference >= 100f ? 0 : reference >= 1f ? 1 : 2;
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format(Locale.getDefault(), "%." + digits + "f", value);
            }
        };
    }

    /** Draws the entries from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        if (mAnimator != null) mAnimator.cancel();
        mPhaseX = 0f;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(durationMillis);
        mAnimator.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) mAnimator.cancel();
        mPhaseX = 1f;
        super.onDetachedFromWindow();
    }

    // ---- drawing ----

    /** Half the room kept left of the first and right of the last x value. */
    protected abstract float getXPadding();

    /** Draws the bars or lines; the canvas is clipped to the content. */
    protected abstract void drawData(Canvas c);

    protected void drawHighlight(Canvas c) {}

    /** How far (in x units) from an entry a tap may land and still highlight it. */
    protected abstract float getMaxHighlightDistance();

    protected int visibleCount(int count) {
        return Math.min(count, (int) Math.ceil(count * mPhaseX));
    }

    protected float dp(float value) { return Utils.convertDpToPixel(value); }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        if (mData == null || mData.getEntryCount() == 0) {
            c.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        calculateRanges();
        calculateOffsets();
        prepareTransformers();
        RectF content = mViewPortHandler.getContentRect();

        if (mDrawGridBackground) c.drawRect(content, mGridBackgroundPaint);
        mXAxisRenderer.renderGridLines(c);
        drawYGridLines(c, mAxisLeft);
        drawYGridLines(c, mAxisRight);

        int saved = c.save();
        c.clipRect(content);
        drawData(c);
        drawHighlight(c);
        c.restoreToCount(saved);
        drawValues(c);

        mXAxisRenderer.renderAxisLine(c);
        drawYAxisLine(c, mAxisLeft);
        drawYAxisLine(c, mAxisRight);
        mXAxisRenderer.renderAxisLabels(c);
        drawYLabels(c, mAxisLeft);
        drawYLabels(c, mAxisRight);

        if (mDrawBorders) {
            mLinePaint.setColor(Color.BLACK);
            mLinePaint.setStrokeWidth(dp(1f));
            c.drawRect(content, mLinePaint);
        }
        drawLegend(c);
        drawDescription(c);
    }

    protected void calculateRanges() {
        float pad = getXPadding();
        mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        mAxisLeft.computeAxisValues(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRight.computeAxisValues(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
    }

    protected void calculateOffsets() {
        // Each side starts from a 10dp margin here, while MPAndroidChart's default minimum offset
        // is 15dp.
        float left = dp(10f), top = dp(10f), right = dp(10f), bottom = dp(10f);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left += maxLabelWidth(mAxisLeft) + dp(mAxisLeft.getXOffset());
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            right += maxLabelWidth(mAxisRight) + dp(mAxisRight.getXOffset());
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float h = mXAxis.mLabelHeight + dp(mXAxis.getYOffset());
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) top += h; else bottom += h;
        }
        // The legend always takes one row across the bottom here, with no wrapping, whereas
        // MPAndroidChart places it by the legend's alignment and orientation.
        if (hasLegend()) bottom += legendHeight();
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    protected void prepareTransformers() {
        mLeftAxisTransformer.prepareMatrix(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisLeft.mAxisMinimum, mAxisLeft.mAxisRange, mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrix(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisRight.mAxisMinimum, mAxisRight.mAxisRange, mAxisRight.isInverted());
    }

    private void applyYLabelPaint(YAxis axis) {
        mYLabelPaint.setTextSize(dp(axis.getTextSize()));
        mYLabelPaint.setColor(axis.getTextColor());
    }

    private float maxLabelWidth(YAxis axis) {
        applyYLabelPaint(axis);
        float width = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            width = Math.max(width, Utils.calcTextWidth(mYLabelPaint, axis.getFormattedLabel(i)));
        }
        return width;
    }

    /** Pixel heights of the axis's label values. */
    private float[] yPositions(YAxis axis) {
        float[] pts = new float[axis.mEntryCount * 2];
        for (int i = 0; i < axis.mEntryCount; i++) pts[i * 2 + 1] = axis.mEntries[i];
        getTransformer(axis.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    private void drawYGridLines(Canvas c, YAxis axis) {
        if (!axis.isEnabled()) return;
        if (axis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(axis.getGridColor());
            mLinePaint.setStrokeWidth(dp(axis.getGridLineWidth()));
            float[] pts = yPositions(axis);
            for (int i = 0; i < axis.mEntryCount; i++) {
                float y = pts[i * 2 + 1];
                if (!mViewPortHandler.isInBoundsY(y)) continue;
                c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLinePaint);
            }
        }
        if (axis.isDrawZeroLineEnabled()) {
            float[] zero = {0f, 0f};
            getTransformer(axis.getAxisDependency()).pointValuesToPixel(zero);
            if (mViewPortHandler.isInBoundsY(zero[1])) {
                mLinePaint.setColor(axis.getZeroLineColor());
                mLinePaint.setStrokeWidth(dp(1f));
                c.drawLine(mViewPortHandler.contentLeft(), zero[1], mViewPortHandler.contentRight(), zero[1], mLinePaint);
            }
        }
    }

    private void drawYAxisLine(Canvas c, YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) return;
        mLinePaint.setColor(axis.getAxisLineColor());
        mLinePaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
        float x = axis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mLinePaint);
    }

    private void drawYLabels(Canvas c, YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        applyYLabelPaint(axis);
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mYLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mViewPortHandler.contentLeft() - dp(axis.getXOffset())
                : mViewPortHandler.contentRight() + dp(axis.getXOffset());
        Paint.FontMetrics fm = mYLabelPaint.getFontMetrics();
        float centre = -(fm.ascent + fm.descent) / 2f;
        float[] pts = yPositions(axis);
        for (int i = 0; i < axis.mEntryCount; i++) {
            float y = pts[i * 2 + 1];
            if (!mViewPortHandler.isInBoundsY(y)) continue;
            c.drawText(axis.getFormattedLabel(i), x, y + centre, mYLabelPaint);
        }
    }

    /** Draws each entry's value above it, for data sets that have values switched on. */
    protected void drawValues(Canvas c) {
        ValueFormatter fallback = null;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            ValueFormatter formatter = set.getValueFormatter();
            if (formatter == null) {
                if (fallback == null) fallback = getDefaultValueFormatter();
                formatter = fallback;
            }
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(dp(set.getValueTextSize()));
            Transformer t = getTransformer(set.getAxisDependency());
            int n = visibleCount(set.getEntryCount());
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float[] p = {e.getX(), e.getY()};
                t.pointValuesToPixel(p);
                if (!mViewPortHandler.isInBoundsX(p[0])) continue;
                String text = formatter.getFormattedValue(e.getY());
                if (text != null && !text.isEmpty()) c.drawText(text, p[0], p[1] - dp(4f), mValuePaint);
            }
        }
    }

    private boolean hasLegend() {
        if (!mLegend.isEnabled() || mData == null) return false;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (!set.getLabel().isEmpty()) return true;
        }
        return false;
    }

    private float legendHeight() {
        mYLabelPaint.setTextSize(dp(mLegend.getTextSize()));
        float form = 0f;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) form = Math.max(form, dp(set.getFormSize()));
        return Math.max(form, mYLabelPaint.getFontSpacing()) + dp(mLegend.getYOffset());
    }

    private void drawLegend(Canvas c) {
        if (!hasLegend()) return;
        mYLabelPaint.setTextSize(dp(mLegend.getTextSize()));
        mYLabelPaint.setColor(mLegend.getTextColor());
        mYLabelPaint.setTextAlign(Paint.Align.LEFT);
        float rowHeight = legendHeight() - dp(mLegend.getYOffset());
        float top = getHeight() - dp(5f) - rowHeight;
        float x = dp(10f);
        Paint.FontMetrics fm = mYLabelPaint.getFontMetrics();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel().isEmpty()) continue;
            float size = dp(set.getFormSize());
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getColor());
            float formTop = top + (rowHeight - size) / 2f;
            c.drawRect(x, formTop, x + size, formTop + size, mRenderPaint);
            x += size + dp(4f);
            c.drawText(set.getLabel(), x, top + rowHeight / 2f - (fm.ascent + fm.descent) / 2f, mYLabelPaint);
            x += mYLabelPaint.measureText(set.getLabel()) + dp(10f);
        }
    }

    private void drawDescription(Canvas c) {
        if (!mDescription.isEnabled() || mDescription.getText().isEmpty()) return;
        mYLabelPaint.setTextSize(dp(mDescription.getTextSize()));
        mYLabelPaint.setColor(mDescription.getTextColor());
        mYLabelPaint.setTextAlign(Paint.Align.RIGHT);
        c.drawText(mDescription.getText(), getWidth() - dp(10f), getHeight() - dp(10f), mYLabelPaint);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !isEnabled()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop) {
                    highlightAt(event.getX());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Highlights the entries at the x value nearest to the pixel px, or clears a repeated one. */
    private void highlightAt(float px) {
        float[] pt = {px, 0f};
        mLeftAxisTransformer.pixelsToValue(pt);
        float best = Float.NaN;
        float bestDistance = Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float d = Math.abs(set.getEntryForIndex(i).getX() - pt[0]);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = set.getEntryForIndex(i).getX();
                }
            }
        }
        // The reach is in x units here, from getMaxHighlightDistance, whereas MPAndroidChart
        // measures it in pixels, 500dp by default. All data sets share one highlighted x value
        // rather than one highlighted entry. As in MPAndroidChart, tapping the highlighted value
        // again clears it.
        if (Float.isNaN(best) || bestDistance > getMaxHighlightDistance() || best == mHighlightX) {
            mHighlightX = Float.NaN;
        } else {
            mHighlightX = best;
        }
        invalidate();
    }
}
