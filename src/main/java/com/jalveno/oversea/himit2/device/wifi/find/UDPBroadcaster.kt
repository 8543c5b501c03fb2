/*
 * Sends and receives UDP broadcasts over one DatagramSocket, taking the broadcast address from a
 * system property, the hotspot state or the Wi-Fi DHCP lease. open must run first: it records the
 * destination port and creates the socket that both sendPacket and recvPacket use. Each send
 * recomputes the address through getBroadcastAddress, so a network change between sends is picked
 * up. getBroadcast is a separate lookup that scans network interfaces instead of asking
 * WifiManager.
 */
package com.jalveno.oversea.himit2.device.wifi.find

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Environment

import com.jalveno.oversea.himit2.device.wifi.connect.FileUtils
import com.jalveno.oversea.himit2.device.wifi.test.LogUtils

import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException

class UDPBroadcaster internal constructor(var mContext: Context) {
    private var mSocket: DatagramSocket? = null
    private val TAG = UDPBroadcaster::class.java.getSimpleName()
    /**
     * -1 means no destination port, and sendPacket refuses to send until open supplies a real one.
     */
    private var mDestPort = -1

    private val ROOT_PATH: String = Environment.getExternalStorageDirectory().path
    /**
     * Calling open again replaces the socket, closing the old one first, so only one socket is
     * held at a time. A localPort of -1 binds to any free port; a fixed port lets peers reply to a
     * known port.
     */
    fun open(localPort: Int = -1, destPort: Int = -1): Boolean {
        mDestPort = destPort
        close()
        if (localPort == -1)
            mSocket = DatagramSocket()
        else
            mSocket = DatagramSocket(localPort)
        // Without SO_BROADCAST, sending to a broadcast address fails with an exception.
        mSocket?.broadcast = true
        mSocket?.reuseAddress = true;
        return true
    }

    fun close(): Boolean {
        // A second close is harmless; mSocket keeps the closed instance until open replaces it.
        if (mSocket != null && !mSocket!!.isClosed) {
            (mSocket as DatagramSocket).close()
        }
        return true
    }

    @Throws(IOException::class)
    fun sendPacket(buffer: ByteArray): Boolean {
        // Throws IllegalArgumentException, not IOException, when open was given no destPort.
        if (mDestPort == -1) {
            throw IllegalArgumentException("没有设置发送端口")
        }
        val address = getBroadcastAddress(mContext)
        FileUtils.getInstance().showIP("广播ip" +address+ "端口5030")
        val packet = DatagramPacket(buffer, buffer.size)
        packet.address = address
        packet.port = mDestPort
        mSocket?.send(packet)

        return true
    }

    @Throws(IOException::class)
    fun recvPacket(buffer: ByteArray): Int {
        val packet = DatagramPacket(buffer, buffer.size)
        mSocket?.receive(packet)
        return packet.length
    }

    companion object {

        /**
         * Setting (a system property): the broadcast address to use instead of the hotspot's, the
         * DHCP one or the limited one; runs point it at the machine the controllers are on.
         */
        const val BROADCAST_HOST = "himit.broadcast.host"

        @Throws(UnknownHostException::class)
        fun getBroadcastAddress(context: Context): InetAddress {
            // Any non-null property value is resolved as a host name or literal address and
            // returned without checking the Wi-Fi state.
            System.getProperty(BROADCAST_HOST)?.let { return InetAddress.getByName(it) }
            // Hotspot mode uses a fixed address; otherwise the subnet broadcast is derived from
            // the DHCP lease.
            return if (isWifiApEnabled(context)) {
                // 热点模式
                InetAddress.getByName("192.168.43.255")
            } else {
                // 非热点模式，根据DHCP信息计算广播地址
                val wm = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val dhcp = wm.dhcpInfo
                if (dhcp != null) {
                    // 组装广播地址
                    val temp = dhcp.ipAddress and dhcp.netmask
                    val broadcast = temp or dhcp.netmask.inv()
                    val quads = ByteArray(4)
                    for (index in 0..3) {
                        // DhcpInfo stores the first octet in the lowest byte, so index 0 takes
                        // bits 0-7 and the bytes come out in address order; shr binds before and,
                        // so each step is (broadcast shr 8*index) and 0xFF.
                        quads[index] = (broadcast shr index * 8 and 0xFF).toByte()
                    }
                    InetAddress.getByAddress(quads)
                } else {
                    // With no DHCP info, falls back to the limited broadcast address, which stays
                    // on the local link.
                    InetAddress.getByName("255.255.255.255")
                }
            }

        }

        /**
         * 检测Wifi热点是否开启
         */
        private fun isWifiApEnabled(context: Context): Boolean {
            try {
                val manager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val method = manager.javaClass.getMethod("isWifiApEnabled")
                // WifiManager has no public isWifiApEnabled, so it is called by reflection. The
                // three caught failures give false, which sends the caller down the DHCP path;
                // other exceptions propagate.
                return method.invoke(manager) as Boolean
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }

            return false
        }

        private fun getWifiBroadcastIP(context: Context): ByteArray {
            val wifi = context.applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            val dhcpInfo = wifi.dhcpInfo
            val broadcast = dhcpInfo.netmask.inv() or dhcpInfo.ipAddress
            return byteArrayOf(
                (broadcast and 0xFF).toByte(),
                (broadcast shr 8 and 0xFF).toByte(),
                (broadcast shr 16 and 0xFF).toByte(),
                (broadcast shr 24 and 0xFF).toByte()
            )
        }

        /*
     * Returns the broadcast address of the last non-loopback interface
     * that has one, or null if there is none.
     */
        @Throws(SocketException::class, UnknownHostException::class)
        fun getBroadcast(): InetAddress? {
            // Sets the property for the whole JVM process, not just for this call.
            System.setProperty("java.net.preferIPv4Stack", "true")
            var hostname: String? = null
            val niEnum = NetworkInterface.getNetworkInterfaces()
            while (niEnum.hasMoreElements()) {
                val ni = niEnum.nextElement()
                // IPv6 addresses report a null broadcast and are skipped by the check below.
                if (!ni.isLoopback) {
                    for (interfaceAddress in ni.interfaceAddresses) {
                        val broadcast = interfaceAddress.broadcast
                        if (broadcast != null) {
                            // Later matches overwrite earlier ones, so the last interface found
                            // wins; substring(1) drops the first character, expecting the
                            // "/address" form of InetAddress.toString.
                            hostname = broadcast.toString().substring(1)
                        }
                    }
                }
            }
            LogUtils.debug("hostname", hostname)
            // Null when no non-loopback interface offered a broadcast address.
            return if (hostname != null) InetAddress.getByName(hostname) else null
        }
    }
}
