/*
 * Forwards a click to accept only if no click passed this gate in the previous 500 ms; the timer
 * in FastClickUtils is shared by every view.
 */
package com.zalmevik.juconnect.core.listener;

import android.view.View;
import com.zalmevik.juconnect.core.utils.FastClickUtils;

/**
 * 防止快速点击
 */
public interface ISingleClickListener extends View.OnClickListener {

    @Override
    default void onClick(View v) {
        if (FastClickUtils.INSTANCE.isCanClick()) {
            accept(v);
        }
    }

    void accept(View v);

}
