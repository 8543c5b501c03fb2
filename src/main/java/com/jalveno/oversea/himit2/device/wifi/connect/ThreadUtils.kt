package com.jalveno.oversea.himit2.device.wifi.connect

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the soft-AP steps off the main thread and hands their results back to it.
 */
class ThreadUtils private constructor() {

    private val worker: ExecutorService = Executors.newCachedThreadPool()
    private val main = Handler(Looper.getMainLooper())

    /**
     * Runs [runnable] on a worker thread; socket work blocks, so it never runs on the main thread.
     */
    fun threadRun(runnable: Runnable) {
        worker.execute(runnable)
    }

    /**
     * Runs [runnable] on the main thread, at once when already there.
     */
    fun mainRun(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else main.post(runnable)
    }

    companion object {
        private val single by lazy { ThreadUtils() }

        @JvmStatic
        fun getInstance(): ThreadUtils = single
    }
}
