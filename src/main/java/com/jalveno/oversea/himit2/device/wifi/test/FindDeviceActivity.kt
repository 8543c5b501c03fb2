/*
 * Shows a list of devices found over Wi-Fi. After the first tap on the text view, it starts two
 * background threads: one runs UdpClient.listen and one runs UdpClient.send. Each BcWifiMessage
 * that comes back is logged and added to the RecyclerView's adapter inside threadUtils.mainRun.
 * initView runs in onCreate before any tap can happen, so the lateinit udpClient is already set
 * when the click handler uses it.
 */
package com.jalveno.oversea.himit2.device.wifi.test

import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalveno.oversea.himit2.device.R
import com.jalveno.oversea.himit2.device.wifi.connect.ThreadUtils
import com.jalveno.oversea.himit2.device.wifi.find.BcWifiMessage
import com.jalveno.oversea.himit2.device.wifi.find.FindAdapter
import com.jalveno.oversea.himit2.device.wifi.find.FindCallBack
import com.jalveno.oversea.himit2.device.wifi.find.UdpClient

class FindDeviceActivity : AppCompatActivity() {
    /**
     * Set to true on the first click so that later taps do not start more listen or send threads;
     * the shown code never sets it back to false.
     */
    private var listening = false
    private lateinit var udpClient: UdpClient
    private lateinit var threadUtils:ThreadUtils
    private lateinit var findAdapter: FindAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.find_activity)

        // Start listening and broadcasting only on the first click
        findViewById<TextView>(R.id.text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!listening) {
                    Thread { udpClient.listen() }.start()
                    Thread { udpClient.send() }.start()
                }
                listening = true
            }
        })

        initView()
    }

    fun initView() {
        threadUtils =ThreadUtils.getInstance()
        findAdapter = FindAdapter(this)
        val recyclerview = findViewById<RecyclerView>(R.id.recyclerview)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = findAdapter
        val wifiManager = application.getSystemService(WIFI_SERVICE) as WifiManager
        // Only onListenSuccess has a body; the send results and both error callbacks are posted to
        // mainRun with empty blocks, so they change nothing on screen.
        udpClient = UdpClient(this, wifiManager, object : FindCallBack {
            override fun onSendSuccess(message: String) {
                threadUtils.mainRun {
                }
            }

            override fun onSendError(e: java.lang.Exception) {
                threadUtils.mainRun {
                }
            }

            override fun onListenSuccess(reply: BcWifiMessage) {
                threadUtils.mainRun {
                    LogUtils.debug("receive wifi", reply.wiFiId)
                    // Every reply is passed to the adapter as it arrives, with no filtering here.
                    findAdapter.addWifi(reply)
                }
            }

            override fun onListenError(e: java.lang.Exception) {
                threadUtils.mainRun {
                }
            }
        })
    }
    override fun onDestroy() {
        super.onDestroy()
    }
}
