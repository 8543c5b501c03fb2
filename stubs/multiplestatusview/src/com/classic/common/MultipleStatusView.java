// Stand-in for MultipleStatusView (com.classic.common), written from the app's calls.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A layout that shows either its content (the children it was given, in XML or later) or one
 * status view: empty, loading, error or no network. A status view is a given view, or else a
 * centred TextView with a plain word. Showing one status hides the content and the other status
 * views.
 */
public class MultipleStatusView extends RelativeLayout {

    public static final RelativeLayout.LayoutParams DEFAULT_LAYOUT_PARAMS =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public static final int STATUS_CONTENT = 0x00;
    public static final int STATUS_LOADING = 0x01;
    public static final int STATUS_EMPTY = 0x02;
    public static final int STATUS_ERROR = 0x03;
    public static final int STATUS_NO_NETWORK = 0x04;

    private View mEmptyView;
    private View mLoadingView;
    private View mErrorView;
    private View mNoNetworkView;
    private int mViewStatus = STATUS_CONTENT;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Which status shows now: one of the STATUS_ constants. */
    public int getViewStatus() {
        return mViewStatus;
    }

    public void showEmpty() {
        if (mEmptyView == null) mEmptyView = wordView("Empty");
        mEmptyView = show(mEmptyView, mEmptyView, DEFAULT_LAYOUT_PARAMS, STATUS_EMPTY);
    }

    /** Shows view as the empty view, replacing the one shown before. */
    public void showEmpty(View view, ViewGroup.LayoutParams layoutParams) {
        if (view == null) throw new NullPointerException("Empty view is null.");
        mEmptyView = show(mEmptyView, view, layoutParams, STATUS_EMPTY);
    }

    public void showLoading() {
        if (mLoadingView == null) mLoadingView = wordView("Loading…");
        mLoadingView = show(mLoadingView, mLoadingView, DEFAULT_LAYOUT_PARAMS, STATUS_LOADING);
    }

    public void showError() {
        if (mErrorView == null) mErrorView = wordView("Error");
        mErrorView = show(mErrorView, mErrorView, DEFAULT_LAYOUT_PARAMS, STATUS_ERROR);
    }

    public void showNoNetwork() {
        if (mNoNetworkView == null) mNoNetworkView = wordView("No network");
        mNoNetworkView = show(mNoNetworkView, mNoNetworkView, DEFAULT_LAYOUT_PARAMS, STATUS_NO_NETWORK);
    }

    /** Shows the content children and hides every status view. */
    public void showContent() {
        mViewStatus = STATUS_CONTENT;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(isStatusView(child) ? View.GONE : View.VISIBLE);
        }
    }

    private boolean isStatusView(View view) {
        return view != null && (view == mEmptyView || view == mLoadingView
                || view == mErrorView || view == mNoNetworkView);
    }

    /** Swaps old for view among the children if they differ, then shows only view. */
    private View show(View old, View view, ViewGroup.LayoutParams params, int status) {
        if (old != null && old != view) removeView(old);
        if (view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            addView(view, params == null ? DEFAULT_LAYOUT_PARAMS : params);
        }
        mViewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    private TextView wordView(String word) {
        TextView text = new TextView(getContext());
        text.setText(word);
        text.setGravity(Gravity.CENTER);
        return text;
    }
}
