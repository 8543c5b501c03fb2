/*
 * Contract for a view that can show and hide a loading indicator.
 */
package com.zalmevik.juconnect.core.listener

/**
 * 显示加载框的View
 */
interface ILoadingView {

    fun showLoading()

    fun showLoading(dialogCancelable: Boolean)

    fun hideLoading()

}
