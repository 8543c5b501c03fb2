/*
 * Shows the outdoor units related to a Wi-Fi id, with the meter state and indoor units of
 * whichever outdoor unit is selected. initData asks the view model for the relation list of
 * wifiId. subscribeObservable watches outerInnerRelationData and fills a gallery with one entry
 * per outdoor unit. Selecting a gallery entry calls showRelationShipDetail, which updates the
 * meter section through showAmmeter and loads the unit's indoor list into the shared adapter.
 * wifiId must be set before initData runs, or reading the lateinit field throws.
 */
package com.jalveno.oversea.himit2.device.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.LogUtils
import com.hi.base.base.BaseVmActivity
import com.hi.common.view.TitleBar
import com.hi.common.view.ecogallery.EcoGallery
import com.hi.common.view.ecogallery.EcoGalleryAdapterView
import com.hi.base.utils.StatusBarUtil
import com.hi.common.widget.TextViewRegular
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.hismart.networks.request.device.model.HmtRelation
import com.zalmevik.juconnect.hismart.networks.request.device.model.Inner
import com.zalmevik.juconnect.hismart.networks.request.device.model.OuterInnerRelationResponse
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.adapter.DeviceImgAdapter
import com.jalveno.oversea.himit2.device.adapter.InnerDeviceListAdapter
import com.jalveno.oversea.himit2.device.entity.DeviceImgEntity
import com.jalveno.oversea.himit2.device.model.DeviceViewModel

@Route(path = Paths.Device.OuterInnerRelationActivity)
class OuterInnerRelationActivity : BaseVmActivity<DeviceViewModel>() {

    /**
     * Holds the gallery entries, which are rebuilt from scratch on every non-empty response.
     */
    private var mDeviceImgList = ArrayList<DeviceImgEntity>()
    /**
     * Assigned from the "wifi_id" intent extra by the autowired injector.
     */
    lateinit var wifiId: String
    lateinit var deviceImageId: String
    /**
     * Lazy creation defers reading deviceList until first use, because deviceList's initializer
     * comes later in declaration order. Later lists reach the adapter through setList.
     */
    private val mDeviceAdapter by lazy {
        InnerDeviceListAdapter(
            deviceList,
            R.layout.item_himit
        )
    }
    private var deviceList = arrayListOf<Inner>()

    override fun layoutId(): Int {
        return R.layout.acticity_outer_inner_relation
    }

    override fun initData() {
        mViewModel.getOuterInnerRelationList(wifiId)
        deviceList.clear()
        deviceList.addAll(deviceList)
        mDeviceAdapter.setList(deviceList)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(getString(R.string.relationship))
        // The same adapter instance backs both lists, and the visibility toggles in
        // showRelationShipDetail decide which one is seen.
        findViewById<RecyclerView>(R.id.moreRecyclerView).adapter = mDeviceAdapter
        findViewById<RecyclerView>(R.id.oneRecyclerView).adapter = mDeviceAdapter
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }

    override fun initViewModelClz(): Class<DeviceViewModel> {
        return DeviceViewModel::class.java
    }

    override fun start() {

    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.outerInnerRelationData.observe(this,
            object : Observer<OuterInnerRelationResponse> {
                override fun onChanged(response: OuterInnerRelationResponse?) {
                    // The observer needs a non-null response, since a null emission makes !!
                    // throw.
                    val hmtRelationInfos: List<HmtRelation?>? = response!!.hmtRelationInfos
                    // A null or empty list leaves the gallery and its earlier entries unchanged.
                    if (hmtRelationInfos != null && !hmtRelationInfos.isEmpty()) {
                        mDeviceImgList.clear()
                        for (hmt in hmtRelationInfos) {
                            // Entries are added in the same order as hmtRelationInfos, so a
                            // gallery position is also an index into that list.
                            mDeviceImgList.add(
                                DeviceImgEntity(
                                    11,
                                    R.mipmap.ic_device_outer,
                                        hmt!!.outerName
                                )
                            )
                        }

                        findViewById<EcoGallery>(R.id.ecoGallery).adapter =
                            DeviceImgAdapter(mDeviceImgList)
                        findViewById<EcoGallery>(R.id.ecoGallery).onItemSelectedListener =
                            object : EcoGalleryAdapterView.OnItemSelectedListener {

                                override fun onItemSelected(
                                    parent: EcoGalleryAdapterView<*>?,
                                    view: View?,
                                    position: Int,
                                    id: Long
                                ) {
                                    LogUtils.i("onItemSelected $position")
                                    // Position 2, for example, selects the third relation. A null
                                    // relation at that index makes !! throw.
                                    showRelationShipDetail(hmtRelationInfos[position]!!)
                                }

                                override fun onNothingSelected(parent: EcoGalleryAdapterView<*>?) {
                                    LogUtils.i("nothing selected")
                                }
                            }


                    }

                }

            })
    }


    /**
     * 外机房间映射关系
     */
    fun showRelationShipDetail(hmtRelation: HmtRelation) {
        // The meter section is updated first, whatever the number of indoor units.
        showAmmeter(hmtRelation)
        // With no indoor units, the indoor lists are emptied.
        if (hmtRelation.innerInfo != null && hmtRelation.innerInfo!!.size > 0) {
            // The cast needs innerInfo to be an ArrayList at runtime. After it, deviceList points
            // to the relation's own list.
            deviceList = hmtRelation.innerInfo as ArrayList<Inner>
            // Exactly one indoor unit shows oneRecyclerView, while two or more show
            // moreRecyclerView.
            if (deviceList != null && deviceList!!.size == 1) {
                findViewById<RecyclerView>(R.id.oneRecyclerView).isVisible = true
                findViewById<RecyclerView>(R.id.moreRecyclerView).isVisible = false
            } else {
                findViewById<RecyclerView>(R.id.oneRecyclerView).isVisible = false
                findViewById<RecyclerView>(R.id.moreRecyclerView).isVisible = true
            }

            mDeviceAdapter.setList(deviceList)
            mDeviceAdapter.notifyDataSetChanged()
        } else {
            // A fresh empty list clears the adapter. The RecyclerView visibility keeps whatever
            // the last non-empty selection set.
            deviceList = arrayListOf()
            mDeviceAdapter.setList(deviceList)
        }
        // The outdoor name is shown in both branches.
        findViewById<TextViewRegular>(R.id.outname_tv).text = hmtRelation.outerName
        findViewById<TextViewRegular>(R.id.outname_tv).isVisible = true
    }


    /**
     * With a meter, the meter block shows its name and a status icon. Without one, only the
     * no-meter block is visible.
     */
    fun showAmmeter(hmtRelation: HmtRelation) {
        if (hmtRelation.ownMeter) {
            findViewById<TextViewRegular>(R.id.ammetername_tv).text = hmtRelation.meterName
            findViewById<TextViewRegular>(R.id.ammetername_tv).isVisible = true
            findViewById<LinearLayout>(R.id.ammeter_ll).isVisible = true
            findViewById<LinearLayout>(R.id.no_ammeter_ll).isVisible = false

            // Only a status of 1 gets the online icon, and every other value gets the offline one.
            if (hmtRelation.memterStatus == 1) {
                findViewById<ImageView>(R.id.ammeter_iv).setImageResource(R.mipmap.ic_ammeter)
            } else {
                findViewById<ImageView>(R.id.ammeter_iv).setImageResource(R.mipmap.ic_ammeter_offline)
            }
        } else {
            findViewById<LinearLayout>(R.id.ammeter_ll).isVisible = false
            findViewById<LinearLayout>(R.id.no_ammeter_ll).isVisible = true
        }
    }

}
