package com.hi.base.utils

/**
 * Short toasts with a fixed English text for common results.
 */
object HiToastUtils {

    fun showSuccess() = ToastUtils.showShort("Success")

    fun showError() = ToastUtils.showShort("Failed, please try again")

    fun showDataError() = ToastUtils.showShort("Data error")

    fun showDataEmpty() = ToastUtils.showShort("No data")
}
