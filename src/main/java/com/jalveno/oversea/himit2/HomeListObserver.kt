package com.jalveno.oversea.himit2

import android.content.Intent
import androidx.lifecycle.Observer
import com.hi.base.UserUtil
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.common.widget.TextViewRegular
import com.jalveno.oversea.himit2.home.activity.EnterpriseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home

/**
 * Keeps the fragment's home list, shows the current home in the title (the first home when the
 * stored one is not among them, see HomeSelectedLambda), then loads that home's devices, scenes
 * and favourite devices. A failed request (null) only ends the refresh; an empty list also
 * replaces the main screen with EnterpriseActivity.
 */
internal class HomeListObserver(val fragment: MainHomeFragment) : Observer<List<Home>?> {

    override fun onChanged(homes: List<Home>?) {
        if (homes == null || homes.isEmpty()) {
            fragment.requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            homes?.let { fragment.listHome = it }
            if (homes != null) fragment.requireActivity().run { startActivity(Intent(this, EnterpriseActivity::class.java)); finish() }
            return
        }
        fragment.listHome = homes
        val current = homes.firstOrNull { it.id.toString() == UserUtil.getCurrentHomeId() }
        val result: Else = if (current != null) {
            fragment.requireView().findViewById<TextViewRegular>(R.id.tvGroup).text = current.defaultHomeName
            UserUtil.setCurrentHomeName(current.defaultHomeName)
            // The role is read again on every load, as it can change in another app.
            UserUtil.setIsAdmin(current.roleFlag == 1)
            NotDoElse(true)
        } else {
            DoElse(false)
        }
        result.elseLet(HomeSelectedLambda(this, homes))
        fragment.deviceEmptyView()
        val homeId = UserUtil.getCurrentHomeId()
        with(fragment.mViewModel) {
            getDeviceList(homeId, "0")
            // The three scene tabs: favourites, manual, automatic.
            getScenceList(homeId, 1)
            getScenceList(homeId, 2)
            getScenceList(homeId, 5)
            getCommonUsedDevice(homeId)
        }
    }
}
