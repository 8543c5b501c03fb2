package com.jalveno.oversea.himit2.device.wifi.connect

import com.google.gson.Gson
import com.jalveno.oversea.himit2.device.wifi.encoding.AesUtils2
import com.jalveno.oversea.himit2.device.wifi.utils.ConnectParameter
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket

/**
 * The phone's side of the controller's soft-AP protocol. While the phone is joined to the
 * controller's access point it opens a TCP socket to it (the access point's gateway address, port
 * 5020). Each message either way is one line: a JSON command encrypted with [AesUtils2]. Commands
 * carry Hcmd (3 = search Wi-Fi, 4 = set Wi-Fi) and a rising SEQ; the reply repeats both, with Err 0
 * on success.
 */
class ProtocolUtils private constructor() {

    private val gson = Gson()
    private val aes = AesUtils2()
    private var socket: Socket? = null
    private var reader: BufferedReader? = null
    private var writer: OutputStream? = null
    private var seq = 0

    /**
     * The controller's reply to the last Wi-Fi setting, read when the result is checked with the
     * cloud.
     */
    var zeroSettingReplyOrder: ZeroSettingReplyOrder? = null
        private set

    /**
     * Opens the socket to the controller, closing any previous one.
     */
    @Synchronized
    @Throws(IOException::class)
    fun connect(host: String, port: Int) {
        close()
        val s = Socket()
        s.connect(InetSocketAddress(host, port), TIMEOUT)
        s.soTimeout = TIMEOUT
        socket = s
        reader = BufferedReader(InputStreamReader(s.getInputStream(), Charsets.UTF_8))
        writer = s.getOutputStream()
    }

    /**
     * Asks the controller for the networks it sees.
     */
    @Throws(IOException::class)
    fun searchWifi(): SearchWifiReplyOrder =
        request(linkedMapOf("Hcmd" to SEARCH_WIFI), SearchWifiReplyOrder::class.java)

    /**
     * Gives the controller the router's network and password, with the ticket of this attempt.
     * Never throws: when the controller can't be reached the reply has Err -1 and no devInfo.
     */
    fun settingWifi(wiFiArr: WiFiArr, password: String): ZeroSettingReplyOrder {
        val order = try {
            request(
                linkedMapOf(
                    "Hcmd" to SETTING_WIFI, "SSID" to wiFiArr.ssid, "BSSID" to wiFiArr.bssid,
                    "PWD" to password, "Ticket" to ConnectParameter.getTicket()
                ), ZeroSettingReplyOrder::class.java
            )
        } catch (e: IOException) {
            ZeroSettingReplyOrder().apply { err = -1; extData = e.message }
        }
        zeroSettingReplyOrder = order
        return order
    }

    @Synchronized
    fun close() {
        try {
            socket?.close()
        } catch (e: IOException) {
        }
        socket = null
        reader = null
        writer = null
    }

    /**
     * Sends one command and reads the controller's reply line.
     */
    @Synchronized
    @Throws(IOException::class)
    private fun <T : NetReplyOrder> request(command: LinkedHashMap<String, Any?>, type: Class<T>): T {
        val out = writer ?: throw IOException("not connected")
        val input = reader ?: throw IOException("not connected")
        command["SEQ"] = ++seq
        val line = aes.encrypt(gson.toJson(command)) ?: throw IOException("cannot encrypt")
        out.write("$line\n".toByteArray(Charsets.UTF_8))
        out.flush()
        val reply = input.readLine() ?: throw IOException("closed by the controller")
        val bytes = reply.toByteArray(Charsets.UTF_8)
        val json = aes.decrypt(bytes, 0, bytes.size) ?: throw IOException("unreadable reply")
        FileUtils.getInstance().showIP("${socket?.inetAddress?.hostAddress}:${socket?.port} -> $json")
        return gson.fromJson(json, type).apply { this.json = json }
    }

    companion object {
        const val SEARCH_WIFI = 3
        const val SETTING_WIFI = 4
        private const val TIMEOUT = 15_000

        private val single by lazy { ProtocolUtils() }

        @JvmStatic
        fun getInstance(): ProtocolUtils = single
    }
}
