// Stand-in for the XPopup library (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.interfaces;

/** Told when a popup has been shown and when it has been dismissed. */
public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
