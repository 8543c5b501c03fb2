/*
 * Binds each QuestionDetail to a row that shows its title in a single text view.
 */
package com.jalveno.oversea.himit2.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.QuestionDetail
import com.jalveno.oversea.himit2.mine.R

class QuestionAdapter(dataList: ArrayList<QuestionDetail>, layoutId: Int) :
    BaseQuickAdapter<QuestionDetail, BaseViewHolder>(layoutId, dataList) {


    override fun convert(holder: BaseViewHolder, item: QuestionDetail) {
        val title = item.title
        // A non-null title is written to tvQuestionInfo; a null title clears it.
        if (title != null) {
            holder.setText(R.id.tvQuestionInfo, title)
        } else {
            // Writing an empty string clears any title a recycled view still shows from an earlier
            // item.
            holder.setText(R.id.tvQuestionInfo, "")
        }

    }

}
