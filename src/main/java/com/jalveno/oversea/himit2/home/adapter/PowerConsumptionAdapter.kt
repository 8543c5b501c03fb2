/*
 * Binds each PowerConsumptionExtra to an item_power_consumption row showing the controller name,
 * the power in kW·h followed by a count line built from a string resource, and a progress bar set
 * from the item's process value.
 */
package com.jalveno.oversea.himit2.home.adapter

import android.widget.ProgressBar
import com.hi.base.BaseApplication
import com.hi.common.widget.TextViewRegular
import com.zalmevik.juconnect.hismart.networks.request.device.model.PowerConsumptionExtra
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.mine.adapter.CommonAdapter
import com.jalveno.oversea.himit2.mine.adapter.Holder

/**
 * Row count and binding both read data directly, so the row at position N always shows data[N].
 */
class PowerConsumptionAdapter( val data:List<PowerConsumptionExtra>):CommonAdapter() {
    override fun getItemCount(): Int = data.size

    override fun bindLayout(): Int =R.layout.item_power_consumption
    override fun onBindViewHolder(holder: Holder,position: Int) {
        val model = data[position]
        holder.itemView.run {
            findViewById<TextViewRegular>(R.id.text1).text = model.powerConsumption.controllerName
            // The "###" in the string resource is replaced by snjNum; with snjNum 3, "### units"
            // would read "3 units".
            findViewById<TextViewRegular>(R.id.text2).text = "${model.powerConsumption.power} kW·h" +
                    "   ${BaseApplication.context.getString(R.string.find_air_conditioner_num).replace("###",model.powerConsumption.snjNum.toString())} "
            // ProgressBar clamps progress to its range, which defaults to 0 to 100, so a process
            // value outside the range shows as empty or full.
            findViewById<ProgressBar>(R.id.power_sk).progress=model.process
        }

    }
}
