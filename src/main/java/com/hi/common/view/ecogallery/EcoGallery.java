/*
 * Lays all adapter items out as one horizontal row and moves the row through a single offset,
 * mScroll, rather than by scrolling the view. rebuild creates a child per item, onLayout records
 * each item's left edge in mItemLeft, and layoutChildren places every child from mScroll and
 * updates the selection and how it looks. Touch turns drags into direct mScroll changes and
 * releases into OverScroller flings or short snaps. computeScroll steps through these each frame
 * until a final snap rests on the nearest centre. Selection reports go through the base class's
 * checkSelectionChanged, which posts them.
 */
package com.hi.common.view.ecogallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向画廊: shows the adapter's views side by side in one row, the selected one centred and the
 * others at half opacity. Dragging or flinging moves the row and it always comes to rest with the
 * nearest item in the centre, which becomes the selection; a tap on a side item scrolls it to the
 * centre. The selected child is also setSelected(true), so item selectors can draw it.
 *
 * By default the listener also hears every item that passes the centre while the row moves;
 * setCallbackDuringFling(false) reports only where the row stops.
 */
public class EcoGallery extends EcoGalleryAdapterView<SpinnerAdapter> {

    /**
     * Alpha for each child but the selected one, reapplied on every layoutChildren pass.
     */
    private static final float UNSELECTED_ALPHA = 0.5f;
    /**
     * Milliseconds of the snap and tap animations started by smoothScrollTo.
     */
    private static final int SNAP_DURATION = 250;

    private SpinnerAdapter mAdapter;
    /**
     * Keeps the children in adapter order so the next rebuild can hand each back to getView as the
     * convert view for the same position.
     */
    private final List<View> mItems = new ArrayList<>();
    /**
     * Left edge of each item in row coordinates, refilled in onLayout. layoutChildren, clampScroll
     * and animated setSelection compare its length with the child count, since it lags behind
     * rebuild until the next layout.
     */
    private int[] mItemLeft = new int[0];
    /** x of the centre line in row coordinates (row starts at 0 with the first item's left edge). */
    private int mScroll;
    /** Centre the selected item at the next layout instead of keeping mScroll. */
    private boolean mCenterPending = true;
    /**
     * When false, the selection still follows the moving row, but it is reported only once the row
     * stops.
     */
    private boolean mCallbackDuringFling = true;
    private int mSpacing = 0;

    private final OverScroller mScroller;
    /**
     * True while the scroller runs a fling, so computeScroll follows it with a snap instead of
     * ending the motion.
     */
    private boolean mFlinging;
    /**
     * True from the start of a drag, fling or snap until computeScroll ends it; while it is set,
     * layoutChildren moves the selection with the row and onLayout holds back its own report.
     */
    private boolean mMoving;
    private final int mTouchSlop;
    private final int mMinFling;
    private final int mMaxFling;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mLastX;
    /**
     * Set once the finger passes the touch slop, or at once when a touch catches a row still in
     * motion.
     */
    private boolean mDragging;

    /**
     * Any change or invalidation of the adapter data rebuilds all children.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public EcoGallery(Context context) {
        this(context, null);
    }

    public EcoGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EcoGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
    }

    @Override
    public SpinnerAdapter getAdapter() {
        return mAdapter;
    }

    /** Replaces the items; the first one is selected and reported again. */
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this
        // gallery.
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.registerDataSetObserver(mObserver);
        mItems.clear();
        // Clearing the last reported position makes position 0 be reported even if it was already
        // selected under the old adapter.
        resetNotifiedSelection();
        mSelectedPosition = getCount() > 0 ? 0 : INVALID_POSITION;
        rebuild();
    }

    /** Space between neighbouring items, in pixels. */
    public void setSpacing(int spacing) {
        mSpacing = spacing;
        requestLayout();
    }

    public void setCallbackDuringFling(boolean shouldCallback) {
        mCallbackDuringFling = shouldCallback;
    }

    @Override
    public View getSelectedView() {
        // Children are added in adapter order, so the position doubles as the child index.
        return mSelectedPosition >= 0 && mSelectedPosition < getChildCount() ? getChildAt(mSelectedPosition) : null;
    }

    @Override
    public void setSelection(int position) {
        setSelection(position, false);
    }

    /**
     * Selects position (kept within the items), scrolling to it when animate is true and the
     * gallery is laid out, jumping otherwise. The listener hears the new position either way.
     */
    public void setSelection(int position, boolean animate) {
        int count = getCount();
        if (count == 0) return;
        position = Math.max(0, Math.min(position, count - 1));
        // The length check means item offsets come from a layout of the current children;
        // otherwise the jump below is used.
        if (animate && isLaidOut() && mItemLeft.length == count) {
            // The selection follows the row and is reported where it stops.
            smoothScrollTo(centerOf(position));
            return;
        }
        // A jump cancels any motion first, so computeScroll cannot later move the row and
        // overwrite the new selection.
        mScroller.forceFinished(true);
        mMoving = false;
        mFlinging = false;
        mSelectedPosition = position;
        mCenterPending = true;
        requestLayout();
        invalidate();
        checkSelectionChanged();
    }

    /** Makes the child views again from the adapter, reusing the old ones as convert views. */
    private void rebuild() {
        // Copied because mItems is cleared next while the old views are still needed as convert
        // views.
        List<View> old = new ArrayList<>(mItems);
        mItems.clear();
        // The InLayout variants skip a layout request per child; one requestLayout follows at the
        // end.
        removeAllViewsInLayout();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            View convert = i < old.size() ? old.get(i) : null;
            // Reached only when count > 0, which getCount returns only for a non-null adapter.
            View child = mAdapter.getView(i, convert, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) lp = generateDefaultLayoutParams();
            addViewInLayout(child, i, lp, true);
            mItems.add(child);
        }
        if (count == 0) {
            mSelectedPosition = INVALID_POSITION;
        } else if (mSelectedPosition < 0 || mSelectedPosition >= count) {
            // Clamps a stale selection: position 7 after the list shrinks to 5 items becomes 4,
            // and INVALID_POSITION becomes 0.
            mSelectedPosition = Math.max(0, Math.min(mSelectedPosition, count - 1));
        }
        mCenterPending = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int maxHeight = 0;
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Children are measured against the gallery's own spec less its padding, so a
            // MATCH_PARENT child takes the whole inner width.
            child.measure(getChildMeasureSpec(widthMeasureSpec, padH, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, padV, lp.height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            // Spacing counts only between items: three items 100px wide with spacing 10 make a row
            // of 320.
            rowWidth += child.getMeasuredWidth() + (i > 0 ? mSpacing : 0);
        }
        // The row scrolls, so any width the parent offers is taken (wrap_content as well).
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.max(rowWidth + padH, getSuggestedMinimumWidth())
                : MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight + padV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // With widths 100, 80 and 120 and spacing 10, the lefts are 0, 110 and 200.
        mItemLeft = new int[count];
        int x = 0;
        for (int i = 0; i < count; i++) {
            mItemLeft[i] = x;
            x += getChildAt(i).getMeasuredWidth() + mSpacing;
        }
        if (mCenterPending && mSelectedPosition >= 0 && mSelectedPosition < count) {
            // Puts the selected item's middle under the view's centre: item 1 above gives 110 + 80
            // / 2 = 150.
            mScroll = centerOf(mSelectedPosition);
            mCenterPending = false;
        }
        // Keeps the centre line between the first and last item centres, so the row never slides
        // past its ends.
        mScroll = clampScroll(mScroll);
        layoutChildren();
        // During motion the report is left to layoutChildren and computeScroll.
        if (!mMoving) checkSelectionChanged();
    }

    /** Places the children for the current mScroll and marks the one nearest the centre. */
    private void layoutChildren() {
        int count = getChildCount();
        if (count == 0 || mItemLeft.length != count) return;
        // Centre of the area inside the padding; the row point at mScroll lands here.
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int top = getPaddingTop();
        int innerHeight = getHeight() - top - getPaddingBottom();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // With a view 400 wide and no padding, centerX is 200; at mScroll 150, item 1 (left
            // 110, width 80) spans 160 to 240, centred on 200.
            int left = centerX - mScroll + mItemLeft[i];
            // Each child is centred vertically in the inner height; a child taller than that gets
            // a negative offset.
            int childTop = top + (innerHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        int nearest = nearestTo(mScroll);
        // The selection follows the row only while it moves; at rest, the selection decides where
        // the row sits.
        if (mMoving && nearest != mSelectedPosition) {
            mSelectedPosition = nearest;
            if (mCallbackDuringFling) checkSelectionChanged();
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            boolean selected = i == mSelectedPosition;
            // Every child is updated, so the previous selection loses its selected state and full
            // alpha.
            child.setSelected(selected);
            child.setAlpha(selected ? 1f : UNSELECTED_ALPHA);
        }
    }

    private int centerOf(int position) {
        // Middle of an item in row coordinates; the position must lie within mItemLeft.
        return mItemLeft[position] + getChildAt(position).getMeasuredWidth() / 2;
    }

    private int nearestTo(int scroll) {
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            // Strict less-than keeps the earlier item when two centres are equally far; with no
            // children the result is 0.
            int d = Math.abs(centerOf(i) - scroll);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    private int clampScroll(int scroll) {
        int count = getChildCount();
        if (count == 0 || mItemLeft.length != count) return scroll;
        return Math.max(centerOf(0), Math.min(scroll, centerOf(count - 1)));
    }

    private void scrollRowTo(int scroll) {
        // One drag or animation step: move the row, place the children again, redraw.
        mScroll = clampScroll(scroll);
        layoutChildren();
        invalidate();
    }

    private void smoothScrollTo(int target) {
        // Cancels any running fling, so a snap replaces it instead of chaining after it.
        mScroller.forceFinished(true);
        mFlinging = false;
        mMoving = true;
        // Animates from the current offset by the clamped distance: moving from 150 to a target of
        // 300 gives a delta of 150.
        mScroller.startScroll(mScroll, 0, clampScroll(target) - mScroll, 0, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    private void snapToNearest() {
        // With no children there is nothing to snap to, so the motion just ends.
        if (getChildCount() == 0) {
            mMoving = false;
            return;
        }
        smoothScrollTo(centerOf(nearestTo(mScroll)));
    }

    @Override
    public void computeScroll() {
        // The framework calls this on every draw; at rest it returns at once, so the scroller
        // cannot move the row.
        if (!mMoving) return;
        // While the scroller runs, each frame moves the row; a finished fling gets a snap to the
        // nearest item, and a finished snap ends the motion.
        if (mScroller.computeScrollOffset()) {
            scrollRowTo(mScroller.getCurrX());
            postInvalidateOnAnimation();
        } else if (mFlinging) {
            mFlinging = false;
            snapToNearest();
        } else {
            mMoving = false;
            if (getChildCount() > 0) {
                // The selection is fixed from the final offset and then reported; the report is
                // skipped if this position was already reported.
                mSelectedPosition = nearestTo(mScroll);
                layoutChildren();
            }
            checkSelectionChanged();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // A touch that stops a moving row belongs to the gallery.
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                // Only horizontal travel beyond the slop takes the gesture from the children;
                // vertical movement is left to them.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    beginDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no items the gallery does not consume touches.
        if (getChildCount() == 0) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) beginDrag();
                // A finger moving left raises mScroll and brings later items toward the centre:
                // going from x 300 to 280 adds 20.
                if (mDragging) scrollRowTo(mScroll + (int) (mLastX - ev.getX()));
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                trackVelocity(ev);
                if (mDragging) {
                    // Velocity in pixels per second, capped at the system's maximum fling speed.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                    int velocity = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(velocity) > mMinFling) {
                        mFlinging = true;
                        // The velocity is negated because a finger moving right gives positive
                        // velocity but must lower mScroll; the fling is bounded by the first and
                        // last item centres.
                        mScroller.fling(mScroll, 0, -velocity, 0,
                                centerOf(0), centerOf(getChildCount() - 1), 0, 0);
                        postInvalidateOnAnimation();
                    } else {
                        snapToNearest();
                    }
                } else {
                    // On a tap without a drag, the child under the finger moves to the centre; a
                    // tap on spacing or empty space snaps the row back to rest.
                    int tapped = childAt(ev.getX());
                    if (tapped >= 0) {
                        mMoving = true;
                        smoothScrollTo(centerOf(tapped));
                    } else {
                        snapToNearest();
                    }
                    performClick();
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still settles the row on an item.
                snapToNearest();
                endTouch();
                return true;
            default:
                // Other actions, such as extra pointers, are consumed without effect.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mLastX = ev.getX();
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.clear();
        mVelocityTracker.addMovement(ev);
        // Catching a moving row stops it where it is and lets the finger drag it on.
        mDragging = mDragging || (mMoving && !mScroller.isFinished());
        // mMoving stays set, so a caught row is still in motion and is snapped or flung again
        // after the finger lifts.
        if (mDragging) {
            mScroller.forceFinished(true);
            mFlinging = false;
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker != null) mVelocityTracker.addMovement(ev);
    }

    private void beginDrag() {
        mDragging = true;
        mMoving = true;
        mScroller.forceFinished(true);
        mFlinging = false;
        // Stops parent containers from taking the gesture back once the horizontal drag has begun.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void endTouch() {
        mDragging = false;
        if (mVelocityTracker != null) {
            // The tracker goes back to the pool after each gesture and is obtained again at the
            // next touch down.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int childAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Uses the laid-out positions in view coordinates, so it matches what is on screen; it
            // returns -1 when x falls on spacing or outside all items.
            if (x >= child.getLeft() && x < child.getRight()) return i;
        }
        return -1;
    }
}
