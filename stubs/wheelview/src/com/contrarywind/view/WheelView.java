// Stand-in for contrarywind WheelView (com.contrarywind), written from the app's calls.
package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical picker. It draws the adapter's items in rows, the selected one in the centre between
 * two divider lines and in the centre colour. Dragging moves the rows; on release (or after a
 * fling, or a tap on a row above or below the centre) it settles on the nearest row, makes it the
 * current item and tells the OnItemSelectedListener. setCurrentItem tells it too, once there are items.
 * Cyclic wheels wrap around at both ends; others stop at the first and last item.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    @SuppressWarnings("rawtypes")
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isCyclic = true;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;

    /** Scroll position in items: 2.5 means halfway between item 2 and item 3 in the centre. */
    private float position = 0f;
    private int currentItem = 0;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float itemHeight;

    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean dragged;
    private ValueAnimator settleAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        // This stub passes attrs only to View and reads none of the WheelView XML attributes, so
        // text colours, sizes and divider colour set in a layout are ignored here; the public
        // WheelView reads them from its styleable attributes.
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f,
                getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(textColorCenter);
        outPaint.setTextSize(textSize);
        outPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(textColorOut);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        itemHeight = textSize * 2f;
    }

    // ---- items and selection ----

    @SuppressWarnings("rawtypes")
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        cancelSettle();
        currentItem = clampOrWrap(currentItem);
        position = currentItem;
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("rawtypes")
    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Puts the item at index in the centre and tells the listener. */
    public void setCurrentItem(int index) {
        cancelSettle();
        currentItem = clampOrWrap(index);
        position = currentItem;
        invalidate();
        // Unlike the public WheelView, whose setCurrentItem only moves the wheel and redraws, this
        // stub also calls the listener, so code in onItemSelected runs on programmatic selection
        // too.
        if (onItemSelectedListener != null && count() > 0) onItemSelectedListener.onItemSelected(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        centerPaint.setColor(color);
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clampOrWrap(int index) {
        int n = count();
        if (n == 0) return Math.max(0, index);
        if (isCyclic) return ((index % n) + n) % n;
        return Math.max(0, Math.min(n - 1, index));
    }

    /** The text of the item at index, or null when there is none (ends of a non-cyclic wheel). */
    private String textAt(int index) {
        int n = count();
        if (n == 0) return null;
        if (isCyclic) index = ((index % n) + n) % n;
        else if (index < 0 || index >= n) return null;
        Object item = adapter.getItem(index);
        // Items become text by String.valueOf only; the public WheelView shows an IPickerViewData
        // item by its getPickerViewText and pads Integer items 0 to 9 with a leading zero.
        return item == null ? "" : String.valueOf(item);
    }

    // ---- layout and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0f;
        for (int i = 0, n = count(); i < n && i < 200; i++) {
            String text = textAt(i);
            if (text != null) widest = Math.max(widest, centerPaint.measureText(text));
        }
        int wantedWidth = (int) Math.ceil(widest + itemHeight) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int inner = h - getPaddingTop() - getPaddingBottom();
        if (inner > 0) itemHeight = (float) inner / VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count() == 0) return;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, dividerPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, dividerPaint);

        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(position) + VISIBLE_ITEMS / 2 + 1;
        int centreIndex = Math.round(position);
        for (int i = first; i <= last; i++) {
            String text = textAt(i);
            if (text == null) continue;
            float rowCentre = centerY + (i - position) * itemHeight;
            Paint paint = i == centreIndex ? centerPaint : outPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, centerX, rowCentre - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0 || !isEnabled()) return super.onTouchEvent(event);
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelSettle();
                lastY = downY = event.getY();
                dragged = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (Math.abs(y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragged = true;
                position = limit(position + (lastY - y) / itemHeight);
                lastY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float target;
                if (dragged) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    // a fling carries on for about a third of a second's worth of its speed
                    target = Math.round(limit(position - velocity * 0.3f / itemHeight));
                } else {
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    target = Math.round(limit(position + Math.round((event.getY() - centerY) / itemHeight)));
                }
                releaseTracker();
                settleTo(target);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                releaseTracker();
                settleTo(Math.round(position));
                return true;
            default:
                return true;
        }
    }

    private float limit(float pos) {
        if (isCyclic) return pos;
        return Math.max(0f, Math.min(count() - 1, pos));
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void cancelSettle() {
        if (settleAnimator != null) {
            ValueAnimator a = settleAnimator;
            settleAnimator = null;
            a.cancel();
        }
    }

    /** Scrolls to the row target, then selects it and tells the listener. */
    private void settleTo(float target) {
        cancelSettle();
        long duration = (long) Math.min(600, 120 + Math.abs(target - position) * 60);
        final ValueAnimator animator = ValueAnimator.ofFloat(position, target);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (settleAnimator != animator) return; // cancelled
                settleAnimator = null;
                currentItem = clampOrWrap(Math.round(target));
                position = currentItem;
                invalidate();
                if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(currentItem);
            }
        });
        settleAnimator = animator;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelSettle();
        releaseTracker();
        super.onDetachedFromWindow();
    }
}
