// Stand-in for the XPopup library (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.core;

import android.content.Context;

/**
 * Shown as a full-height drawer on the left edge, or on the right edge for PopupPosition.Right.
 * Placement is done by BasePopupView.
 */
public class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(Context context) {
        super(context);
    }
}
