package com.hi.base.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * A one-shot timer on RxJava: timer calls the action on the main thread once after the delay,
 * unless cancel comes first. Starting a new timer cancels the previous one.
 */
class RxTimer {

    private var disposable: Disposable? = null

    fun timer(milliseconds: Long, action: RxAction) {
        cancel()
        disposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { number -> action.action(number) }
    }

    fun cancel() {
        disposable?.dispose()
        disposable = null
    }

    interface RxAction {
        fun action(number: Long)
    }
}
