/*
 * Lets the user pick standard or energy-saving mode for one air device, with a slider setting the
 * saving level, and sends the choice as one command. initView builds the title bar, mode rows and
 * slider from the device's saveEnergy, and cmdValue is the state that the rows, the slider and the
 * confirm button share. The confirm button sends the command through DeviceViewModel, and when
 * sendCommandData reports success a RefreshEvent carries the updated device back and the screen
 * closes.
 */
package com.jalveno.oversea.himit2.home.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.hi.base.base.BaseVmActivity
import com.hi.base.extentions.singleClickListener
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.hi.common.widget.TextViewRegular
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.device.model.OutAirDeviceInfo
import com.zalmevik.juconnect.hismart.networks.request.scene.model.Cmd
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.device.model.DeviceViewModel
import com.jalveno.oversea.himit2.mine.bean.RefreshEvent
import org.greenrobot.eventbus.EventBus

@Route(path = Paths.Scene.SaveSettingActivity)
class SaveSettingActivity : BaseVmActivity<DeviceViewModel>() {
    // Filled from the intent extra "outAirDevice" by the ARouter injector
    lateinit var airDeviceInfo: OutAirDeviceInfo

    // Filled from the intent extra "index" by the ARouter injector
    lateinit var index: Number
    /**
     * Holds the raw slider progress, or 0 for standard mode; it is bucketed only when the command
     * is built.
     */
    private var cmdValue: Int = 0

    private fun initRadioGroup() {
        val llStandardMode = findViewById<LinearLayout>(R.id.llStandardMode)
        // Standard mode always sends level 0, whatever the slider shows.
        llStandardMode.singleClickListener {
            changeUiState(true)
            cmdValue = 0
        }
        val llSavingMode = findViewById<LinearLayout>(R.id.llSavingMode)
        // Saving mode leaves cmdValue as the slider last set it, so confirming right after the
        // switch sends that level.
        llSavingMode.singleClickListener {
            changeUiState(false)
        }
    }

    /**
     * Highlights one mode and dims the other; the slider area save_detail_ll is visible only in
     * saving mode.
     */
    fun changeUiState(isStandard: Boolean) {

        if (isStandard) {
            findViewById<LinearLayout>(R.id.save_detail_ll).visibility = View.GONE

            findViewById<ImageView>(R.id.save_iv).setImageResource(R.mipmap.ic_mine_mode_saving_default)
            findViewById<TextViewRegular>(R.id.save_tv).setTextColor(resources.getColor(R.color.color_text_black_001A25))


            findViewById<ImageView>(R.id.standart_iv).setImageResource(R.mipmap.ic_mine_mode_standard_sel)
            findViewById<TextViewRegular>(R.id.standart_tv).setTextColor(resources.getColor(R.color.color_text_blue))
        } else {
            findViewById<LinearLayout>(R.id.save_detail_ll).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.save_iv).setImageResource(R.mipmap.ic_mine_mode_saving_sel)
            findViewById<TextViewRegular>(R.id.save_tv).setTextColor(resources.getColor(R.color.color_text_blue))


            findViewById<ImageView>(R.id.standart_iv).setImageResource(R.mipmap.ic_mine_mode_standard_default)
            findViewById<TextViewRegular>(R.id.standart_tv).setTextColor(resources.getColor(R.color.color_text_black_001A25))
        }
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(airDeviceInfo.controllerName)
        findViewById<TitleBar>(R.id.titleBar).setPageRight(getString(R.string.comfirm))
        findViewById<TitleBar>(R.id.titleBar).setPageRightClickListener(object : ISingleClickListener {
            override fun accept(v: View?) {
                // The !! operators throw if the device has no deviceId or wifiId.
                mViewModel.sendCommand(
                    airDeviceInfo.deviceId!!,
                    airDeviceInfo.wifiId!!,
                    arrayListOf(Cmd("S_W_J_setFun21", calculateCmdValue(cmdValue).toString()))
                )
            }
        })
        initRadioGroup()
        // A saveEnergy of 0 opens in standard mode; any other value, including out-of-range ones,
        // opens in saving mode.
        if (airDeviceInfo.saveEnergy==0){
            changeUiState(true)
        }else{
            changeUiState(false)
        }
       // Seeds both the slider and cmdValue so that confirming without touching anything resends
       // the current value.
       findViewById<SeekBar>(R.id.sk_save).progress = airDeviceInfo.saveEnergy
       cmdValue = airDeviceInfo.saveEnergy
       findViewById<SeekBar>(R.id.sk_save).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            // cmdValue changes only when a drag ends, not on each progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                cmdValue = seekBar.progress
            }
        })

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }


    override fun initData() {
    }

    override fun layoutId() = R.layout.save_engery_setting

    override fun initViewModelClz() = DeviceViewModel::class.java

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.sendCommandData.observe(this, Observer {
            val result: Else = if (it) {
                // The event is posted before finish. The device it carries has saveEnergy set to
                // the raw progress (e.g. 45), not the level 2 that was sent.
                EventBus.getDefault().post(RefreshEvent(index.toInt(), airDeviceInfo.copy(saveEnergy = cmdValue)))
                finish()
                NotDoElse(it)
            } else {
                DoElse(it)
            }
        })
    }

    override fun start() {
    }

    /**
     * Maps progress to a level in steps of 20: 0–19 gives 0, 20–39 gives 1, and so on up to 80–99,
     * which gives 4; exactly 100 gives 5. For example, 45 falls in 40–59 and gives 2, while values
     * below 0 or above 100 give 0.
     */
    fun calculateCmdValue(cmdValue: Int): Int {
        if (cmdValue >= 20 && cmdValue < 40){
            return 1
        }else if (cmdValue >= 40 && cmdValue < 60){
            return 2
        }else if (cmdValue >= 60 && cmdValue < 80){
            return 3
        }else if (cmdValue >= 80 && cmdValue < 100){
            return 4
        }else if (cmdValue == 100){
            return 5
        }
        return 0
    }

}
