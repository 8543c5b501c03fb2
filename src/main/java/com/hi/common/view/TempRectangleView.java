/*
 * Draws a vertical rounded bar whose lower part is filled in proportion to a percentage. The bar
 * can have an outline and a label of one string or a pair of strings, and a vertical drag changes
 * the percentage. Setters only store values and update paints; nothing is redrawn until update()
 * or a touch move calls invalidate(). onSizeChanged sizes the outer rectangle, onDraw rebuilds the
 * filled rectangle from it on each pass, and onTouchEvent reads that filled rectangle to derive a
 * new percent, which setPercent passes to the OnTempChange listener.
 */
package com.hi.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 显示颜色填充百分比
 * 大小适配
 */

public class TempRectangleView extends View {
    private float downY;
    private Boolean isDown = false;
    private Boolean isMove = false;
    /**
     * Used/total label pair, shown only while mTips is empty; both entries must be non-null
     * because onDraw calls length() on each.
     */
    private CharSequence[] mTipArr;

    private CharSequence mTips;//显示的字符串

    private OnTempChange onTempChange;

    private float mStrokeWidth = 0;//线宽，默认
    /**
     * Corner radius shared by the background fill, the filled part and the outline.
     */
    private float mStrokeRadius = 10;//圆角

    /**
     * Filled fraction counted from the bottom: the filled top sits at (mPercentTotal - mPercent)
     * of the height below the bar top.
     */
    private float mPercent = 0.3f;//占比 已使用部分
    private float mPercentTotal = 1f;//占比 总共部分

    private float mUpValue = 32;
    private float mBottomValue = 16;

    private float mCurrentValue = 0;

    /**
     * Label text size as a fraction of the bar width; it also moves the single-tip baseline.
     */
    private float mTextSizePercent = 0.3f;


    private int mTotalColor = Color.parseColor("#4DFFFFFF");//最大范围 Rec 默认范围
    private int mUsedColor = Color.parseColor("#B3FFFFFF");//占用范围 Rec,当前已使用部分
    private int mUsedTextColor = Color.parseColor("#FFFFFF");//使用范围字体颜色
    private int mTotalTextColor = Color.parseColor("#FFFFFF");//总共范围字体颜色

    private int mStrokeColor = Color.parseColor("#333333");//边线

    private Paint mTotalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mUsedPaint;
    private Paint mTextPaint;
    private Paint mStrokePaint;

    private RectF mTotalRectF;
    private RectF mUsedRectF;

    public TempRectangleView(Context context) {
        this(context, null);
    }

    public TempRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TempRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mTotalPaint.setStyle(Paint.Style.FILL);
        mTotalPaint.setColor(mTotalColor);
        mUsedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUsedPaint.setStyle(Paint.Style.FILL);
        mUsedPaint.setColor(mUsedColor);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStyle(Paint.Style.FILL);

        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        mStrokePaint.setColor(mStrokeColor);

        mTotalRectF = new RectF();
        mUsedRectF = new RectF();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The outer bar fills the view inside its padding.
        mTotalRectF.set(getPaddingLeft(), getPaddingTop(), w - getPaddingEnd(), h - getPaddingBottom());
        // onDraw sets this rectangle again from mTotalRectF before drawing it, so the value set
        // here holds only until the first draw.
        mUsedRectF.set(getPaddingLeft(),
                getPaddingTop() + (getPaddingBottom() - getPaddingTop()) * (mPercentTotal - mPercent),
                w - getPaddingEnd(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(mTotalRectF, mStrokeRadius, mStrokeRadius, mTotalPaint);
        // With mPercent 0.3 and an 800px bar, the top is 560px down, so the lower 240px is filled.
        mUsedRectF.set(mTotalRectF.left,
                mTotalRectF.top + (mTotalRectF.bottom - mTotalRectF.top) * (mPercentTotal - mPercent),
                mTotalRectF.right, mTotalRectF.bottom);
        canvas.drawRoundRect(mUsedRectF, mStrokeRadius, mStrokeRadius, mUsedPaint);
        // A zero width (the default) skips the outline; it is drawn last so it sits over both
        // fills.
        if (mStrokeWidth > 0) {
            canvas.drawRoundRect(mTotalRectF, mStrokeRadius, mStrokeRadius, mStrokePaint);
        }
        // A single tip takes precedence. setTipArray clears mTips, so the pair is shown only
        // while mTips is null or empty.
        if (!TextUtils.isEmpty(mTips)) {
            mTextPaint.setColor(mTotalTextColor);
            // With the default 0.3 and a 200px-wide bar the text is 60px.
            mTextPaint.setTextSize(mTotalRectF.width() * mTextSizePercent);
            float textWidth = mTotalRectF.width() - mTextPaint.measureText(mTips, 0, mTips.length());
            // x centres the text measured from 0; the baseline is height / (2 - 0.3), about 471px
            // for an 800px bar, just below the middle.
            canvas.drawText(mTips, 0, mTips.length(), textWidth / 2, mTotalRectF.height() / (2 - mTextSizePercent), mTextPaint);
        } else {
            if (mTipArr != null) {
                mTextPaint.setTextSize(mTotalRectF.width() * mTextSizePercent);
                mTextPaint.setColor(mUsedTextColor);
                // The used label is centred horizontally on the bar, with its baseline at half the
                // height.
                float used = mTextPaint.measureText(mTipArr[0], 0, mTipArr[0].length());
                float usedWidth = mTotalRectF.width() - used;
                canvas.drawText(mTipArr[0].toString(), mTotalRectF.left + mTotalRectF.width() / 2 - used / 2, mTotalRectF.height() / 2, mTextPaint);
                mTextPaint.setColor(mTotalTextColor);
                // The total label is measured at the used label's size but drawn at 0.2 of the bar
                // width, starting half its measured width plus 20px right of the bar centre.
                float total = mTextPaint.measureText(mTipArr[1], 0, mTipArr[1].length());
                float totalWidth = mTotalRectF.width() - mUsedRectF.width() - total;
                mTextPaint.setTextSize(mTotalRectF.width() * 0.2f);
                canvas.drawText(mTipArr[1].toString(), mTotalRectF.left + mTotalRectF.width() / 2 + total / 2 + 20, mTotalRectF.height() / 2, mTextPaint);
            }
        }

    }

    public TempRectangleView setTotalColor(int totalColor) {
        this.mTotalColor = totalColor;
        mTotalPaint.setColor(totalColor);
        return this;
    }

    /**
     * Paint colour updates at once, but the change shows only after the next invalidate.
     */
    public TempRectangleView setUsedColor(int userColor) {
        this.mUsedColor = userColor;
        mUsedPaint.setColor(this.mUsedColor);
        return this;
    }

    /**
     * Text colours are read in onDraw, so no paint is touched here.
     */
    public TempRectangleView setUsedTextColor(int userTextColor) {
        this.mUsedTextColor = userTextColor;
        return this;
    }

    public TempRectangleView setTotalTextColor(int totalTextColor) {
        this.mTotalTextColor = totalTextColor;
        return this;
    }

    public TempRectangleView setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        mStrokePaint.setColor(strokeColor);
        return this;
    }

    /**
     * The radius also rounds the two fills, not just the outline.
     */
    public TempRectangleView setStroke(float width, float radius) {
        mStrokeWidth = width;
        mStrokeRadius = radius;
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        return this;
    }

    /**
     * Stores and reports the value without redrawing or range checks; callers outside touch
     * handling must call update() to see it.
     */
    public TempRectangleView setPercent(float percent) {
        this.mPercent = percent;
        if (onTempChange != null) {
            onTempChange.tempChange(percent);
        }
        return this;
    }

    public float getPercent() {
        return mPercent;
    }

    /**
     * Clearing mTipArr makes the single tip the only label.
     */
    public TempRectangleView setTips(CharSequence tips) {
        mTips = tips;
        mTipArr = null;
        return this;
    }

    public TempRectangleView setTipArray(CharSequence used, CharSequence total) {
        // The existing array is reused; a later setTips drops it.
        if (mTipArr == null) {
            mTipArr = new CharSequence[2];
        }
        mTipArr[0] = used;
        mTipArr[1] = total;
        mTips = null;
        return this;
    }

    /**
     * Affects both label sizes and the single-tip baseline on the next draw.
     */
    public TempRectangleView setTestSizePercent(float textSizePercent) {
        mTextSizePercent = textSizePercent;
        return this;
    }

    public void update() {
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Wrapped dimensions default to 200px wide and 800px tall, ignoring the measure spec
        // limits.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(200, 800);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(200, heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // When neither dimension is WRAP_CONTENT, the size from super.onMeasure stands.
            setMeasuredDimension(widthSize, 800);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDown = true;
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                isMove = true;
                float mRecHeight = mTotalRectF.bottom - mTotalRectF.top;
                // Offset from the down point, negative when the finger moves up.
                float moveHight = event.getY() - downY;
                // Dragging up adds to the filled height: filled 240px of 800px and a move of -80px
                // gives (240 + 80) / 800 = 0.4.
                float percent = (mUsedRectF.bottom - mUsedRectF.top - moveHight) / mRecHeight;
                // Values outside (0, 1] are ignored, so the bar never goes empty or overflows from
                // touch.
                if (0 < percent && percent <= 1)
                    setPercent(percent).invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Flags reset only when a move followed a down.
                if (isDown && isMove) {
                    isDown = false;
                    isMove = false;
                }
                break;
        }
        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true;
    }

    /**
     * Receives the new fraction each time setPercent runs, including during drags.
     */
    public interface OnTempChange {
        void tempChange(float tempPrecent);
    }

    public void setOnTempChange(OnTempChange onTempChange) {
        this.onTempChange = onTempChange;
    }
}
