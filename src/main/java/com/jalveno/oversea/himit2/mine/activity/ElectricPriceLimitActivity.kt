/*
 * Lets the user edit a monthly electricity bill limit and its alarm switch, then saves it through
 * ElectricModel. initData reads an optional EletricityMonthInfo from the intent, and start fills
 * the digits-only amount field and the switch from it. The title bar's confirm button calls
 * modifyLimitInfo. When addLimitLiveData reports true, the screen sets result code 2 and closes.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.text.method.DigitsKeyListener
import android.view.View
import androidx.lifecycle.Observer
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.HiToastUtils
import com.hi.base.utils.StatusBarUtil
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.EletricityMonthInfo
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.model.ElectricModel
import kotlinx.android.synthetic.main.activity_electic_price_limit.*

class ElectricPriceLimitActivity : BaseVmActivity<ElectricModel>() {
    // Record passed in under "price_data". When it is null, the fields start blank and the save
    // sends an empty fee id.
    private var mMonthInfo :EletricityMonthInfo? = null
    private var priceId :Int?= -1
    override fun layoutId() = R.layout.activity_electic_price_limit

    override fun initData() {
        (intent.getSerializableExtra("price_data") as EletricityMonthInfo?)?.let {
            mMonthInfo = it
        }
    }

    override fun initView() {
        titleBar.pageTitle = getString(R.string.monthly_electricity_bill)
        titleBar.pageRight = getString(R.string.comfirm)
        titleBar.pageRightClickListener = object : ISingleClickListener {
            override fun accept(v: View) {
                modifyLimitInfo()
            }
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)

    }

    override fun initViewModelClz() = ElectricModel::class.java

    override fun start() {
        mMonthInfo?.let {
            etPrice.keyListener = DigitsKeyListener.getInstance("0123456789")
            // Drops any fractional part, so a stored 150.7 shows as "150". The digits-only key
            // listener set just above also keeps a decimal point from being typed.
            etPrice.setText(mMonthInfo?.electricUpValue?.toFloat()?.toInt().toString())
            // A warnFlag of 1 turns the alarm on. The save maps the switch back to "1" when on and
            // "2" when off.
            val alarmChecked = mMonthInfo != null && mMonthInfo?.warnFlag == 1
            switchAlarm.isChecked = alarmChecked
        }
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.addLimitLiveData.observe(this, Observer {
            if (it) {
                // Result code 2 tells the caller the limit was saved. A false value leaves the
                // screen open.
                setResult(2)
                finish()
            }
        })
    }

    fun modifyLimitInfo(){
        // An empty amount only shows a toast and sends nothing.
        if (etPrice.text.isNullOrEmpty()) {
            HiToastUtils.showDataEmpty()
            return
        }
        val hasMonthInfo = mMonthInfo != null
        // With a record, the request carries its electricityFeeId. The elseLet block below sends
        // the same request with an empty id, and the DoElse or NotDoElse wrapper chosen here
        // decides whether it runs.
        val result: Else = if (hasMonthInfo) {
            mViewModel.addLimitElectricity(etPrice.text.toString(),UserUtil.getCurrentHomeId(),if(switchAlarm.isChecked) 1.toString() else 2.toString(),mMonthInfo?.electricityFeeId.toString(),UserUtil.getHimitInfo())
            NotDoElse(hasMonthInfo)
        } else {
            DoElse(hasMonthInfo)
        }
        result.elseLet {
            mViewModel.addLimitElectricity(etPrice.text.toString(),UserUtil.getCurrentHomeId(),if(switchAlarm.isChecked) 1.toString() else 2.toString(),"",UserUtil.getHimitInfo())
        }
    }
}
