package com.jalveno.oversea.himit2.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.jalveno.oversea.himit2.device.entity.AirMode
import com.jalveno.oversea.himit2.device.R

/**
 * Louvre positions for the EcoGallery of the air-conditioner screens: one icon and title per
 * AirMode. getItem returns the AirMode itself, so the gallery's selected item is the position.
 */
class GearAdapter(private val data: ArrayList<AirMode>) : BaseAdapter() {

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): AirMode = data[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_gear, parent, false)
        view.findViewById<ImageView>(R.id.ivGear).setImageResource(data[position].img)
        view.findViewById<TextView>(R.id.tvGear).text = data[position].title
        return view
    }
}
