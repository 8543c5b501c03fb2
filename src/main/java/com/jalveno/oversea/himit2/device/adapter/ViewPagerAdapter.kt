/*
 * Hands a ViewPager a fixed list of prebuilt views; each view is also its page key, so
 * isViewFromObject compares by identity.
 */
package com.jalveno.oversea.himit2.device.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages a fixed list of ready-made views, one per page.
 */
class ViewPagerAdapter(private val views: ArrayList<View>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A view that already has a parent cannot be added again, so destroyItem must remove it
        // first.
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
