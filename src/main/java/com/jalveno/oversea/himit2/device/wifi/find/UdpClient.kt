package com.jalveno.oversea.himit2.device.wifi.find

import android.content.Context
import android.net.wifi.WifiManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress

/**
 * Finds controllers on the local network: send() broadcasts the phone's BCPhoneMsg to the
 * controllers' port 5030 every 20 s, and listen() takes their answers on the port the message names
 * (5010). Both block, so each runs on its own thread.
 */
class UdpClient(
    private val context: Context,
    private val wifiManager: WifiManager,
    private val callBack: FindCallBack
) {

    /**
     * Receives answers until the socket fails; Wi-Fi drops broadcasts unless a multicast lock is
     * held, so one is held meanwhile.
     */
    fun listen() {
        val lock = wifiManager.createMulticastLock("find-device").apply { setReferenceCounted(false) }
        try {
            lock.acquire()
            DatagramSocket(null).use { socket ->
                socket.reuseAddress = true
                socket.bind(InetSocketAddress(PHONE_PORT))
                val buffer = ByteArray(1024)
                while (true) {
                    val packet = DatagramPacket(buffer, buffer.size)
                    socket.receive(packet)
                    val text = String(packet.data, 0, packet.length, Charsets.UTF_8)
                    val reply = try {
                        Gson().fromJson(text, BcWifiMessage::class.java)
                    } catch (e: JsonParseException) {
                        null
                    }
                    if (reply?.wiFiId != null) callBack.onListenSuccess(reply)
                }
            }
        } catch (e: Exception) {
            callBack.onListenError(e)
        } finally {
            lock.release()
        }
    }

    /**
     * Broadcasts the discovery message until sending fails.
     */
    fun send() {
        val broadcaster = UDPBroadcaster(context)
        try {
            broadcaster.open(destPort = DEVICE_PORT)
            val message = BCPhoneMsg().toJson()
            while (true) {
                broadcaster.sendPacket(message.toByteArray(Charsets.UTF_8))
                callBack.onSendSuccess(message)
                Thread.sleep(INTERVAL)
            }
        } catch (e: Exception) {
            callBack.onSendError(e)
        } finally {
            broadcaster.close()
        }
    }

    companion object {
        /** Where the controllers answer, as BCPhoneMsg's Port says. */
        const val PHONE_PORT = 5010
        const val DEVICE_PORT = 5030
        private const val INTERVAL = 20_000L
    }
}
