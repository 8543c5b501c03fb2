/*
 * Lists each SysDeviceMore as a checkbox row and adds one last row holding reset and confirm
 * buttons. Both kinds of row come from the same layout, with operation_ll or check_ll made
 * visible. A row is checked when selectedList contains its device. Toggles go out through
 * onItemClickListener with the row position, and the buttons call onResetListener and
 * onConfirmListener.
 */
package com.jalveno.oversea.himit2.mine.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.View
import com.hi.base.BaseApplication
import com.hi.base.UserUtil
import com.zalmevik.juconnect.hismart.networks.request.device.model.SysDeviceMore
import com.jalveno.oversea.himit2.mine.R
import kotlinx.android.synthetic.main.item_drawer_group1.view.*

class SysDeviceMoreAdapter(
    val data: List<SysDeviceMore>,
    val selectedList: MutableList<SysDeviceMore>,
    val onItemClickListener: (position: Int, isChecked: Boolean) -> Unit,
    val onConfirmListener: () -> Unit,
    val onResetListener: () -> Unit
) : CommonAdapter() {

    // Both labels start empty and are read at bind time, so setText changes only rows bound after
    // it.
    var text1 = ""
    var text2 = ""

    // Holds the first checkbox colors seen, which are put back on checked rows after unchecked
    // ones were forced to black.
    private var defaultTextColors: ColorStateList? = null

    override fun bindLayout(): Int {
        return R.layout.item_drawer_group1
    }

    override fun getItemCount(): Int {
        // With 3 devices the count is 4 and position 3 is the button row; empty data still shows
        // that row.
        return data.size + 1
    }


    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position == data.size) {
            holder.itemView.operation_ll.visibility = View.VISIBLE
            holder.itemView.check_ll.visibility = View.GONE
            holder.itemView.reset_btn.text = text1
            holder.itemView.confirm_btn.text = text2
            holder.itemView.reset_btn.setOnClickListener {
                onResetListener()
            }
            holder.itemView.confirm_btn.setOnClickListener {
                onConfirmListener()
            }
        } else {
            val device = data[position]
            holder.itemView.operation_ll.visibility = View.GONE
            holder.itemView.check_ll.visibility = View.VISIBLE
            holder.itemView.reset_btn.text = text1
            holder.itemView.confirm_btn.text = text2
            holder.itemView.device_cb.setOnCheckedChangeListener { _, isChecked ->
                onItemClickListener(position, isChecked)
            }
            holder.itemView.device_cb.isChecked = selectedList.contains(device)
            holder.itemView.device_cb.text = data[position].controllerName
            if (defaultTextColors == null) defaultTextColors = holder.itemView.device_cb.textColors
            // On Samsung models in system night mode (uiMode 33) with the app's light theme, force unchecked text to black
            if(isSanXingS9() && !UserUtil.isDarkMode() && BaseApplication.getContext().resources.configuration.uiMode == 33) {
                // Checked rows get the cached default colors back, so a recycled view does not
                // stay black.
                if( !selectedList.contains(device) )
                    holder.itemView.device_cb.setTextColor(Color.BLACK)
                else
                    defaultTextColors?.let { holder.itemView.device_cb.setTextColor(it) }
            }
        }
    }

    fun setText(tex1: String, tex2: String) {
        text1 = tex1
        text2 = tex2
    }

    // Returns true for any model string containing "SM-".
    private fun isSanXingS9(): Boolean {
        val manufacturer : String = Build.MODEL
        if (manufacturer.contains("SM-")){
            return true
        }
        return false
    }
}
