/*
 * Lists languages by name and shows a check mark only on the entry whose isSelected flag is set.
 */
package com.jalveno.oversea.himit2.mine.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hi.common.view.recyclerview.RecycleviewType
import com.hi.common.view.recyclerview.adapter.MultipleAdapter
import com.zalmevik.juconnect.core.multilingual.LanguageEntity
import com.jalveno.oversea.himit2.mine.R
import java.util.ArrayList

class LanguageAdapter(dataList: ArrayList<LanguageEntity>, layoutId: Int) :
    MultipleAdapter<LanguageEntity>(RecycleviewType.single, layoutId, dataList) {


    override fun convert(holder: BaseViewHolder, item: LanguageEntity) {
        holder.setText(R.id.tvLanguage,item.languageName)
        var checkIv =  holder.getView<ImageView>(R.id.ivChecked)
        // INVISIBLE keeps the mark's space, so selected and unselected rows keep the same layout.
        checkIv?.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE

    }

    /**
     * Left empty: selection is shown from item.isSelected in convert, not from the base adapter's
     * checked state.
     */
    override fun delAutoItemState(holder: BaseViewHolder, isChecked: Boolean, position: Int) {

    }


}
