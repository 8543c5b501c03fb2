/*
 * Binds scene tasks to swipeable rows that show the task name, how many distinct rooms and devices
 * the task targets, and a temperature and icons taken from its commands. convert fills each row
 * and wires the delete action. Delete first asks for confirmation in a popup and then posts a
 * TaskDeleteEvent on the EventBus for a listener to act on. onBindViewHolder adds the tap on the
 * row surface, which routes through ARouter to the manual task screen with the task, its position
 * and the adapter's title.
 */
package com.jalveno.oversea.himit2.home.adapter

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daimajia.swipe.SwipeLayout
import com.hi.base.global.default
import com.hi.base.utils.TempUtil
import com.hi.common.pop.SimplePopView
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Device
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Task
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.device.config.AirConfig
import com.jalveno.oversea.himit2.home.event.SceneTaskEvent
import com.jalveno.oversea.himit2.home.event.TaskDeleteEvent
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus

class SceneTaskAdapter(layoutResId: Int, private val mTitle: String, data: ArrayList<Task>) :
    BaseQuickAdapter<Task, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: Task) {
        holder.setText(R.id.tvTaskName, item.sceneTaskName)
        holder.setText(R.id.tvTaskRoomNum, getRoomNum(item.deviceList).toString())
        holder.setText(R.id.tvTaskDeviceNum, item.deviceList.size.toString())
        // The temperature and the four icons are cleared first because rows are recycled, so a
        // task with no matching command would otherwise keep the previous task's values.
        holder.setText(R.id.tvTemp, "")
        holder.setImageDrawable(R.id.ivMode, null)
        holder.setImageDrawable(R.id.ivWindSpeed, null)
        holder.setImageDrawable(R.id.ivWindDirect, null)
        holder.setImageDrawable(R.id.ivDeviceType, null)
        // Every command is applied in list order, so when several commands target the same view,
        // the last one wins.
        item.cmdList.forEach { cmd ->
            (cmd.cmdType == "setTemp").default {
                // cmdValue has to parse as a number, since toFloat throws otherwise.
                holder.setText(
                    R.id.tvTemp,
                    TempUtil.getTypeTemp(cmd.cmdValue.toFloat()).toString()
                )
            }
            val currentMode = AirConfig.getCurrentMode(cmd.cmdType)
            // A command that maps to a mode with a positive gray image sets the mode icon. Other
            // commands set the device-type icon, and for deviceType 1 they may also set the wind
            // speed or wind direction icon.
            if (currentMode?.imgGray!! > 0) {
                holder.setImageResource(R.id.ivMode, currentMode.imgGray)
            } else if (item.deviceType == 1) {
                holder.setImageResource(R.id.ivDeviceType, R.mipmap.ic_default_air)
                val currentWindMode = AirConfig.getCurrentWindMode(cmd.cmdType)
                if (!TextUtils.isEmpty(currentWindMode?.modeTag)) {
                    currentWindMode?.let { holder.setImageResource(R.id.ivWindSpeed, it.imgGray) }
                } else if (cmd.cmdType == "windFeflectorPosition_1") {
                    // Wind direction is looked up by the command's value rather than its type.
                    val currentWindDirect = AirConfig.getCurrentWindDirect(cmd.cmdValue)
                    if (!TextUtils.isEmpty(currentWindDirect?.modeTag) && currentWindDirect != null) {
                        holder.setImageResource(R.id.ivWindDirect, currentWindDirect.imgGray)
                    }
                }
            } else {
                holder.setImageResource(R.id.ivDeviceType, R.mipmap.ic_hydronic_module)
            }

        }
        holder.setText(R.id.tvTempStatus, TempUtil.getTypeTag())
        (holder.itemView as SwipeLayout).close()
        holder.getView<View>(R.id.llTaskDelete).singleClickListener {
            val view = SimplePopView(
                context,
                R.mipmap.ic_c_warn_red,
                R.string.confirm_to_delete,
                R.string.delete_scene2_confirm,
                R.string.delete,
                R.color.color_dialog_confirm
            )
            view.setOnConfirmCallback {
                // The index is looked up at confirmation rather than captured at bind, so it
                // reflects the item's current place in data.
                EventBus.getDefault().post(TaskDeleteEvent(data.indexOf(item)))
            }
            XPopup.Builder(context).asCustom(view).show()
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // position is captured at bind time, and the listener reads data at that index when the
        // row is tapped.
        holder.getView<SwipeLayout>(R.id.swipe_layout).surfaceView.setOnClickListener {
            val postCard: Postcard =
                ARouter.getInstance().build("/scene/SceneManualTaskAddActivity")
            LoggerUtil.e(data[position].toString())
            postCard.withSerializable("task", SceneTaskEvent(position, data[position]))
            postCard.withSerializable("title", mTitle)
            postCard.navigation()
        }
    }


    /**
     * Counts distinct roomId values: devices with room ids a, a and b give 2, and all null ids
     * together count as one room.
     */
    private fun getRoomNum(devices: List<Device>): Int {
        val roomIds = ArrayList<String?>()
        devices.forEach { device ->
            roomIds.add(device.roomId)
        }
        return roomIds.distinct().size
    }
}
