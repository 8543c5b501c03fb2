/*
 * Runs the profile tab: it shows the user's name, shows or hides the admin and electricity
 * sections, and opens other screens when their rows are tapped. initView registers the fragment on
 * the EventBus, sets the click handlers and sets up pull-to-refresh. lazyLoad runs on each refresh
 * and on bus events, and asks MineViewModel for the profile and, where that section is visible,
 * the electricity summary. The observers in subscribeObservable copy the returned data into the
 * views and end the refresh. Every path looks up views through requireView, so each one needs the
 * fragment's view to exist.
 */
package com.jalveno.oversea.himit2.mine.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmFragment
import com.hi.base.event.AdminChange
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.common.widget.TextViewMedium
import com.hi.common.widget.TextViewSubjectMedium
import com.zalmevik.juconnect.core.extentions.navigation
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.core.utils.DateUtil
import com.zalmevik.juconnect.core.utils.NetUtils
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityMine
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityMineResponse
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.activity.ElectricActivity
import com.jalveno.oversea.himit2.mine.activity.EnergyManagerActivity
import com.jalveno.oversea.himit2.mine.activity.GroupListActivity
import com.jalveno.oversea.himit2.mine.activity.ModeSelectionActivity
import com.jalveno.oversea.himit2.mine.activity.ProductGuidActivity
import com.jalveno.oversea.himit2.mine.activity.SaleServiceActivity
import com.jalveno.oversea.himit2.mine.activity.SystemSetActivity
import com.jalveno.oversea.himit2.mine.model.MineViewModel
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseVmFragment<MineViewModel>(), ISingleClickListener {



    private var mTitle: String? = null
    private var mMaterialHeader: MaterialHeader? = null


    companion object {

        /**
         * The title goes straight into mTitle. The arguments Bundle is attached but left empty.
         */
        fun getInstance(title: String): MineFragment {
            val fragment = MineFragment()
            val args = Bundle()
            fragment.arguments = args
            fragment.mTitle = title
            return fragment
        }

    }



    override fun getLayoutId() = R.layout.fragment_mine

    override fun initView() {
        // This registration is undone only in onDestroy. Events can therefore arrive while no view
        // exists, which is why each subscriber checks view first.
        EventBus.getDefault().register(this)
        activity?.apply {
            //activity bar tint
            StatusBarUtil.darkMode(this)
            StatusBarUtil.setPaddingSmart(this, requireView().findViewById(R.id.llTag))
        }

        // Each view listed here sends its clicks to accept, which picks the action by view id.
        requireView().findViewById<ImageView>(R.id.iv_avatar).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.fl_mine_edit).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llMemberManager).setOnClickListener(this)
        requireView().findViewById<View>(R.id.tvVirtualExp).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llElectricSet).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llElectricManager).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llAfterSale).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llProductGuide).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llModeSelection).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llSystem).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llAboutUs).setOnClickListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).apply {
            setEnableHeaderTranslationContent(true)
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // A pull reruns the same load as the first display. The spinner stops in the
                    // queryUpLiveData observer, or right away in the offline branch of lazyLoad.
                    lazyLoad()
                }
            })
            // This is a nullable cast, so a null header skips the wave setup. A header of another
            // type would throw ClassCastException here.
            mMaterialHeader = refreshHeader as MaterialHeader?
            if (mMaterialHeader != null) {
                mMaterialHeader!!.setShowBezierWave(true)
            }
            setPrimaryColorsId(R.color.color_theme, R.color.color_theme)
        }

    }

    override fun lazyLoad() {
        // Both visibilities are worked out again on every load, so a home or admin change picks up
        // the current flags from UserUtil.
        requireView().findViewById<LinearLayout>(R.id.llAdmin).visibility = if (UserUtil.isAdmin()) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.llElectricLayout).visibility = if (UserUtil.getElectricityShowFlag() ==1) View.VISIBLE else View.GONE
        if (NetUtils.NETWORK_ENABLE) {
            mViewModel.getUserProfile()
            // The summary is fetched only where it is shown.
            if (UserUtil.getElectricityShowFlag() == 1) {
                // The request uses the current home id and the date string from DateUtil. The
                // result arrives later through electricityMineData.
                mViewModel.getElectricityMine(UserUtil.getCurrentHomeId(), DateUtil.getTimesMorningString())
            }
        } else {
            // With no network, no observer will fire, so any running refresh is stopped here
            // before the toast is shown.
            if (requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).isRefreshing) requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            ToastUtils.showShort(requireActivity().resources.getString(com.hi.base.R.string.network_lost_1))
        }
    }

    /**
     * A null view, or an id that matches none of the branches, does nothing. Each branch starts
     * exactly one screen, either through an Intent or through a route string.
     */
    override fun accept(v: View?) {
        if (null != v && v.id == R.id.fl_mine_edit) {
            // The edit frame and the avatar open the same route with the same three empty extras.
            ARouter.getInstance().build("/account/UserProfileActivity")
                .withString("photoUrl", "")
                .withString("firstName", "")
                .withString("lastName", "")
                .navigation()
        } else if (null != v && v.id == R.id.iv_avatar) {
            ARouter.getInstance().build("/account/UserProfileActivity")
                .withString("photoUrl", "")
                .withString("firstName", "")
                .withString("lastName", "")
                .navigation()
        } else if (null != v && v.id == R.id.llMemberManager) {
            startActivity(Intent(activity, GroupListActivity::class.java))
        } else if (null != v && v.id == R.id.llElectricSet) {
            startActivity(Intent(activity, ElectricActivity::class.java))
        } else if (null != v && v.id == R.id.llElectricManager) {
            startActivity(Intent(activity, EnergyManagerActivity::class.java))
        } else if (null != v && v.id == R.id.llAfterSale) {
            startActivity(Intent(activity, SaleServiceActivity::class.java))
        } else if (null != v && v.id == R.id.llAboutUs) {
            // This route string is passed to the navigation extension, unlike the Intent-based
            // branches around it.
            navigation("/account/AboutActivity")
        } else if (null != v && v.id == R.id.llModeSelection) {
            startActivity(Intent(activity, ModeSelectionActivity::class.java))
        } else if (null != v && v.id == R.id.llSystem) {
            startActivity(Intent(activity, SystemSetActivity::class.java))
        } else if (null != v && v.id == R.id.llProductGuide) {
            startActivity(Intent(activity, ProductGuidActivity::class.java))
        }else if (null != v && v.id == R.id.tvVirtualExp) {
          navigation("/device/AirControlExperienceActivity")
        }
    }

    override fun initViewModelClz(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    /**
     * Holds the last summary whose resultCode was 0. A failed or null response leaves it, and the
     * shown numbers, unchanged.
     */
    private var electricityMine: ElectricityMine?=null
    override fun subscribeObservable() {
        super.subscribeObservable()
        // Each of the two fields is applied separately. For example, a result with todayDegree set
        // and monthDegree null updates the today figure and keeps the old month figure.
        mViewModel.electricityMineData.observe(this, Observer<ElectricityMineResponse?> { vmStockResponse ->
            if (null != vmStockResponse) {
                if (0 == vmStockResponse.resultCode) {
                    electricityMine=vmStockResponse.result
                    electricityMine?.todayDegree?.let {
                        requireView().findViewById<TextViewSubjectMedium>(R.id.tvPowerToday).text=it.toString()
                    }
                    electricityMine?.monthDegree?.let {
                        requireView().findViewById<TextViewSubjectMedium>(R.id.tvPowerMonth).text=it.toString()
                    }
                }
            }
        })
        // finishRefresh runs on every emission, success or not, so a failed profile call still
        // stops the spinner.
        mViewModel.queryUpLiveData.observe(this, Observer { pair ->
            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
            // The name changes only when the pair reports success. A null profile is replaced by a
            // fresh UserProfile so the name is still written.
            if (pair.first) {
                val userProfile=pair.second ?: UserProfile()
                userProfile?.apply {
                    requireView().findViewById<TextViewMedium>(R.id.tv_mine_login_state).text = "$firstName $lastName"
                }
            }
        })
    }



    /**
     * The bus is unregistered here, at fragment destruction, not when the view goes away. That is
     * why every subscriber below guards against a missing view.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A Home event reloads the flags and data for the newly selected home, because lazyLoad reads
     * the current home id from UserUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(home: Home) {
        if (view == null) return
        lazyLoad()
    }

    /**
     * An AdminChange event reloads so that the admin row's visibility follows the new role.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(home: AdminChange) {
        if (view == null) return
        lazyLoad()
    }

    /**
     * A pushed profile updates the name at once, without a network call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(user: UserProfile?) {
        LoggerUtil.e("user change："+user?.photoUrl)
        // The log line runs even without a view, but the view update is skipped because
        // requireView would throw.
        if (view == null) return
        requireView().findViewById<TextViewMedium>(R.id.tv_mine_login_state).text = "${user?.firstName} ${user?.lastName}"

    }
}
