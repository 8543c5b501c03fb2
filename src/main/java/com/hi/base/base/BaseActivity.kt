/*
 * Gives screens without a ViewModel one fixed startup, and every hook runs again in full whenever
 * the activity is recreated.
 */
package com.hi.base.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Activity基类 without a ViewModel: layoutId → ARouter injection → initData → initView → start.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        // Runs after setContentView and before initData, so initData can already read the fields
        // ARouter filled from the route.
        ARouter.getInstance().inject(this)
        initData()
        initView()
        start()
    }

    abstract fun layoutId(): Int

    abstract fun initData()

    abstract fun initView()

    abstract fun start()
}
