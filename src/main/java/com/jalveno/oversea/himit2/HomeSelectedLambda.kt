/*
 * Makes the first home in the list the current home. It saves the home's id and default name
 * through UserUtil, shows the name in tvGroup, and stores admin status as roleFlag equal to 1. It
 * needs a non-empty list and an attached fragment view.
 */
package com.jalveno.oversea.himit2

import com.hi.base.UserUtil
import com.hi.common.widget.TextViewRegular
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home

internal class HomeSelectedLambda(private val observer: HomeListObserver, private val homes: List<Home>) : (Boolean)-> Unit {

    override fun invoke(it: kotlin.Boolean) {
        UserUtil.saveCurrentHomeId(
            homes[0].id
        )
        UserUtil.setCurrentHomeName(
            homes[0].defaultHomeName
        )
        observer.fragment.view!!.findViewById<TextViewRegular>(
            R.id.tvGroup
        ).text = homes[0].defaultHomeName
        UserUtil.setIsAdmin(
            (homes[0].roleFlag == 1)
        )
    }


}
