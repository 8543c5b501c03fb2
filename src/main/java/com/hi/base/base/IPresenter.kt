/*
 * Presenter contract bound to an IBaseView subtype, with separate attach and detach calls.
 */
package com.hi.base.base

interface IPresenter<V : IBaseView> {
    fun attachView(mRootView: V)

    fun detachView()
}
