/*
 * Runs a device Wi-Fi provisioning flow in three steps. searchWifi connects to the phone's DHCP
 * gateway on port 5020 through ProtocolUtils and fetches the device's Wi-Fi list. settingWifi
 * sends the chosen network and password, and verifySet then polls a remote log service every 10
 * seconds until the device reports in or time runs out. Protocol work runs on ThreadUtils worker
 * threads, results go back to SettingCallBack on the main thread, and one loading dialog is shared
 * by all steps. A timer, a poll counter and a finished flag are shared between each verifySet
 * round's polls, so each round reports at most one of success or failure.
 */
package com.jalveno.oversea.himit2.device.wifi.test

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter
import androidx.fragment.app.FragmentManager
import com.hi.base.utils.ToastUtils
import com.zalmevik.juconnect.core.dialog.LoadingDialogFragment
import com.zalmevik.juconnect.core.utils.DialogManager
import com.zalmevik.juconnect.hismart.core.HiSmart
import com.zalmevik.juconnect.hismart.networks.request.log.model.ResultData
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.device.wifi.bean.SoftApResult
import com.jalveno.oversea.himit2.device.wifi.connect.NetReplyOrder
import com.jalveno.oversea.himit2.device.wifi.connect.ProtocolUtils
import com.jalveno.oversea.himit2.device.wifi.connect.SearchWifiReplyOrder
import com.jalveno.oversea.himit2.device.wifi.connect.ThreadUtils
import com.jalveno.oversea.himit2.device.wifi.connect.WiFiArr
import com.jalveno.oversea.himit2.device.wifi.connect.ZeroSettingReplyOrder
import com.jalveno.oversea.himit2.device.wifi.utils.ConnectParameter
import com.orhanobut.logger.Logger
import java.util.Timer
import java.util.TimerTask

class SettingPrenster(callBack: Companion.SettingCallBack, manager: FragmentManager) {

    private var callBack: Companion.SettingCallBack = callBack
    private var manager: FragmentManager = manager
    private var protocolUtils: ProtocolUtils = ProtocolUtils.getInstance()
    private var threadUtils: ThreadUtils = ThreadUtils.getInstance()

    /**
     * mCount counts the polls made in the current verifySet round. mFinished is volatile because
     * the timer thread and the service callbacks both read it, and it is only set through
     * finishAttempt.
     */
    private var mCount = 0
    @Volatile
    private var mFinished = false
    /**
     * Replaced on every verifySet call, because a cancelled Timer cannot schedule new tasks.
     */
    private var mTimer: Timer = Timer()
    private var dialog: LoadingDialogFragment = LoadingDialogFragment()


    /**
     * Shows the dialog on the calling thread, then does the network work on a worker thread and
     * hands the SearchWifiReplyOrder to onSearchWifi on the main thread.
     */
    fun searchWifi(context: Context) {
        showDialog()
        threadUtils.threadRun(object : Runnable {
            override fun run() {
                try {
                    val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val dhcpInfo = wifiManager.dhcpInfo
                    val wifiinfo = wifiManager.connectionInfo
                    Logger.d("------dhcpInfo:$dhcpInfo")
                    Logger.d("-------wifiinfo:$wifiinfo")
                    // The gateway int is formatted as a dotted IPv4 string, and the socket must be
                    // open before searchWifi is sent over it.
                    ProtocolUtils.getInstance().connect(
                            Formatter.formatIpAddress(dhcpInfo.gateway),
                            5020)
                    val order = this@SettingPrenster.protocolUtils.searchWifi()
                    this@SettingPrenster.threadUtils.mainRun(object : Runnable {
                        override fun run() {
                            this@SettingPrenster.callBack.onSearchWifi(order)
                        }
                    })
                    this@SettingPrenster.dismissDialog()
                } catch (e: Exception) {
                    LogUtils.debug("SettingPrenster异常", e.message)
                    // Closing the connection on failure means the next search starts with a new
                    // connect; the callback is not called in this case.
                    ProtocolUtils.getInstance().close()
                    this@SettingPrenster.dismissDialog()
                } finally {
                    this@SettingPrenster.dismissDialog()
                }
            }
        })
    }

    fun settingWifi(wiFiArr: WiFiArr, password: String, context: Context) {
        threadUtils.threadRun(object : Runnable {
            override fun run() {
                try {
                    // A new ticket is made before sending, and getWifiConfig later polls the
                    // service with this same ticket.
                    ConnectParameter.initTicket()
                    showDialog()
                    val order = this@SettingPrenster.protocolUtils.settingWifi(wiFiArr, password)
                    LoggerUtil.i("Setting wifi result: " + order.json)
                    this@SettingPrenster.threadUtils.mainRun(object : Runnable {
                        override fun run() {
                            this@SettingPrenster.callBack.onSettingWifi(order)
                        }
                    })
                    this@SettingPrenster.dismissDialog()
                } catch (e: Exception) {
                    LoggerUtil.e("Setting wifi failed: " + e.message)
                    this@SettingPrenster.dismissDialog()
                }
            }
        })
    }

    fun verifySet(success: (String) -> Unit, failure: (String) -> Unit) {
        dismissDialog()

        // Builds the result from the zero-setting reply held by ProtocolUtils, not from an
        // argument.
        val order = this@SettingPrenster.protocolUtils.zeroSettingReplyOrder
        val softApResult = SoftApResult(order)

        // With a missing or empty wifiId the round fails at once with "-1", and no timer is
        // started.
        if (softApResult.data?.wifiId.isNullOrEmpty()) {
            failure("-1")
            LoggerUtil.e("softApResult WifiId is null")
            ToastUtils.showLong("Validation failed")
            return
        }
        LoggerUtil.e("loopSearch - " + ConnectParameter.getTicket() + " - " + softApResult.data?.wifiId)
        // Cancels any earlier round and resets the counter and flag, so a repeated call starts
        // fresh.
        mTimer.cancel()
        mTimer = Timer()
        mCount = 0
        mFinished = false

        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                // Ticks come at 10 s, 20 s and so on. Ticks 1 to 31 poll (mCount 0 to 30), and
                // tick 32 at about 320 s ends the round as a timeout.
                if (mCount <= 30) {
                    getWifiConfig(softApResult, success, failure)
                    mCount++
                } else {
                    LoggerUtil.e("Search device timeout.")
                    mTimer.cancel()
                    // Calls failure only if no poll reply has already finished the round.
                    if (finishAttempt()) failure("-1")
                }
            }
        }
        mTimer.schedule(timerTask,
                10 * 1000, (10 * 1000).toLong())
    }

    fun cancelTimer() {
        mTimer.cancel()
    }

    /**
     * Makes one poll. resultCode 0 gives success with the wifiId, errorCode 400004 waits for the
     * next tick, and any other reply gives failure. A thrown error only leads to a toast, and the
     * timer keeps running.
     */
    private fun getWifiConfig(
            softApResult: SoftApResult,
            success: (String) -> Unit,
            failure: (String) -> Unit
    ) {
        HiSmart.getInstance().logService().loopSeach(
                ConnectParameter.getTicket(), softApResult.data?.wifiId!!, reply@{ it: ResultData ->
            if (it.response.resultCode != null && it.response.resultCode == 0) {
                // A reply that arrives after the round has already finished is dropped here.
                if (!finishAttempt()) return@reply
                LoggerUtil.e("loopSearch result - $it")
                softApResult.resultCode = "0"
                setSoftResult(softApResult)
                success(softApResult.data?.wifiId!!)
                mTimer.cancel()
            } else if (it.response.errorCode == 400004) {
                //Retry
            } else {
                if (!finishAttempt()) return@reply
                LoggerUtil.e("loopSearch failed - $it")
                softApResult.resultCode = "-1"
                setSoftResult(softApResult)
                // If resultCode is null, the caller receives the string "null".
                failure(it.response.resultCode.toString())
                mTimer.cancel()
            }
        }, { _: Throwable ->
            LoggerUtil.e("get wifi config failed!")
            softApResult.resultCode = "-1"
            setSoftResult(softApResult)
        })
    }

    /**
     * Dismisses the dialog and, on the main thread, shows a failure toast for any resultCode other
     * than "0".
     */
    private fun setSoftResult(softApResult: SoftApResult) {
        dismissDialog()
        ThreadUtils.getInstance().mainRun(
                Runnable {
                    if (softApResult.resultCode != "0") {
                        ToastUtils.showLong("Distribution network failure")
                    }
                })
    }

    /**
     * Synchronized test-and-set: the first caller in a round gets true, and every later caller
     * gets false until verifySet resets mFinished.
     */
    @Synchronized
    private fun finishAttempt(): Boolean {
        if (mFinished) return false
        mFinished = true
        return true
    }

    private fun showDialog() {
        DialogManager.displayDialog(dialog, this.manager, "tag_loading_aty")
    }

    private fun dismissDialog() {
        dialog.dismiss()
    }

    companion object {
        const val TAG = "SettingPrenster"

        interface SettingCallBack {
            fun onSearchWifi(reply: SearchWifiReplyOrder)
            fun onSettingWifi(reply: ZeroSettingReplyOrder)
            fun onNetSearch(reply: NetReplyOrder)
        }
    }


}
