// Stand-in for PictureSelector (com.luck.picture.lib), written from the app's calls.
package com.luck.picture.lib.listener;

import java.util.List;

/** Told the items picked, or that picking was cancelled. */
public interface OnResultCallbackListener<T> {

    void onResult(List<T> result);

    void onCancel();
}
