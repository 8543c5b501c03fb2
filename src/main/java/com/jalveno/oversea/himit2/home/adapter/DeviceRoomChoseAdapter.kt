/*
 * Binds each RoomDeviceInfo row of a device list. convert looks up the device's stored property by
 * wifiId and deviceId. From its status it sets the temperature text, the power-off and alarm
 * icons, the row background and a mode icon, while the device type and online flag pick the device
 * picture. delAutoItemState gets a checked flag and a position, and either hides the rbButton
 * selector or shows it with that checked state, depending on the type passed at construction.
 * getDeviceIcon keeps its own cache of an icon map taken from DataUtils.
 */
package com.jalveno.oversea.himit2.home.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.base.utils.TempUtil
import com.hi.common.view.CheckableLayout
import com.hi.common.view.recyclerview.RecycleviewType
import com.hi.common.view.recyclerview.adapter.MultipleAdapter
import com.zalmevik.juconnect.hismart.networks.request.device.model.MyDeviceProperty
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceInfo
import com.zalmevik.juconnect.hismart.sql.device.DeviceDataUtils
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.device.common.DeviceTypeEnum
import com.jalveno.oversea.himit2.device.config.AirConfig
import com.jalveno.oversea.himit2.sql.DataUtils

class DeviceRoomChoseAdapter(layoutResId: Int, data: ArrayList<RoomDeviceInfo>,type:Int) :
    MultipleAdapter<RoomDeviceInfo>(
        RecycleviewType.getMultiple(),
        layoutResId,
        data
    ) {
    /**
     * Fixed at construction, so the selector choice is the same for every row: 1 hides rbButton on
     * all rows, and any other value shows it with its checked state.
     */
    private var mType=type
    /**
     * Icon map cache, null until getDeviceIcon first fills it.
     */
    private var map:HashMap<Int, Int>?=null

    override fun delAutoItemState(
        holder: BaseViewHolder,
        isChecked: Boolean,
        position: Int
    ) {
        if (mType == 1) {
            holder.setGone(R.id.rbButton,true)
        } else {
            (holder.getView<CheckableLayout>(R.id.rbButton)).isChecked=isChecked
            (holder.getView<CheckableLayout>(R.id.rbButton)).visibility=View.VISIBLE
        }
    }

    override fun convert(holder: BaseViewHolder, item: RoomDeviceInfo) {
        holder.setText(R.id.tvDeviceName, item?.deviceNickName)
        // May be null when nothing is stored for this wifiId and deviceId pair. Every status read
        // below uses safe calls, so a null property gives an empty temperature, a visible close
        // icon, a hidden alarm icon and no mode icon.
        val property: MyDeviceProperty? = DeviceDataUtils.getProperty(item.wifiId, item.deviceId)
        // The temperature text is set only when setTemp is present. With no property or no
        // setTemp, tvDeviceTem is cleared.
        property?.status?.setTemp?.let {
            holder.setText(
                R.id.tvDeviceTem,
                TempUtil.getTypeTemp(property?.status?.setTemp!!.toFloat()).toString() + TempUtil.getTypeTag()+""
            )
        } ?: holder.setText(R.id.tvDeviceTem, "")
        // close icon is shown unless the unit is switched on ("1")
        holder.setVisible(
            R.id.ivDeviceClose,
            property?.status?.y_K_Q_control != "1"
        )
        // The alarm icon needs an alarmCode that is non-empty, not "0", and not one that
        // AirConfig.offLineAlarmCode accepts. For example, null, "" and "0" all hide it.
        holder.setVisible(
            R.id.ivDeviceAlarm,
            !property?.status?.alarmCode.isNullOrEmpty() && property?.status?.alarmCode != "0"
                    && !AirConfig.offLineAlarmCode(property?.status?.alarmCode)
        )

        // The background is white only when the device is online and its alarm code is not an
        // offline code. Offline devices, and online ones reporting an offline alarm code, get the
        // grey background.
        if (item.onLineStatus == 1) {
            //1为在线 0为离线
            if (!AirConfig.offLineAlarmCode(
                    property?.status?.alarmCode
                )
            ) holder.setBackgroundColor(
                R.id.roomDeviceLayout,
                context.resources.getColor(R.color.color_text_white_ffffffff)
            )
            else holder.setBackgroundColor(
                R.id.roomDeviceLayout,
                context.resources.getColor(R.color.color_bg_EBEBEB)
            )
        } else {
            holder.setBackgroundColor(
                R.id.roomDeviceLayout,
                context.resources.getColor(R.color.color_bg_EBEBEB)
            )
        }
        // The device type picks a pair of pictures, and onLineStatus == 1 picks the online one;
        // any other status value shows the offline one. Types other than AIR, ATW and WATER fall
        // back to the air pictures.
        if (item.deviceType == DeviceTypeEnum.AIR.deviceType) {
            if (item.onLineStatus==1){
                holder.setImageResource(R.id.ivDevice, R.mipmap.ic_default_air)
            }else{
                holder.setImageResource(R.id.ivDevice, R.mipmap.ic_default_air_offline)
            }

        } else if (item.deviceType == DeviceTypeEnum.ATW.deviceType) {
            if (item.onLineStatus==1){
                holder.setImageResource(R.id.ivDevice, R.mipmap.icon_hotpump)
            }else{
                holder.setImageResource(R.id.ivDevice, R.mipmap.icon_hotpump_offline)
            }

        } else if (item.deviceType == DeviceTypeEnum.WATER.deviceType) {
            if (item.onLineStatus==1){
                holder.setImageResource(R.id.ivDevice, R.mipmap.ic_hydronic_module)
            }else{
                holder.setImageResource(R.id.ivDevice, R.mipmap.ic_hydronic_module_offline)
            }
        } else {
            if (item.onLineStatus==1){
                holder.setImageResource(R.id.ivDevice, R.mipmap.ic_default_air)
            }else{
                holder.setImageResource(R.id.ivDevice, R.mipmap.ic_default_air_offline)
            }

        }
        // The first mode flag equal to "1" picks the icon, so this order is the priority when
        // several are set. If none is set, ivDeviceState is cleared.
        if (property?.status?.modeAutomatic == "1") {
            holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_auto)
        } else if (property?.status?.modeHeating == "1") {
            holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_heating)
        } else if (property?.status?.modeRefrigeration == "1") {
            holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_cool)
        } else if (property?.status?.modeSupplyAir == "1") {
            holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_wind)
        } else if (property?.status?.modeDeHumidification == "1") {
            holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_dry)
        } else if (property?.status?.modeAualHeatSource == "1") {
            holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_heat_supply)
        } else if (property?.status?.modeAutomaticDehumidification == "1") {
            holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_dry_auto)
        } else if (property?.status?.modeShushinSleep == "1") {
            holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_sleep)
        } else if (property?.status?.modeRefreshingDehumidification == "1") {
            holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_dry_mode)
        } else if (property?.status?.modeDehumidificationAllYear == "1") {
            holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_dry_all_year)
        } else {
            // Holders are reused, so without this reset a row with no active mode would keep the
            // icon bound for an earlier row.
            holder.setImageResource(R.id.ivDeviceState, 0)
        }

    }
    /**
     * Loads while the cache is null or empty. An empty result from DataUtils is therefore fetched
     * again on the next call, and a non-empty map is returned as stored from then on.
     */
    fun getDeviceIcon() : HashMap<Int, Int>?{
        if (map.isNullOrEmpty()){
            this.map = DataUtils.getDeviceIcon()
        }
        return map
    }
}
