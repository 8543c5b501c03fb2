/*
 * Shows device Wi-Fi networks by SSID in a RecyclerView. When a name is tapped, it asks for a
 * password in a dialog and passes the WiFiArr and password to SettingPrenster.settingWifi. Each
 * holder stores the position it was last bound at, and the click listener reads that value when
 * the tap happens. resetwifiList swaps in a new list and redraws every row.
 */
package com.jalveno.oversea.himit2.device.wifi.test

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.wifi.connect.WiFiArr

class WifiAdapter(
        wifiList: List<WiFiArr>?,
        private val context: Context,
        private var prenster: SettingPrenster
) : RecyclerView.Adapter<WifiAdapter.WifiHolder>() {
    /**
     * Both fields are assigned in the init block at the end of the class.
     */
    private var wifiList: List<WiFiArr>?
    private var inflater: LayoutInflater


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiHolder {
        val view: View = this.inflater.inflate(R.layout.recycleview_item, parent, false)
        val holder = WifiHolder(view)
        // The listener is attached once per holder and reads the stored position at tap time, so a
        // recycled holder opens the network it currently shows.
        holder.wifiNameView.setOnClickListener {
            val arr = wifiList?.get(holder.position_2!!)

            val alertView: View = this.inflater.inflate(R.layout.wifi_dialog, null)
            val dialog = AlertDialog.Builder(context).setView(alertView).setPositiveButton("确定",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            if (arr != null) {
                                val password = alertView.findViewById<EditText>(R.id.edit_password).getText()
                                // An empty password only shows a toast, and the dialog still
                                // closes because the positive button dismisses it.
                                if (TextUtils.isEmpty(password)) {
                                    Toast.makeText(context, "密码不可以为空", Toast.LENGTH_SHORT).show()
                                } else {
                                    prenster.settingWifi(arr, password.toString(), context)
                                }
                            }
                        }
                    })
            dialog.setCancelable(true)
            dialog.show()
        }
        return holder
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        if (this.wifiList == null) return 0 else return wifiList!!.size
    }

    override fun onBindViewHolder(holder: WifiHolder, position: Int) {
        // The position must be stored before the lookup, because both this lookup and the click
        // listener read it back.
        holder.setPosition(position)
        val wiFiArr: WiFiArr? = this.wifiList?.get(holder.position_2!!)
        holder.wifiNameView.setText(wiFiArr!!.ssid)
    }

    fun resetwifiList(wifiList: List<WiFiArr>?) {
        this.wifiList = wifiList
        notifyDataSetChanged()
    }

    /**
     * Keeps its own copy of the bound position, read-only from outside through position_2.
     */
    class WifiHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var position: Int? = null
        var wifiNameView: TextView = itemView.findViewById<View>(R.id.wifiname) as TextView
        val position_2: Int? get() = this.position

        fun setPosition(position: Int?) {
            this.position = position
        }
    }

    init {
        this.wifiList = wifiList
        this.inflater = LayoutInflater.from(context)
    }
}
