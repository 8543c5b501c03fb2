// Stand-in for the XPopup library (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;

/**
 * A popup is a full-size overlay added to its activity's decor view: the overlay is the shadow
 * (when hasShadowBg) and takes every touch, and the layout of getImplLayoutId() is inflated into
 * it on the first show(), so findViewById and synthetic view access on the popup find its views.
 * The content is placed by the popup's type (see the subclasses). Showing and hiding are instant.
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    /** Settings from the XPopup.Builder that passed this popup to asCustom; defaults otherwise. */
    public PopupInfo popupInfo = new PopupInfo();

    private boolean created;
    private Runnable dismissWithRunnable;
    private OnBackPressedCallback backCallback;
    /** Top of the shadowed area, for PartShadowPopupView (below its atView). */
    private int shadowTop;

    public BasePopupView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** The layout inflated into the popup on its first show; 0 inflates nothing. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, on the first show(), after the layout is inflated and before it is shown. */
    protected void onCreate() {
    }

    /** Called after every show(), once the popup is on screen. */
    protected void onShow() {
    }

    /** Called after every dismissal, once the popup is off screen. */
    protected void onDismiss() {
    }

    /**
     * Puts the popup over its activity and returns it. The first call inflates getImplLayoutId()
     * and calls onCreate(). Does nothing while the popup is showing; a dismissed popup is shown
     * again without a second onCreate(). Without an Activity behind the context nothing is shown.
     */
    public BasePopupView show() {
        if (getParent() != null) return this;
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            onCreate();
        }
        Activity activity = findActivity(getContext());
        if (activity == null && popupInfo.atView != null) activity = findActivity(popupInfo.atView.getContext());
        if (activity == null) return this;

        placeContent();
        setBackgroundColor(popupInfo.hasShadowBg && !(this instanceof PartShadowPopupView) ? SHADOW_COLOR : 0);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        EditText input = popupInfo.autoOpenSoftInput ? findEditText(this) : null;
        if (input != null) {
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            requestFocus();
        }
        // Back presses that reach the activity (onBackPressed) come to the popup first.
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.dismissOnBackPressed) dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }

        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow();
        return this;
    }

    /**
     * Takes the popup off screen, then calls onDismiss(), the callback's onDismiss() and the
     * runnable given to dismissWith. Does nothing when the popup is not showing.
     */
    public void dismiss() {
        ViewParent parent = getParent();
        if (parent == null) return;
        if (popupInfo.autoOpenSoftInput) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(this);

        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss();
        Runnable after = dismissWithRunnable;
        dismissWithRunnable = null;
        if (after != null) after.run();
    }

    /**
     * Dismisses the popup, then runs the given code. Runs it at once when the popup is not
     * showing.
     */
    public void dismissWith(Runnable runnable) {
        if (getParent() == null) {
            if (runnable != null) runnable.run();
            return;
        }
        dismissWithRunnable = runnable;
        dismiss();
    }

    /** Gravity and size of the inflated content by popup type; attach types are placed in onLayout. */
    private void placeContent() {
        int gravity;
        boolean fillWidth = false, fillHeight = false;
        if (this instanceof FullScreenPopupView) {
            gravity = Gravity.TOP | Gravity.LEFT;
            fillWidth = true;
            fillHeight = true;
        } else if (this instanceof BottomPopupView) {
            gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (this instanceof DrawerPopupView) {
            gravity = Gravity.TOP | (popupInfo.popupPosition == PopupPosition.Right ? Gravity.RIGHT : Gravity.LEFT);
            fillHeight = true;
        } else if (this instanceof PartShadowPopupView) {
            gravity = Gravity.TOP | Gravity.LEFT;
            fillWidth = true;
        } else if (this instanceof AttachPopupView && popupInfo.atView != null) {
            gravity = Gravity.TOP | Gravity.LEFT;
        } else {
            gravity = Gravity.CENTER;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            lp.gravity = gravity;
            if (fillWidth) lp.width = LayoutParams.MATCH_PARENT;
            if (fillHeight) lp.height = LayoutParams.MATCH_PARENT;
            child.setLayoutParams(lp);
        }
    }

    /** Moves the content of attach-type popups next to the atView, kept inside the overlay. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View at = popupInfo.atView;
        boolean partShadow = this instanceof PartShadowPopupView;
        shadowTop = 0;
        if (at == null || !(partShadow || this instanceof AttachPopupView)) return;

        int[] mine = new int[2];
        int[] its = new int[2];
        getLocationInWindow(mine);
        at.getLocationInWindow(its);
        int atLeft = its[0] - mine[0];
        int atTop = its[1] - mine[1];
        int atRight = atLeft + at.getWidth();
        int atBottom = atTop + at.getHeight();
        int width = right - left;
        int height = bottom - top;
        if (partShadow) shadowTop = Math.max(0, atBottom);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x;
            int y;
            if (partShadow) {
                x = 0;
                y = shadowTop;
            } else if (popupInfo.popupPosition == PopupPosition.Right) {
                x = atRight + popupInfo.offsetX;
                y = atTop;
            } else {
                x = (popupInfo.isCenterHorizontal ? (atLeft + atRight - w) / 2 : atLeft) + popupInfo.offsetX;
                y = atBottom;
                // Not forced below and no room there: above the atView when it fits.
                if (popupInfo.popupPosition != PopupPosition.Bottom && y + h > height && atTop - h >= 0) {
                    y = atTop - h;
                }
            }
            if (!partShadow) {
                x = Math.max(0, Math.min(x, width - w));
                y = Math.max(0, Math.min(y, height - h));
            }
            child.layout(x, y, x + w, y + h);
        }
    }

    /** A part-shadow popup shades only the area below its atView. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (this instanceof PartShadowPopupView && popupInfo.hasShadowBg) {
            canvas.save();
            canvas.clipRect(0, shadowTop, getWidth(), getHeight());
            canvas.drawColor(SHADOW_COLOR);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    /** The overlay takes every touch that its content leaves; a tap outside the content dismisses. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside
                && !isOnContent(event.getX(), event.getY())) {
            dismiss();
        }
        return true;
    }

    /** The back key closes the popup when dismissOnBackPressed, and never reaches the activity. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && getParent() != null) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean isOnContent(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return true;
            }
        }
        return false;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
