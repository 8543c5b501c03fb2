// Stand-in for the XPopup library (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.core;

import android.content.Context;

/**
 * Shown next to the Builder's atView: below it (above it when there is no room below and
 * PopupPosition.Bottom is not asked for), beside it for PopupPosition.Right, centred on it with
 * isCenterHorizontal, moved by offsetX. Without an atView it is centred.
 * Placement is done by BasePopupView.
 */
public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }
}
