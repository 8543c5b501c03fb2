// Stand-in for the XPopup library (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.enums;

/** Show/hide animation. Stored only: the stand-in shows and hides instantly. */
public enum PopupAnimation {
    ScaleAlphaFromCenter
}
