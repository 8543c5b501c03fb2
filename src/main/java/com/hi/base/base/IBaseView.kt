/*
 * Contract for views that can show and hide a loading indicator.
 */
package com.hi.base.base

interface IBaseView {
    fun showLoading()

    fun dismissLoading()
}
