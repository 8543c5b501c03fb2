/*
 * Lists push messages. convert parses each message's JSON content and fills the name, text and
 * time according to formatId, while delete mode sets whether each row's selection icon is visible.
 * Tapping that icon flips the message's isDeleteChecked flag and rebinds the row so the picture
 * follows the flag. Separately, onBindViewHolder stores the row position on tv_delete and passes
 * its clicks to the OnDeleteClickLister set through setOnDeleteClickListener. Because the listener
 * is read at click time, it may be set before or after rows are bound.
 */
package com.jalveno.oversea.himit2.home.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalmevik.juconnect.core.utils.DateUtil
import com.zalmevik.juconnect.hismart.networks.request.message.MessageFormId
import com.zalmevik.juconnect.hismart.networks.request.message.model.MessageContent
import com.zalmevik.juconnect.hismart.networks.request.message.model.MessageContentData
import com.zalmevik.juconnect.hismart.networks.request.message.model.PushMessage
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.R

class MsgLsitAdapter(
    layoutResId: Int,
    data: List<PushMessage>?
) :
    BaseQuickAdapter<PushMessage, BaseViewHolder>(
        layoutResId, data?.toMutableList()
    ) {
    /**
     * Null until setOnDeleteClickListener is called; clicks on tv_delete do nothing while it is
     * null.
     */
    private var mDeleteClickListener: OnDeleteClickLister? = null
    private var mIsDeleteMode = false


    override fun convert(holder: BaseViewHolder, item: PushMessage) {
        // Parse errors are logged and the row shows only its time. The rest of this block is
        // skipped, but the delete click listener below is still attached.
        try {
            val gson = Gson()
            val msgContent = item.content
            // The content must be a JSON object; malformed text or any other JSON shape throws
            // here and is handled by the catch block.
            val jsonObject = JsonParser().parse(msgContent).asJsonObject
            val pushData = gson.fromJson<MessageContent>(
                jsonObject.toString(),
                MessageContent::class.java
            )
            // ALARM rows use a fixed localized title with the warning text, and formats other than
            // ALARM and CUSTOM use the top-level title and text.
            if (item.formatId == MessageFormId.ALARM.type) {
                holder.setText(R.id.tvMsgName, context.getString(R.string.fault_reminder))
                holder.setText(R.id.tvMsgInfo, pushData.warning)
            } else if (item.formatId == MessageFormId.CUSTOM.type) {
                // CUSTOM messages carry a second JSON document as the string in pushData.data,
                // which is parsed again to get the title and text.
                val messageContentData = gson.fromJson(
                    pushData.data,
                    MessageContentData::class.java
                )
                holder.setText(R.id.tvMsgName, messageContentData.title)
                holder.setText(R.id.tvMsgInfo, messageContentData.text)
            } else {
                holder.setText(R.id.tvMsgName, pushData.title)
                holder.setText(R.id.tvMsgInfo, pushData.text)
            }
            holder.setText(R.id.tvMsgTime, DateUtil.transToString(item.startTime))
            holder.setGone(
                R.id.ivMsgDelete,
                !mIsDeleteMode
            )
            if (item.isDeleteChecked) {
                holder.setImageDrawable(
                    R.id.ivMsgDelete,
                    context.getDrawable(R.mipmap.ic_c_circle_checked)
                )
            } else {
                holder.setImageDrawable(
                    R.id.ivMsgDelete,
                    context.getDrawable(R.mipmap.ic_c_circle_unchecked))
            }
        } catch (e: Exception) {
            LoggerUtil.e("" + e.message)
            holder.setText(R.id.tvMsgName, "")
            holder.setText(R.id.tvMsgInfo, "")
            holder.setText(R.id.tvMsgTime, DateUtil.transToString(item.startTime))
            holder.setGone(R.id.ivMsgDelete, !mIsDeleteMode)
            holder.setImageDrawable(
                R.id.ivMsgDelete,
                context.getDrawable(if (item.isDeleteChecked) R.mipmap.ic_c_circle_checked else R.mipmap.ic_c_circle_unchecked)
            )
        }
        (holder.getView<ImageView>(R.id.ivMsgDelete)).setOnClickListener {
            // The flag is stored on the PushMessage itself, so the selection survives scrolling
            // and rebinding; notifyItemChanged then redraws this row with the matching icon.
            item.isDeleteChecked =
                !item.isDeleteChecked
            notifyItemChanged(data.indexOf(item))
        }
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val tv = holder.getView<View>(R.id.tv_delete)
        // Holders are recycled, so the tag is rewritten on every bind. The handler, attached only
        // once per view, reads the tag at click time and so reports the position of the row now
        // shown.
        tv.tag = position
        if (!tv.hasOnClickListeners()) {
            tv.setOnClickListener { v ->
                if (mDeleteClickListener != null) {
                    val listener = mDeleteClickListener
                    if (listener != null) {
                        val pos = v.tag as Int
                        listener.onDeleteClick(v, pos)
                    }
                }
            }
        }
    }

    fun setOnDeleteClickListener(listener: OnDeleteClickLister) {
        mDeleteClickListener = listener
    }

    /**
     * Setting it rebinds every row so all delete checkboxes show or hide together.
     */
    var isDeleteMode: Boolean
        get() = mIsDeleteMode
        set(isDeleteMode) {
            mIsDeleteMode = isDeleteMode
            notifyDataSetChanged()
        }

    /**
     * Receives the tapped view and the position stored in its tag at the last bind.
     */
    interface OnDeleteClickLister {
        fun onDeleteClick(view: View?, position: Int)
    }

}
