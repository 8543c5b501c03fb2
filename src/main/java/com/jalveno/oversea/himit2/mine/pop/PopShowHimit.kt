/*
 * Popup that lists SysDeviceMore entries with a checkbox on each row and a select-all box, and
 * collects the picks in selectedList. The constructor copies both incoming lists, so ticking rows
 * never changes the caller's lists. Row toggles, the select-all box and reset all edit
 * selectedList and keep the select-all box in step. Confirm hands the selection out and closes the
 * popup.
 */
package com.jalveno.oversea.himit2.mine.pop

import android.content.Context
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.zalmevik.juconnect.hismart.networks.request.device.model.SysDeviceMore
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.adapter.SysDeviceMoreAdapter
import com.lxj.xpopup.core.AttachPopupView

/**
 *
 *    desc   : 选择哪个产品弹窗
 */
class PopShowHimit(
    text1: String,//标题
    tex2: String,  //描述
    context: Context,
    allDatas: ArrayList<SysDeviceMore>?,
    defaultSelectedList: ArrayList<SysDeviceMore>?,
    val onConfirmListener: (ArrayList<SysDeviceMore>) -> Unit,
    val onResetListener: (ArrayList<SysDeviceMore>) -> Unit
) : AttachPopupView(context) {

    var t1 = ""   //标题
    var t2 = ""//描述
    private var mData =ArrayList<SysDeviceMore>()

    private var selectedList = ArrayList<SysDeviceMore>()

    init {
        mData.clear()
        allDatas?.let { mData.addAll(it) }
        defaultSelectedList?.let { selectedList.addAll(it) }
        t1 = text1
        t2 = tex2
    }

    private var mRvShowALl: RecyclerView? = null
    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_show_group1
    }

    override fun onCreate() {
        super.onCreate()
        // The box is ticked before its listener is attached, so this does not rebuild the
        // selection. Because only the sizes are compared, the box is also ticked when both lists
        // are empty.
        if (mData.size == selectedList.size){
            findViewById<CheckBox>(R.id.all_cb).isChecked = true
        }
        mRvShowALl = findViewById(R.id.mRvShowFloor)
        mRvShowALl?.adapter = SysDeviceMoreAdapter(mData, selectedList, { position, check ->
            if (check) {
                // Ticking a row that is not selected adds it to the selection.
                if (!selectedList.contains(mData[position])) {
                    selectedList.add(mData[position])
                    mRvShowALl?.adapter?.notifyDataSetChanged()
                }
                // Ticking the box here fires its listener, which refills selectedList from all of
                // mData.
                if (selectedList.size == mData.size){
                    findViewById<CheckBox>(R.id.all_cb).isChecked = true
                }
            } else {
                if (selectedList.contains(mData[position])) {
                    selectedList.remove(mData[position])
                    // An untick made in code leaves isPressed false, so the box's listener keeps
                    // the rest of the selection.
                    findViewById<CheckBox>(R.id.all_cb).isChecked = false
                }
            }

        }, {
            // With an empty selection the popup closes without calling onConfirmListener.
            // Otherwise the listener receives selectedList itself, not a copy.
            if (selectedList.size > 0) {
                onConfirmListener.invoke(selectedList)
            }
            dismiss()

        }, {
            selectedList.clear()
            findViewById<CheckBox>(R.id.all_cb).isChecked = false
            mRvShowALl?.adapter?.notifyDataSetChanged()
        }).apply {
            setText(t1,t2)
        }
        findViewById<CheckBox>(R.id.all_cb).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                selectedList.clear()
                selectedList.addAll(mData)
                mRvShowALl?.adapter?.notifyDataSetChanged()
            } else {
                // Only the user's own tap on the box clears everything. Unticks made in code, by a
                // row or by reset, skip this branch.
                if (buttonView.isPressed) {
                    selectedList.clear()
                    mRvShowALl?.adapter?.notifyDataSetChanged()
                }

            }
        }
    }
}
