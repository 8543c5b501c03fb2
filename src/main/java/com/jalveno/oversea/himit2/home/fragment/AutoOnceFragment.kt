/*
 * Shows the one-time layout with no setup, since initView and lazyLoad are both empty. getInstance
 * keeps apiUrl in a field and attaches an empty Bundle.
 */
package com.jalveno.oversea.himit2.home.fragment

import android.os.Bundle

import com.hi.base.base.BaseFragment
import com.jalveno.oversea.himit2.R

class AutoOnceFragment : BaseFragment() {

    private var apiUrl: String? = null

    companion object {
        fun getInstance(apiUrl: String): AutoOnceFragment {
            val fragment = AutoOnceFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            fragment.apiUrl = apiUrl
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_auto_once

    override fun lazyLoad() {}

    override fun initView() {

    }
}
