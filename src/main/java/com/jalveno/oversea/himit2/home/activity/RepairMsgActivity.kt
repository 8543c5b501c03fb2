/*
 * Shows the details of a repair request that arrived as a message, and passes it on to the admin
 * submit screen. initView unpacks the message JSON from the "message_content" extra in three Gson
 * steps to reach a repairId, then asks AfterSaleModel for the repair record. The observer in
 * subscribeObservable fills the text views when the answer has resultCode 0 and keeps its
 * RepairInfo in repairInfo. The submit button reads that shared field to forward the repair's ids
 * and content, then closes this screen.
 */
package com.jalveno.oversea.himit2.home.activity

import android.content.Intent
import android.widget.Button
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.hi.common.widget.TextViewRegular
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.RepairInfo
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.RepairInfoResponse
import com.zalmevik.juconnect.hismart.networks.request.message.model.MessageContent
import com.zalmevik.juconnect.hismart.networks.request.message.model.MessageContentData
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.mine.model.AfterSaleModel

class RepairMsgActivity : BaseVmActivity<AfterSaleModel>() {

    /**
     * Raw JSON from the launching intent; its parsed form, content, also supplies the text of the
     * room line.
     */
    private var msgContent: String? = null
    private var content: MessageContent? = null
    /**
     * Set only by the observer on a resultCode 0 response; the submit handler reads it.
     */
    private var repairInfo: RepairInfo? = null


    override fun layoutId(): Int = R.layout.activity_msg_repaire

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(getString(R.string.message_repair_detail))

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
        // Any exception while parsing or looking up views lands in the catch below and is only
        // logged. The button listener is set after the parsing, so a failed parse leaves the
        // submit button without a handler.
        try {
            msgContent = intent.getStringExtra("message_content")
            val gson = Gson()
            content = gson.fromJson(msgContent, MessageContent::class.java)
            // The message data holds the repair parameters as a nested JSON string
            val data: MessageContentData =
                gson.fromJson(content?.data, MessageContentData::class.java)
            // params is read with the same MessageContentData type as its parent, and only its
            // repairId is used.
            val params = gson.fromJson(data.params, MessageContentData::class.java)
            // When params is null no request goes out, so repairInfo stays null and the detail
            // views are never filled.
            if (params != null) {
                LoggerUtil.d(params.repairId)
                val requestParam = params.repairId.toString()
                mViewModel.getRepairInfo(requestParam)
            }

            val btn_submit = findViewById<Button>(R.id.btnSubmit)
            btn_submit.singleClickListener {
                // repairInfo stays null until a response with resultCode 0 arrives; until then
                // tapping submit does nothing.
                if (repairInfo == null) return@singleClickListener
                val repairSubmitActivity = Intent(this, RepairAdminSubmitActivity::class.java)
                repairSubmitActivity.putExtra("repairId", repairInfo?.repairId.toString())
                repairSubmitActivity.putExtra("homeId", repairInfo?.homeId.toString())
                repairSubmitActivity.putExtra("memberId", repairInfo?.memberId.toString())
                repairSubmitActivity.putExtra("repairContent", repairInfo?.repairContent )
                startActivity(repairSubmitActivity)
                // finish() removes this screen, so leaving the submit screen does not come back
                // here.
                finish()
            }
        } catch (e: Exception) {
            LoggerUtil.e(e.message.toString())
        }
    }

    override fun initData() {

    }

    override fun subscribeObservable() {
        super.subscribeObservable()

        mViewModel.getRepairInfoData.observe(this, object : Observer<RepairInfoResponse?>
        {
            override fun onChanged(t: RepairInfoResponse?) {
                // Any other result code, or a null response, leaves the views and repairInfo as
                // they were.
                if(t?.resultCode == 0){
                    repairInfo = t.repairInfo
                    val repairerTv = findViewById<TextViewRegular>(R.id.tv_repairer)
                    repairerTv.text = t.repairInfo?.userName
                    val repairDetailTv = findViewById<TextViewRegular>(R.id.msg_detail)
                    repairDetailTv.text = t.repairInfo?.repairContent
                    val deviceTv = findViewById<TextViewRegular>(R.id.tv_device)
                    deviceTv.text = t.repairInfo?.deviceNickName
                    val roomTv = findViewById<TextViewRegular>(R.id.tv_room)
                    // The room line shows the text of the incoming message, not a field of the
                    // response.
                    roomTv.text = content?.text
                }
            }
        })
    }

    override fun start() {
    }

    override fun initViewModelClz(): Class<AfterSaleModel> = AfterSaleModel::class.java
}
