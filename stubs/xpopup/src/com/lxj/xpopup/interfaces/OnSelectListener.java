// Stand-in for the XPopup library (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.interfaces;

/** Item tap in a list popup (XPopup.Builder.asAttachList). */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
