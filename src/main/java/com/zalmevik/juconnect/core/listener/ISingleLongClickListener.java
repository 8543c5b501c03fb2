/*
 * Forwards a click to accept only if no click passed this one-second gate in the previous second;
 * the FastClickLimitUtils timer is shared app-wide.
 */
package com.zalmevik.juconnect.core.listener;

import android.view.View;
import com.zalmevik.juconnect.core.utils.FastClickLimitUtils;

/**
 * 限制快速点击
 */
public interface ISingleLongClickListener extends View.OnClickListener {

    @Override
    default void onClick(View v) {
        if (FastClickLimitUtils.INSTANCE.isCanClick()) {
            accept(v);
        }
    }

    void accept(View v);
}
