/*
 * An activity screen that lists Wi-Fi networks through a presenter and shows the replies it sends
 * back. onCreate sets the layout, wires the views in initView, then calls FileUtils.init. Tapping
 * the connect text asks the presenter to search. The presenter answers through the callback
 * methods, and onSearchWifi puts the new list into the adapter. Helper methods read the current
 * SSID and local IPv4 addresses.
 */
package com.jalveno.oversea.himit2.device.wifi.test

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.wifi.connect.FileUtils
import com.jalveno.oversea.himit2.device.wifi.connect.NetReplyOrder
import com.jalveno.oversea.himit2.device.wifi.connect.SearchWifiReplyOrder
import com.jalveno.oversea.himit2.device.wifi.connect.WiFiArr
import com.jalveno.oversea.himit2.device.wifi.connect.ZeroSettingReplyOrder
import com.jalveno.oversea.himit2.device.wifi.encoding.AesUtils2
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import kotlin.text.Charsets

/**
 * The activity is its own presenter callback, so onSearchWifi, onSettingWifi and onNetSearch run
 * whenever the presenter has a reply.
 */
class SettingNetActivity : AppCompatActivity(), SettingPrenster.Companion.SettingCallBack {
    private val TAG = "发射信息"
    /**
     * Assigned in initView, so the click listeners that use it only run after onCreate.
     */
    private lateinit var settingPrenster: SettingPrenster
    private var adapter: WifiAdapter? = null
    /**
     * Passed to the adapter while still null. The rows shown come later from resetwifiList.
     */
    private var wifiList: List<WiFiArr>? = null
      override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
          initView()

          FileUtils.init(this)

    }
    private lateinit var connectTextView: TextView
    private lateinit var verify: TextView
    private fun initView()
    {


        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        // The presenter gets this activity as its context and callback, plus the fragment manager.
        settingPrenster = SettingPrenster(this, supportFragmentManager)

        findViewById<TextView>(R.id.find).setOnClickListener {
            val intent = Intent(this, FindDeviceActivity::class.java)
            startActivity(intent)
        }

        adapter = WifiAdapter(wifiList, this, settingPrenster)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        connectTextView = findViewById<TextView>(R.id.text)

        AesUtils2()

       // Starts a Wi-Fi search, and the result comes back in onSearchWifi.
       connectTextView.setOnClickListener {
           initSocket(this.application)
       }

        verify = findViewById<TextView>(R.id.verify)
       verify.setOnClickListener {
           // Both lambdas are empty, so this screen does not react to the outcome of verifySet.
           settingPrenster.verifySet({ }, { })
       }

    }
    private fun initSocket(ctx: Context) {

        // Passes the activity as the callback for the search reply.
        settingPrenster.searchWifi(this)
    }
    private fun wifi() {
        val wifimanager = application.getSystemService(WIFI_SERVICE) as WifiManager
        val wifiinfo = wifimanager.connectionInfo
        val i = wifiinfo.ipAddress
        // Logs the raw int from WifiInfo, not a dotted address.
        LogUtils.debug(TAG, i.toString())

    }

    /**
     * Walks every network interface and returns the first IPv4 address found. Returns null if
     * there is none or if listing the interfaces threw.
     */
    private fun getHostIP(): String? {
        // 获取本机的ip
        var hostIp: String? = null
        var nis: Enumeration<NetworkInterface>? = null
        try {
            nis = NetworkInterface
                .getNetworkInterfaces()
        } catch (ex: SocketException) {
            ex.printStackTrace()
        }
        var ia: InetAddress? = null
        // The null check covers the case where getNetworkInterfaces threw and nis was never set.
        while (nis != null && nis.hasMoreElements()) {
            val ni = nis
                .nextElement()
            println(ni.getName())
            val ias = ni.inetAddresses
            while (ias.hasMoreElements()) {
                ia = ias.nextElement()
                if (ia != null && ia is Inet4Address) {
                    // Only the first IPv4 address is kept, but every IPv4 address is still logged
                    // below.
                    if (hostIp == null) {
                        hostIp = ia!!.getHostAddress()
                    }
                    LogUtils.debug(
                        "本机地址是",
                        ia!!.getHostAddress().toString()
                    )
                }
            }
        }

        return hostIp
    }


    override fun onSearchWifi(reply: SearchWifiReplyOrder) {
        // Swaps the whole adapter list for the reply's list. Nothing happens if the adapter is
        // null.
        adapter?.resetwifiList(reply.wiFiArr)
    }

    override fun onSettingWifi(reply: ZeroSettingReplyOrder) {
        LogUtils.debug("SettingNetActivity", reply.json)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    private fun testDecode() {
        val abc = AesUtils2()
        var bcd = abc.encrypt("{\"Hcmd\":4,\"SEQ\":2,\"SSID\":\"TP-Link-123\",\"BSSID\":\"1c2b31c20f22\",\"PWD\":\"2345678\"}")    //获取加密
        LogUtils.debug("coding  message", bcd)
        // The UTF-8 bytes of the encrypted string are decrypted over their full length and logged,
        // to check the round trip.
        val byte = bcd?.toByteArray(Charsets.UTF_8)
        if (byte == null) LogUtils.debug("coding  message", "null")
        if (byte != null) LogUtils.debug("coding  message", abc.decrypt(byte, 0, byte.size))
    }


    fun one(): String {
        val wifiManager =
            applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager    //使用这个方法获取名称
        val wifiInfo = wifiManager.connectionInfo
        // WifiInfo wraps the SSID in double quotes, and they are stripped here.
        return wifiInfo.ssid.replace("\"", "") //去掉双引号
    }

    fun two(): String {
        val manager =
            applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = manager.connectionInfo
        var ssid = wifiInfo.ssid
        val currentNetworkId = wifiInfo.networkId
        // orEmpty turns a null configured list into no loop. If several configs share the network
        // id, the last one wins.
        for (config in manager.configuredNetworks.orEmpty()) {
            if (config.networkId == currentNetworkId) {
                ssid = config.SSID
            }
        }
        // Falls back to the connectionInfo SSID when no config matched, with its quotes removed
        // too.
        return ssid.replace("\"", "")
    }

    override fun onNetSearch(reply: NetReplyOrder) {
    }
}
