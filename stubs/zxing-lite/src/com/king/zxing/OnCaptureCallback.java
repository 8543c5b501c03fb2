// Stand-in for zxing-lite 1.x (com.king.zxing), written from the app's calls.
package com.king.zxing;

/** Told the text of each code the CaptureHelper decodes. */
public interface OnCaptureCallback {

    /**
     * @param result the decoded text
     * @return true when the result was handled here (the helper does nothing more with it either way)
     */
    boolean onResultCallback(String result);
}
