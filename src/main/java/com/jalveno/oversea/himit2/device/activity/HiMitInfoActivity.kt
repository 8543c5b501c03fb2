/*
 * Shows one tab per HiMit device in the current home, and each tab holds a HimitInfoFragment built
 * from that device's wifiId. The type extra sets the page title and whether the add button shows,
 * and it is passed on to every fragment. initView binds the pager adapter once, to the two lists
 * this class owns. When the view model publishes a device list, the observer refills those same
 * lists and notifies the pager and the tab layout. A HimitRefreshEvent reloads the list, and the
 * event registration made in initData is dropped in onDestroy.
 */
package com.jalveno.oversea.himit2.device.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.hi.base.UserUtil
import com.hi.base.base.BaseFragmentAdapter
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.HiSlidingTabLayout
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.core.global.Paths
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.entity.HimitRefreshEvent
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = Paths.Device.HiMitInfoActivity)
class HiMitInfoActivity : BaseVmActivity<DeviceViewModel>() {
    @JvmField
    @Autowired
    var type = 0

    /**
     * The BaseFragmentAdapter receives this list object and the fragment list, so refilling them
     * changes what the pager shows once it is notified.
     */
    private var mTabTitleList = java.util.ArrayList<String>()
    private var mFragmentList = java.util.ArrayList<Fragment>()

    override fun initData() {
        EventBus.getDefault().register(this)
    }


    override fun layoutId(): Int {
        return R.layout.activity_himit_info
    }

    override fun initView() {
        if (type == 0) {
            findViewById<TitleBar>(R.id.titleBar).setPageTitle(resources.getString(R.string.add_hi_mit))
            findViewById<ImageView>(R.id.ivHimitAdd).visibility = View.VISIBLE
        } else {
            findViewById<TitleBar>(R.id.titleBar).setPageTitle(resources.getString(R.string.add_device))
            // INVISIBLE hides the button but keeps its space in the layout.
            findViewById<ImageView>(R.id.ivHimitAdd).visibility = View.INVISIBLE
        }
        findViewById<ImageView>(R.id.ivHimitAdd).setOnClickListener {
            startActivity(Intent(this@HiMitInfoActivity, HimitBindActivity::class.java))
        }
        findViewById<ViewPager>(R.id.mViewPager).adapter = BaseFragmentAdapter(
            supportFragmentManager,
            mFragmentList,
            mTabTitleList
        )
        findViewById<HiSlidingTabLayout>(R.id.mSlidingTabLayout).setViewPager(findViewById<ViewPager>(R.id.mViewPager))

        StatusBarUtil.darkMode(this)
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun start() {
        // refreshMode also calls this, so every refresh event fetches the full list again for the
        // current home id.
        mViewModel.getCustomerDeviceListInfo(UserUtil.getCurrentHomeId(), "1")
    }

    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.customerDeviceListData.observe(this, Observer {
            // A null emission leaves the current tabs and fragments unchanged.
            if (it == null) return@Observer
            // Both lists are cleared before they are refilled from the same hisList, so titles and
            // fragments stay index-aligned. For example, three devices give three titles and three
            // fragments at positions 0 to 2.
            mTabTitleList.clear()
            mFragmentList.clear()
            val hisList = it.himitInfoList
            if (hisList != null && hisList.isNotEmpty()) {
                findViewById<ViewPager>(R.id.mViewPager).visibility = View.VISIBLE
                findViewById<HiSlidingTabLayout>(R.id.mSlidingTabLayout).visibility = View.VISIBLE
                for (his in hisList) {
                    mTabTitleList.add(his.deviceNickName)
                }
                for (his in hisList) {
                    mFragmentList.add(HimitInfoFragment.getInstance(his.wifiId, type))
                }
                // The online statuses are mapped in hisList order, so status i belongs to tab i.
                findViewById<ViewPager>(R.id.mViewPager).adapter?.notifyDataSetChanged()
                //设置His信号状态
                findViewById<HiSlidingTabLayout>(R.id.mSlidingTabLayout).notifyDataSetChanged(hisList.map { his -> his.onLineStatus })
            } else {
                // The lists are already cleared at this point, and an empty or missing list hides
                // the pager and the tabs.
                findViewById<ViewPager>(R.id.mViewPager).visibility = View.GONE
                findViewById<HiSlidingTabLayout>(R.id.mSlidingTabLayout).visibility =
                    View.GONE
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * This handler is delivered on the main thread, so the fetch and the observer's later view
     * updates start from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMode(event: HimitRefreshEvent) {
        start()
    }
}
