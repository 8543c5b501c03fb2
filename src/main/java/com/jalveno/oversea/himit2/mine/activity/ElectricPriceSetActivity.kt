/*
 * Edits one electricity price band, made of an amount plus start and end times, and saves it
 * through ElectricModel.addUpDownElectricity. The "price" extra gives the band type, which sets
 * the titles and is sent as the type string. The optional "price_data" ElectricityPrice pre-fills
 * the fields and supplies the id to update. Confirm sends the request, and a true addUpDownSuccess
 * sets result code 2 and closes the screen.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.view.View
import androidx.lifecycle.Observer
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.StatusBarUtil
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.electricity.model.ElectricityPrice
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.model.ElectricModel
import kotlinx.android.synthetic.main.activity_electic_price_set.*
import java.text.NumberFormat
import java.util.Locale

class ElectricPriceSetActivity : BaseVmActivity<ElectricModel>()  {
    /**
     * Band type from the "price" extra, 0 when the extra is absent. Only 1 and 2 change the
     * titles; any other value keeps the layout's default text.
     */
    private var type = 0
    /**
     * Existing band to edit. Null means a new band, saved with an empty id.
     */
    private var mPrice :ElectricityPrice? = null
    override fun layoutId() = R.layout.activity_electic_price_set

    override fun initData() {
        type = intent.getIntExtra("price",0)
        mPrice = intent.getSerializableExtra("price_data") as ElectricityPrice?
    }

    override fun initView() {
        titleBar.pageRight = getString(R.string.comfirm)
        if (type == 1){
            titleBar.pageTitle = getString(R.string.phase1_price)
            priceTitle.text = getString(R.string.phase1_price)
        }
        if(type == 2){
            titleBar.pageTitle = getString(R.string.phase2_price)
            priceTitle.text = getString(R.string.phase2_price)
        }
        titleBar.pageRightClickListener = object :ISingleClickListener{
            override fun accept(v: View) {
                // An empty amount is ignored without any message. The start and end time fields
                // are sent as typed, even when empty.
                if (etPrice.text.isNullOrEmpty()){
                    return
                }
                // Only one of the two calls runs, because mPrice is not changed inside this
                // listener. A new band sends "" as its id, and an existing one sends its
                // electricityPriceId.
                if (mPrice == null) {
                    mViewModel.addUpDownElectricity(etPrice.text.toString(), etStartTime.text.toString(), etEndTime.text.toString(), UserUtil.getCurrentHomeId(), type.toString(),"",UserUtil.getHimitInfo())
                }
                mPrice?.let {
                    mViewModel.addUpDownElectricity(etPrice.text.toString(), etStartTime.text.toString(), etEndTime.text.toString(), UserUtil.getCurrentHomeId(), type.toString(),it.electricityPriceId.toString(),UserUtil.getHimitInfo())
                }
            }
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun initViewModelClz() = ElectricModel::class.java

    override fun start() {
        val noPrice = mPrice == null
        // Fields are pre-filled only for an existing price. The wrapper picked from noPrice
        // decides whether the elseLet block runs.
        val result: Else = if (noPrice) NotDoElse(noPrice) else DoElse(noPrice)
        result.elseLet {
            // The format uses a point as the decimal separator, no grouping and no fraction
            // rounding, so 1234.5 shows as "1234.5" in every locale. That text is
            // what gets sent back on save.
            val instance = NumberFormat.getInstance(Locale.US)
            instance.isGroupingUsed = false
            instance.maximumFractionDigits = Int.MAX_VALUE
            // Going through BigDecimal keeps the stored decimal digits, so a price of 0.25 shows
            // as "0.25" in the field.
            val numberFormat = instance.format(mPrice?.price?.toBigDecimal())
            etPrice.setText(numberFormat)
            etStartTime.setText(mPrice?.startTime.toString())
            etEndTime.setText(mPrice?.endTime.toString())
        }
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.addUpDownSuccess.observe(this, Observer {
            // Comparing with true also covers a null value. Only true closes the screen with
            // result code 2.
            if (it == true){
                setResult(2)
                finish()
            }
        })
    }
}
