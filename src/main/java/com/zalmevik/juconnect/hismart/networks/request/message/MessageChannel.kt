package com.zalmevik.juconnect.hismart.networks.request.message

import com.google.gson.Gson
import com.zalmevik.juconnect.hismart.networks.request.HiMsgResponse
import com.zalmevik.juconnect.hismart.networks.request.message.model.PushChannel
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.Socket
import java.net.SocketTimeoutException

/**
 * The push channel: a TCP connection to pushServerIp:pushServerPort carrying one JSON object per
 * line. After connecting it sends one PushChannel line for each channel the cloud named, and a
 * {"heartbeat": seconds} line whenever hbInterval seconds pass without a message. Every other line
 * it reads is one message in the Msg shape, handed to [onLine] on the channel's thread. A lost
 * connection is tried again after hbInterval seconds, until hbFailTimes tries in a row fail.
 */
internal class MessageChannel(
    private val response: HiMsgResponse,
    private val onLine: (String) -> Unit
) {

    @Volatile
    private var closed = false
    @Volatile
    private var socket: Socket? = null

    private val intervalMs = (response.hbInterval?.toLong() ?: 30L).coerceAtLeast(1) * 1000
    private val maxFailures = response.hbFailTimes?.toInt() ?: 3

    fun start() {
        if (response.pushServerIp.isNullOrEmpty()) return
        Thread({ run() }, "himit-push-channel").apply { isDaemon = true }.start()
    }

    fun close() {
        closed = true
        try {
            socket?.close()
        } catch (e: IOException) {
        }
    }

    private fun run() {
        var failures = 0
        while (!closed && failures < maxFailures) {
            try {
                Socket(response.pushServerIp, response.pushServerPort.toInt()).use { s ->
                    socket = s
                    if (closed) return
                    failures = 0
                    listen(s)
                }
            } catch (e: Exception) {
                LoggerUtil.e("push channel: ${e.message}")
            }
            if (closed) return
            failures++
            Thread.sleep(intervalMs)
        }
    }

    private fun listen(s: Socket) {
        val out = PrintWriter(OutputStreamWriter(s.getOutputStream(), Charsets.UTF_8), true)
        val gson = Gson()
        response.pushChannels.orEmpty().forEach { channel ->
            channel["pushChannel"]?.let { out.println(gson.toJson(PushChannel(it))) }
        }
        s.soTimeout = intervalMs.toInt()
        val reader = BufferedReader(InputStreamReader(s.getInputStream(), Charsets.UTF_8))
        while (!closed) {
            val line = try {
                reader.readLine() ?: return
            } catch (e: SocketTimeoutException) {
                out.println("{\"heartbeat\":${System.currentTimeMillis() / 1000}}")
                if (out.checkError()) return
                continue
            }
            if (line.isNotBlank()) onLine(line)
        }
    }
}
