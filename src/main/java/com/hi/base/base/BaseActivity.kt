package com.hi.base.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Activity基类 without a ViewModel: layoutId → initData → initView → start.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        initData()
        initView()
        start()
    }

    abstract fun layoutId(): Int

    abstract fun initData()

    abstract fun initView()

    abstract fun start()
}
