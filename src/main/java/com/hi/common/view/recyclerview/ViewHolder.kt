package com.hi.common.view.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder for CommonAdapter and MultipleCommonAdapter; subclasses reach the views through itemView.
 */
class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
