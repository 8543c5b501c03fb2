/*
 * Shows two looping wheels, one for the hour and one for the minute of a daily time. getInstance
 * keeps apiUrl in a plain field and attaches an empty Bundle, so apiUrl lives only on this
 * instance object. initView builds both wheels from two-digit labels. Each selection only shows a
 * toast, and the chosen index is not stored anywhere.
 */
package com.jalveno.oversea.himit2.home.fragment

import android.os.Bundle

import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.hi.base.base.BaseFragment
import com.hi.base.utils.showToast
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.adapter.TimeWheelAdapter

import java.text.DecimalFormat

class AutoEveryDayFragment : BaseFragment() {

    private var apiUrl: String? = null

    companion object {
        fun getInstance(apiUrl: String): AutoEveryDayFragment {
            val fragment = AutoEveryDayFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            fragment.apiUrl = apiUrl
            return fragment
        }
    }

    override fun initView() {
        // Every wheel lookup uses requireView(), so this must run only after the fragment's view
        // exists.
        initWheel()
    }


    /**
     * init wheel views
     */
    private fun initWheel() {
        // Pads each label to two digits: 5 becomes "05" and 23 stays "23".
        val df = DecimalFormat("00")
        // Cyclic mode lets the wheel wrap, so scrolling past "23" continues at "00".
        requireView().findViewById<WheelView>(R.id.wheelDayHour).setCyclic(true)
        // add items
        val listHours: ArrayList<String> = ArrayList()
        // Hour labels run from "00" to "23", giving 24 items.
        for (i in 0 until 24) {
            listHours.add(df.format(i))
        }
        requireView().findViewById<WheelView>(R.id.wheelDayHour).adapter = TimeWheelAdapter(listHours)
        requireView().findViewById<WheelView>(R.id.wheelDayHour).setOnItemSelectedListener(object : OnItemSelectedListener {
            // i is the index into listHours, so 5 maps to "05"; the value is shown as a toast only
            // and then dropped.
            override fun onItemSelected(i: Int) {
                this@AutoEveryDayFragment.showToast("chose")
            }

        })

        // Follows the same pattern as the hour wheel, wrapping from "59" back to "00".
        requireView().findViewById<WheelView>(R.id.wheelDayMinite).setCyclic(true)
        // add items
        val listMinite: ArrayList<String> = ArrayList()
        // Minute labels run from "00" to "59", giving 60 items.
        for (i in 0 until 60) {
            listMinite.add(df.format(i))
        }
        requireView().findViewById<WheelView>(R.id.wheelDayMinite).adapter = TimeWheelAdapter(listMinite)
        requireView().findViewById<WheelView>(R.id.wheelDayMinite).setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(i: Int) {
                this@AutoEveryDayFragment.showToast("chose")
            }

        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_auto_every_day
    /**
     * Does nothing here, because all setup happens in initView.
     */
    override fun lazyLoad() {}
}
