// Stand-in for the XPopup library (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** Entry point: XPopup.Builder(context)...asCustom(popup).show(). */
public class XPopup {
    private XPopup() {
    }

    /** Collects the settings of one popup; asCustom / asAttachList hand them to it. */
    public static class Builder {
        private final PopupInfo info = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** The view an attach or part-shadow popup is placed against. */
        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            info.popupPosition = position;
            return this;
        }

        /** Translucent dark overlay behind the content; default true. */
        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        /** Stored only; the stand-in shows and hides without animation. */
        public Builder popupAnimation(PopupAnimation animation) {
            info.popupAnimation = animation;
            return this;
        }

        /** An attach popup is centred on its atView instead of starting at its left edge. */
        public Builder isCenterHorizontal(boolean isCenterHorizontal) {
            info.isCenterHorizontal = isCenterHorizontal;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            info.xPopupCallback = callback;
            return this;
        }

        /** A tap on the overlay outside the content dismisses; default true. */
        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            info.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /** The back key dismisses; default true. When false, back is swallowed while showing. */
        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            info.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** On show, the first EditText in the popup takes focus and the soft keyboard is asked for. */
        public Builder autoOpenSoftInput(boolean autoOpenSoftInput) {
            info.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        /** Horizontal shift, in pixels, of an attach popup. */
        public Builder offsetX(int offsetX) {
            info.offsetX = offsetX;
            return this;
        }

        /** Stored only; no keyboard is drawn under Robolectric, so nothing is moved. */
        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            info.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        /** A list popup dismisses itself after an item is selected; default true. */
        public Builder autoDismiss(boolean autoDismiss) {
            info.autoDismiss = autoDismiss;
            return this;
        }

        /** Dark colours for the list popup of asAttachList. */
        public Builder isDarkTheme(boolean isDarkTheme) {
            info.isDarkTheme = isDarkTheme;
            return this;
        }

        /** Gives these settings to the popup and returns it, not yet shown. */
        public BasePopupView asCustom(BasePopupView popupView) {
            if (popupView != null) popupView.popupInfo = info;
            return popupView;
        }

        /**
         * A list of the given texts attached to atView; a tap on row i calls
         * listener.onSelect(i, data[i]) and then, with autoDismiss, dismisses. iconIds[i], when
         * present and not 0, is drawn at the start of row i.
         */
        public AttachPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            AttachListPopup popup = new AttachListPopup(context, data, iconIds, listener);
            popup.popupInfo = info;
            return popup;
        }
    }

    /** The list popup of asAttachList: its rows are TextViews built in code. */
    private static class AttachListPopup extends AttachPopupView {
        private final String[] data;
        private final int[] iconIds;
        private final OnSelectListener listener;

        AttachListPopup(Context context, String[] data, int[] iconIds, OnSelectListener listener) {
            super(context);
            this.data = data != null ? data : new String[0];
            this.iconIds = iconIds != null ? iconIds : new int[0];
            this.listener = listener;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            float density = getResources().getDisplayMetrics().density;
            int padH = (int) (16 * density);
            int padV = (int) (12 * density);
            boolean dark = popupInfo.isDarkTheme;

            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            list.setMinimumWidth((int) (120 * density));
            list.setBackgroundColor(dark ? 0xFF333333 : 0xFFFFFFFF);
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                TextView row = new TextView(getContext());
                row.setText(data[i]);
                row.setTextColor(dark ? 0xFFFFFFFF : 0xFF222222);
                row.setTextSize(15);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padH, padV, padH, padV);
                if (i < iconIds.length && iconIds[i] != 0) {
                    row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                    row.setCompoundDrawablePadding(padV);
                }
                row.setOnClickListener(v -> {
                    if (listener != null) listener.onSelect(position, data[position]);
                    if (popupInfo.autoDismiss) dismiss();
                });
                list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            addView(list, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
