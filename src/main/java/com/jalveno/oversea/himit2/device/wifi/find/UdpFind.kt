/*
 * Discovers peers over UDP: listen blocks on port 5010 and logs each received datagram as text,
 * while send broadcasts a JSON message from BCPhoneMsg to port 5030 every 20 seconds. The two
 * loops run until their socket fails or is closed, so each is meant for its own thread. Each
 * socket is kept in a field so that closeListen and cloesSend can close it from another thread,
 * which ends the blocking call with a SocketException.
 */
package com.jalveno.oversea.himit2.device.wifi.find

import android.util.Log

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException
import java.net.UnknownHostException

class UdpFind {

    private var sendDs:DatagramSocket?=null
    private var listenDs:DatagramSocket?=null




    fun listen() {

        try {
            // Binding the fixed port fails with a SocketException if the port is already bound,
            // and that is caught below.
            val ds = DatagramSocket(5010)
            listenDs = ds

            val buf = ByteArray(1024)

            // The buffer is reused for every packet, so only the first len bytes of each datagram
            // are read.
            while (true){
                val dp = DatagramPacket(buf, 1024)
                ds.receive(dp)
                val len = dp.length
                Log.i("UdpFind  receive",String(buf,0,len))
            }


        } catch (e: UnknownHostException) {
            e.printStackTrace()
            closeListen()
        } catch (e: SocketException) {
            e.printStackTrace()
            closeListen()
        } catch (e: IOException) {
            e.printStackTrace()
            closeListen()
        }

    }



    @Throws(InterruptedException::class, SocketException::class, UnknownHostException::class)
    fun send(){
        // The host comes from the system property named by UDPBroadcaster.BROADCAST_HOST, or else
        // the fixed fallback address; a bad host throws UnknownHostException out of send before
        // any socket opens.
        val ia= InetAddress.getByName(System.getProperty(UDPBroadcaster.BROADCAST_HOST) ?: "192.168.43.255")//广播地址
        val ds = DatagramSocket()
        sendDs = ds

        val str= BCPhoneMsg().toJson()
        val dp = DatagramPacket(str.toByteArray(), str.toByteArray().size, ia, 5030)

        val st="\n"
        val buf = st.toByteArray()
        val bytes=ByteArray(buf.size+str.toByteArray().size)
        System.arraycopy(str.toByteArray(),0,bytes,0,str.toByteArray().size)
        System.arraycopy(buf,0,bytes,str.toByteArray().size,buf.size)

        val dp3:DatagramPacket=DatagramPacket(bytes,bytes.size,ia,5030)

        while(true){
            try {
                ds.send(dp)
                Log.i("UdpFind send",str)

                // Rebroadcasts the same message every 20 seconds. An interrupt during sleep closes
                // the socket and leaves send through its @Throws clause.
                Thread.sleep(20000)
            } catch (e: InterruptedException) {
                cloesSend()
                throw e
            } catch (e: UnknownHostException) {
                e.printStackTrace()
                cloesSend()
                return
            } catch (e: SocketException) {
                e.printStackTrace()
                cloesSend()
                return
            } catch (e: IOException) {
                e.printStackTrace()
                cloesSend()
                return
            }


        }

    }

    /**
     * This does nothing if send never ran, and closing an already closed DatagramSocket has no
     * effect.
     */
    fun cloesSend(){
        if (sendDs!=null){
            sendDs!!.close()
        }
    }

    fun closeListen(){
        if (listenDs!=null){
            listenDs!!.close()
        }
    }
}
