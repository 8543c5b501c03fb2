package com.hi.common.view.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Base of EcoGallery: a ViewGroup whose children come from an Adapter and of which one position is
 * selected. Selection changes reach the OnItemSelectedListener posted to the main thread, once per
 * new position; a new adapter reports its first selection again.
 *
 * @param <T> the adapter type
 */
public abstract class EcoGalleryAdapterView<T extends Adapter> extends ViewGroup {

    public static final int INVALID_POSITION = -1;
    public static final long INVALID_ROW_ID = Long.MIN_VALUE;

    /** Position currently selected, or INVALID_POSITION when the adapter is empty. */
    int mSelectedPosition = INVALID_POSITION;
    /** Position last reported to the listener. */
    private int mNotifiedPosition = INVALID_POSITION;
    private OnItemSelectedListener mOnItemSelectedListener;

    private final Runnable mSelectionNotifier = new Runnable() {
        @Override
        public void run() {
            fireSelectionChanged();
        }
    };

    /**
     * Told the selected position after it changes, or that nothing is selected once the adapter
     * has become empty.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(EcoGalleryAdapterView<?> parent);
    }

    public EcoGalleryAdapterView(Context context) {
        super(context);
    }

    public EcoGalleryAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EcoGalleryAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract View getSelectedView();

    public abstract void setSelection(int position);

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public final OnItemSelectedListener getOnItemSelectedListener() {
        return mOnItemSelectedListener;
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    public long getSelectedItemId() {
        T adapter = getAdapter();
        if (adapter == null || mSelectedPosition < 0 || mSelectedPosition >= adapter.getCount()) {
            return INVALID_ROW_ID;
        }
        return adapter.getItemId(mSelectedPosition);
    }

    /** The adapter's item at the selected position, or null when nothing is selected. */
    public Object getSelectedItem() {
        return getItemAtPosition(mSelectedPosition);
    }

    public Object getItemAtPosition(int position) {
        T adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) return null;
        return adapter.getItem(position);
    }

    public int getCount() {
        T adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Makes the next report go out even when the position stays the same (used for a new adapter). */
    void resetNotifiedSelection() {
        mNotifiedPosition = INVALID_POSITION;
    }

    /** Reports the selection later on the main thread if it differs from the last report. */
    void checkSelectionChanged() {
        if (mSelectedPosition != mNotifiedPosition) {
            removeCallbacks(mSelectionNotifier);
            post(mSelectionNotifier);
        }
    }

    private void fireSelectionChanged() {
        if (mSelectedPosition == mNotifiedPosition) return;
        int hadSelection = mNotifiedPosition;
        mNotifiedPosition = mSelectedPosition;
        OnItemSelectedListener listener = mOnItemSelectedListener;
        if (listener == null) return;
        if (mSelectedPosition >= 0) {
            listener.onItemSelected(this, getSelectedView(), mSelectedPosition, getSelectedItemId());
        } else if (hadSelection >= 0) {
            listener.onNothingSelected(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mSelectionNotifier);
    }
}
