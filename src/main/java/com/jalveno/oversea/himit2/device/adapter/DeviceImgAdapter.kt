package com.jalveno.oversea.himit2.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.jalveno.oversea.himit2.device.entity.DeviceImgEntity
import com.jalveno.oversea.himit2.device.R

/**
 * Pictures for the EcoGallery of the unit screens, each with its name under it. getItem returns
 * the DeviceImgEntity, whose id is what the screens save.
 */
class DeviceImgAdapter(private val data: ArrayList<DeviceImgEntity>) : BaseAdapter() {

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): DeviceImgEntity = data[position]

    override fun getItemId(position: Int): Long = data[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_device_img, parent, false)
        view.findViewById<ImageView>(R.id.ivDeviceImg).setImageResource(data[position].img)
        view.findViewById<TextView>(R.id.tvDeviceImgName).text = data[position].name
        return view
    }
}
