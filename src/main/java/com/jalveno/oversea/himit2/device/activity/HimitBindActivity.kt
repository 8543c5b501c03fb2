/*
 * Hosts three tabs in a CommonTabLayout: tab 0 holds a HimitNetAddFragment, tab 1 a
 * HimitScanAddFragment and tab 2 a HimitMacAddFragment, all in the fl_container frame. onCreate
 * reads the saved tab index and the change_router extra, builds the tab entries from three
 * parallel arrays, then selects the saved tab. Every tab selection goes through switchFragment,
 * which hides each held fragment, shows or first creates the chosen one in a single transaction,
 * and records the position in mIndex. mIndex is the state shared between switchFragment and
 * onSaveInstanceState, which stores it for the next onCreate.
 */
package com.jalveno.oversea.himit2.device.activity

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.entity.TabEntity
import com.jalveno.oversea.himit2.device.fragment.HimitMacAddFragment
import com.jalveno.oversea.himit2.device.fragment.HimitNetAddFragment
import com.jalveno.oversea.himit2.device.fragment.HimitScanAddFragment
import com.jalveno.oversea.himit2.device.model.DeviceViewModel

class HimitBindActivity : BaseVmActivity<DeviceViewModel>() {

    private var mIndex = 0
    private var mExitTime: Long = 0
    private var changeRouter: Int = 0

    /**
     * Lazy because getString needs the activity's resources, which are first read in initTab.
     */
    private val mTitles: Array<String> by lazy {
        arrayOf(
            getString(R.string.ap_network),
            getString(R.string.common_text_scan),
            getString(R.string.bind_mac)
        )}
    private val mIconUnSelectIds = intArrayOf(
        R.mipmap.ic_device_himit_net_unchecked,
        R.mipmap.ic_device_himit_scan_unchecked,
        R.mipmap.ic_device_himit_mac_unchecked
    )
    private val mIconSelectIds = intArrayOf(
        R.mipmap.ic_device_himit_net_checked,
        R.mipmap.ic_device_himit_scan_checked,
        R.mipmap.ic_device_himit_mac_checked
    )
    private val mTabEntities = ArrayList<CustomTabEntity>()

    private var macAddFragment: HimitMacAddFragment? = null
    private var netAddFragment: HimitNetAddFragment? = null
    private var scanAddFragment: HimitScanAddFragment? = null

    override fun layoutId(): Int = R.layout.activity_himit_binding

    override fun onCreate(savedInstanceState: Bundle?) {

        if (savedInstanceState != null) {
            // A recreated activity reopens the tab stored by onSaveInstanceState; a fresh start
            // keeps tab 0.
            mIndex = savedInstanceState.getInt("currTabIndex")
        }
        super.onCreate(savedInstanceState)

        var title: TitleBar = findViewById(R.id.titleBar)

        title.setPageTitle(getString(R.string.add_hi_mit))
        // Defaults to 0 when the extra is absent; only the network fragment receives it, at
        // creation, so it must be read before switchFragment first runs.
        changeRouter = intent.getIntExtra("change_router", 0)


        initTab()
        findViewById<CommonTabLayout>(R.id.tab_layout).currentTab = mIndex
        switchFragment(mIndex)
    }

    private fun initTab() {
        for (i in mTitles.indices) {
            // Entry i pairs the title, checked icon and unchecked icon at the same index, e.g. i =
            // 1 gives the scan title with both scan icons, so the three arrays must stay equal in
            // length and in the order switchFragment's positions expect.
            mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]))
        }

        findViewById<CommonTabLayout>(R.id.tab_layout).setTabData(mTabEntities)
        findViewById<CommonTabLayout>(R.id.tab_layout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                switchFragment(position)
            }

            // Reselecting the current tab does nothing, so the shown fragment stays as it is.
            override fun onTabReselect(position: Int) {
            }
        })


        StatusBarUtil.darkMode(this)
        val title: TitleBar = findViewById(R.id.titleBar)
        StatusBarUtil.setPaddingSmart(this, title)
    }

    private fun switchFragment(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()

        // Hiding everything first leaves only the target visible; a position outside 0..2 leaves
        // nothing shown yet still becomes mIndex.
        hideFragments(transaction)
        when (position) {
            0 -> {
                switchNetFragment(transaction)
            }
            1 -> {
                switchEntryFragment(transaction, position)
            }
            2 -> {
                switchMineFragment(transaction, position)
            }
        }
        mIndex = position
        findViewById<CommonTabLayout>(R.id.tab_layout).setCurrentTab(mIndex)
        // Lets the switch commit even after state has been saved, accepting that the change may be
        // lost on restore.
        transaction.commitAllowingStateLoss()
    }

    private fun switchNetFragment(transaction: FragmentTransaction) {
        // On the first visit the fragment is created with changeRouter and added under tag "mine";
        // later visits show the held instance, so its state survives tab switches.
        if (netAddFragment == null || transaction.show(netAddFragment!!) == null) {
            netAddFragment = HimitNetAddFragment.getInstance(changeRouter)
            netAddFragment?.let {
                transaction.add(R.id.fl_container, it, "mine")
            }
        }
    }

    private fun switchEntryFragment(transaction: FragmentTransaction, position: Int) {
        if (scanAddFragment == null || transaction.show(scanAddFragment!!) == null) {
            // Receives the title of its tab, e.g. position 1 gives the common_text_scan string.
            scanAddFragment = HimitScanAddFragment.getInstance(mTitles[position])
            scanAddFragment?.let {
                transaction.add(R.id.fl_container, it, "home")
            }
        }
    }

    private fun switchMineFragment(transaction: FragmentTransaction, position: Int) {
        if (macAddFragment == null || transaction.show(macAddFragment!!) == null) {
            macAddFragment = HimitMacAddFragment.getInstance(mTitles[position])
            macAddFragment?.let {
                transaction.add(R.id.fl_container, it, "hot")
            }
        }
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        scanAddFragment?.let { transaction.hide(it) }
        macAddFragment?.let { transaction.hide(it) }
        netAddFragment?.let { transaction.hide(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves mIndex only when the tab layout is found; onCreate reads it back under the same
        // key.
        if (findViewById<CommonTabLayout>(R.id.tab_layout) != null) {
            outState.putInt("currTabIndex", mIndex)
        }
    }

    override fun initViewModelClz(): Class<DeviceViewModel> = DeviceViewModel::class.java

    override fun initView() {

    }

    override fun initData() {

    }

    override fun subscribeObservable() {
        super.subscribeObservable()

    }

    override fun start() {

    }
}
