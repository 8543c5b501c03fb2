/*
 * Banner page holder for String items; bindData leaves the view unchanged.
 */
package com.jalveno.oversea.himit2.device.adapter

import android.view.View
import com.zhpan.bannerview.BaseViewHolder

class MyHolder(itemView: View): BaseViewHolder<String>(itemView){
    override fun bindData(data: String?, position: Int, pageSize: Int) {
    }

}
