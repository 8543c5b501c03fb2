// Stand-in for the XPopup library (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.enums;

/**
 * Where an attach popup goes relative to its atView (Bottom: below it, Right: beside it) and which
 * side a drawer opens from (Right; anything else means left).
 */
public enum PopupPosition {
    Bottom,
    Right
}
