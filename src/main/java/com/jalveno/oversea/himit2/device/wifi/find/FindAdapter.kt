/*
 * Shows discovered Wi-Fi devices in a RecyclerView, one row per BcWifiMessage, each row showing
 * its wiFiId. addWifi is the only way to add data: it creates the list on first use, skips
 * messages already present and redraws the whole list after each addition.
 */
package com.jalveno.oversea.himit2.device.wifi.find

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalveno.oversea.himit2.device.R

class FindAdapter(private val context: Context) : RecyclerView.Adapter<FindAdapter.FindHolder>() {

    private var wifiMessageList: MutableList<BcWifiMessage>? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FindHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycleview_item, null)
        return FindHolder(view)
    }

    override fun getItemCount(): Int {
        // Zero until the first addWifi call creates the list.
        return wifiMessageList?.size ?: 0
    }

    override fun onBindViewHolder(holder: FindHolder, position: Int) {
        holder.position = position
        val message = wifiMessageList?.get(position)
        holder.deviceTextView?.text = message?.wiFiId
    }

    fun addWifi(wifiMessage: BcWifiMessage) {
        if (wifiMessageList == null) {
            wifiMessageList = ArrayList()
        }
        // contains relies on BcWifiMessage equality, so duplicates are dropped only as far as its
        // equals recognizes them; a skipped duplicate triggers no refresh.
        if (wifiMessageList?.contains(wifiMessage) == false) {
            wifiMessageList?.add(wifiMessage)
            notifyDataSetChanged()
        }
    }

    class FindHolder(item: View) : RecyclerView.ViewHolder(item) {
        var deviceTextView: TextView? = null
        var position: Int? = null

        init {
            deviceTextView = item.findViewById<TextView>(R.id.wifiname)
        }
    }

}
