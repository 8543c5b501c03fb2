/*
 * Binds each room device to a grid tile. convert looks up the device's cached property by wifiId
 * and deviceId, then sets the temperature, the close and alarm icons, the background, a device
 * image chosen by type and online state, and a mode icon. onBindViewHolder lets the base bind run
 * convert first, then shows or hides the selection checkbox according to bEditMode. getDeviceIcon
 * loads an icon map from DataUtils on first use and keeps it in map for later calls.
 */
package com.jalveno.oversea.himit2.home.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.base.global.DoElse
import com.hi.base.global.NotDoElse
import com.hi.base.utils.TempUtil
import com.hi.common.view.CheckableLayout
import com.hi.common.widget.TextViewMedium
import com.hi.common.widget.TextViewRegular
import com.zalmevik.juconnect.hismart.networks.request.device.model.RoomDeviceInfo
import com.zalmevik.juconnect.hismart.sql.device.DeviceDataUtils
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.device.common.DeviceTypeEnum
import com.jalveno.oversea.himit2.device.config.AirConfig
import com.jalveno.oversea.himit2.sql.DataUtils

// The adapter keeps the caller's list itself, so devices the room screen removes from it leave the grid.
class DeviceRoomAdapter(layoutResId: Int, data: List<RoomDeviceInfo>?) : BaseQuickAdapter<RoomDeviceInfo, BaseViewHolder>(layoutResId, data as MutableList<RoomDeviceInfo>?) {

    /**
     * Read only in onBindViewHolder, so changing it does not redraw visible tiles until they are
     * bound again.
     */
    var bEditMode: Boolean = false

    override fun convert(holder: BaseViewHolder, item: RoomDeviceInfo) {
        holder.setText(R.id.tvDeviceName, item.deviceNickName)
        // The property may be null, and every read below uses safe calls. For a device with no
        // cached property, the temperature is blank, the close icon shows, the alarm icon is
        // hidden, and the tile is greyed unless the device is online.
        val propertyBean = DeviceDataUtils.getProperty(item.wifiId, item.deviceId)
        // When setTemp is missing the temperature text is cleared, so no earlier text is left
        // behind.
        if (propertyBean?.status?.setTemp != null) {
            val formatTemp = propertyBean.status?.setTemp?.toFloat()?.let { TempUtil.getTypeTemp(it) }
            // TempUtil converts the value, and its typeTag suffix is appended, so the unit always
            // follows the converted number.
            holder.setText(R.id.tvDeviceTem, "${formatTemp}${TempUtil.typeTag}")
        } else {
            holder.setText(R.id.tvDeviceTem, "")
        }
        // The close icon is hidden only when y_K_Q_control is exactly "1". Any other value,
        // including a missing property, shows it.
        holder.setVisible(R.id.ivDeviceClose, (propertyBean?.status?.y_K_Q_control != "1"))
        // The alarm shows only for a code that is non-empty, not "0", and not one that
        // AirConfig.offLineAlarmCode flags. A flagged code greys the tile instead of raising the
        // alarm icon.
        holder.setVisible(
                R.id.ivDeviceAlarm,
                (!StringUtils.isEmpty(propertyBean?.status?.alarmCode) &&
                        propertyBean?.status?.alarmCode != "0"
                        && !AirConfig.offLineAlarmCode(propertyBean?.status?.alarmCode)
                        )

        )
        // Online means onLineStatus is 1 and the alarm code is not an offline code. Each image
        // branch below repeats this same test, so the background and the icon always agree.
        if (item.onLineStatus ==1 && !AirConfig.offLineAlarmCode(propertyBean?.status?.alarmCode)){
            holder.setBackgroundColor(R.id.roomDeviceLayout,context.resources.getColor(R.color.color_text_white_ffffffff))
        }else{
            holder.setBackgroundColor(R.id.roomDeviceLayout,context.resources.getColor(R.color.color_bg_EBEBEB))
        }
        // AIR and any unlisted type share the same air icons. Only ATW and WATER get their own
        // images.
        when (item.deviceType) {
            DeviceTypeEnum.AIR.deviceType -> {
                if (item.onLineStatus == 1 && !AirConfig.offLineAlarmCode(propertyBean?.status?.alarmCode)
                                ) {
                    holder.setImageResource(R.id.ivDevice, R.mipmap.ic_default_air)
                } else {
                    holder.setImageResource(R.id.ivDevice, R.mipmap.ic_default_air_offline)
                }
            }
            DeviceTypeEnum.ATW.deviceType -> {
                if (item.onLineStatus == 1 && !AirConfig.offLineAlarmCode(propertyBean?.status?.alarmCode)) {
                    holder.setImageResource(R.id.ivDevice, R.mipmap.icon_hotpump)
                } else {
                    holder.setImageResource(R.id.ivDevice, R.mipmap.icon_hotpump_offline)
                }
            }
            DeviceTypeEnum.WATER.deviceType -> {
                if (item.onLineStatus == 1 && !AirConfig.offLineAlarmCode(propertyBean?.status?.alarmCode)) {
                    holder.setImageResource(R.id.ivDevice, R.mipmap.ic_hydronic_module)
                } else {
                    holder.setImageResource(R.id.ivDevice, R.mipmap.ic_hydronic_module_offline)
                }
            }
            else -> {
                if (item.onLineStatus == 1 && !AirConfig.offLineAlarmCode(propertyBean?.status?.alarmCode)) {
                    holder.setImageResource(R.id.ivDevice, R.mipmap.ic_default_air)
                } else {
                    holder.setImageResource(R.id.ivDevice, R.mipmap.ic_default_air_offline)

                }

            }
        }
            // The first mode flag equal to "1" in this order wins; if none is set, ivDeviceState
            // is cleared.
            if (propertyBean?.status?.modeAutomatic == "1") {
                holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_auto)
            } else if (propertyBean?.status?.modeHeating == "1") {
                holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_heating)
            } else if (propertyBean?.status?.modeRefrigeration == "1") {
                holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_cool)
            } else if (propertyBean?.status?.modeSupplyAir == "1") {
                holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_wind)
            } else if (propertyBean?.status?.modeDeHumidification == "1") {
                holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_dry)
            } else if (propertyBean?.status?.modeAualHeatSource == "1") {
                holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_heat_supply)
            } else if (propertyBean?.status?.modeAutomaticDehumidification == "1") {
                holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_dry_auto)
            } else if (propertyBean?.status?.modeShushinSleep == "1") {
                holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_sleep)
            } else if (propertyBean?.status?.modeRefreshingDehumidification == "1") {
                holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_dry_mode)
            } else if (propertyBean?.status?.modeDehumidificationAllYear == "1") {
                holder.setImageResource(R.id.ivDeviceState, R.mipmap.ic_device_dry_all_year)
            } else {
                holder.setImageDrawable(R.id.ivDeviceState, null)
            }

    }

    /**
     * super.onBindViewHolder runs first, and that is where convert fills the tile. The visibility
     * changes below therefore apply after the content is set.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A position equal to getDefItemCount() lies past the data items. It is skipped, so
        // getItem is never called for it.
        if (position != getDefItemCount()) {
            if (bEditMode) {
                holder.getView<TextViewRegular>(R.id.tvDeviceName).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.ivDevice).visibility = View.VISIBLE
                holder.getView<TextViewMedium>(R.id.tvDeviceTem).visibility =View.VISIBLE
                holder.getView<ImageView>(R.id.ivDeviceState).visibility = View.VISIBLE
                holder.getView<CheckableLayout>(R.id.rbButton).visibility = View.VISIBLE
                // Views are recycled, so the checkbox is reset from the item's isSelected on every
                // bind. Selection must be stored on the RoomDeviceInfo, not on the view.
                holder.getView<CheckableLayout>(R.id.rbButton).isChecked = getItem(position).isSelected
            } else {
                // Both branches set the same four views to VISIBLE, so a recycled tile is restored
                // whatever state it was in before. Only rbButton differs between the two modes.
                holder.getView<TextViewRegular>(R.id.tvDeviceName).setVisibility(View.VISIBLE)
                holder.getView<ImageView>(R.id.ivDevice).setVisibility(View.VISIBLE)
                holder.getView<TextViewMedium>(R.id.tvDeviceTem).setVisibility(View.VISIBLE)
                holder.getView<ImageView>(R.id.ivDeviceState).setVisibility(View.VISIBLE)
                holder.getView<CheckableLayout>(R.id.rbButton).setVisibility(View.GONE)
            }
        }


    }
    /**
     * Null until getDeviceIcon first runs, and after that it holds whatever DataUtils returned.
     */
    private var map: java.util.HashMap<Int, Int>? = null
    fun getDeviceIcon(): java.util.HashMap<Int, Int>? { //获取所有的map数据
        // The map is reloaded when it is missing or empty. If DataUtils returns an empty map,
        // every call reloads it.
        val isNull = map == null || map!!.isEmpty()
        if (isNull) {
            map = DataUtils.getDeviceIcon()
            NotDoElse(isNull)
        } else {
            DoElse(isNull)
        }
        // Returns the cached map, which is null if DataUtils returned null.
        return map
    }
}
