/*
 * Opens the ARouter route at path with default options.
 */
package com.zalmevik.juconnect.core.extentions

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 路由跳转
 */
fun navigation(path: String) {
    ARouter.getInstance().build(path).navigation()
}
