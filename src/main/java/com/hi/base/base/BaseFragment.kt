/*
 * Splits fragment setup into per-view work and one-time loading: initView runs for every new view,
 * while lazyLoad runs only once for each fragment instance.
 */
package com.hi.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment基类: initView once the view exists, lazyLoad the first time the fragment is shown.
 */
abstract class BaseFragment : Fragment() {

    /**
     * This lives on the fragment rather than the view, so a view rebuilt on return from the back
     * stack does not load again.
     */
    private var hasLoadData = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        if (!hasLoadData) {
            hasLoadData = true
            lazyLoad()
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun lazyLoad()
}
