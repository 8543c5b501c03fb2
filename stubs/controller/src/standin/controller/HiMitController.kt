/*
 * Stand-in for a Hi-Mit controller, the Wi-Fi gateway of the air conditioners, as the app meets it
 * while provisioning it. On 127.0.0.1 it serves:
 *  - its soft access point's TCP service on port 5020: one AES-encrypted JSON line per message
 *    (the key, IV and commands of device/wifi/connect/ProtocolUtils): Hcmd 3 lists the networks it
 *    sees, Hcmd 4 takes the router's SSID, password and ticket and answers with its identity;
 *  - its discovery answer on UDP port 5030: to the phone's BCPhoneMsg it answers its Wi-Fi id at
 *    the message's Port.
 * Given the right password for a network it sees, it joins it and reports the ticket to the cloud
 * (the himit.cloud.host setting), so that the app's get_wifi_config poll succeeds.
 * Started in-process by the tests and the start command; start() also points the app's broadcast
 * setting (himit.broadcast.host) here. The phone reaches the TCP service at its Wi-Fi's DHCP
 * gateway, which runs set to 127.0.0.1.
 */
package standin.controller

import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object HiMitController {

    const val HOST = "127.0.0.1"
    const val SOFT_AP_PORT = 5020
    const val DISCOVERY_PORT = 5030
    private const val ANSWER_DELAY = 300L

    /** A network the controller sees from where it hangs, and the password that joins it. */
    class Network(val ssid: String, val bssid: String, val password: String, val rssi: Int = -45)

    @Volatile
    var wifiId = "HMT000001"
    @Volatile
    var devType = "1"
    val networks = CopyOnWriteArrayList<Network>()
    /** The network it is on, once set up. */
    @Volatile
    var joined: Network? = null
    /** Every command it received, decrypted, in order. */
    val commands = CopyOnWriteArrayList<JSONObject>()

    private var started = false

    /** Starts the two services once per JVM; later calls reset the controller to factory state. */
    @Synchronized
    fun start(): HiMitController {
        if (!started) {
            started = true
            val server = ServerSocket()
            server.reuseAddress = true
            server.bind(InetSocketAddress(HOST, SOFT_AP_PORT))
            daemon { while (true) server.accept().let { s -> daemon { serve(s) } } }
            val udp = DatagramSocket(null)
            udp.reuseAddress = true
            udp.bind(InetSocketAddress(HOST, DISCOVERY_PORT))
            daemon { discovery(udp) }
        }
        System.setProperty("himit.broadcast.host", HOST)
        wifiId = "HMT000001"
        devType = "1"
        networks.clear()
        commands.clear()
        joined = null
        return this
    }

    private fun daemon(body: () -> Unit) = Thread { body() }.apply { isDaemon = true }.start()

    /** One phone connection: a reply line for each command line, until the phone closes it. */
    private fun serve(socket: Socket) = socket.use {
        val input = BufferedReader(InputStreamReader(it.getInputStream(), Charsets.UTF_8))
        val out = it.getOutputStream()
        while (true) {
            val line = input.readLine() ?: break
            val command = JSONObject(decrypt(line))
            commands.add(command)
            out.write((encrypt(answer(command).toString()) + "\n").toByteArray(Charsets.UTF_8))
            out.flush()
        }
    }

    private fun answer(command: JSONObject): JSONObject {
        val reply = JSONObject().put("Hcmd", command.optInt("Hcmd")).put("SEQ", command.optInt("SEQ"))
        when (command.optInt("Hcmd")) {
            3 -> reply.put("Err", 0).put("WiFiArr", JSONArray(networks.map {
                JSONObject().put("SSID", it.ssid).put("BSSID", it.bssid).put("RSSI", it.rssi)
            }))
            4 -> {
                reply.put("Err", 0).put("DevInfo", JSONObject().put("WifiId", wifiId).put("DevType", devType))
                val network = networks.firstOrNull { it.ssid == command.optString("SSID") }
                val ticket = command.optString("Ticket")
                // It leaves its access point for the router, then tells the cloud.
                if (network != null && network.password == command.optString("PWD")) daemon {
                    joined = network
                    report(ticket)
                }
            }
            else -> reply.put("Err", 1).put("ExtData", "unknown command")
        }
        return reply
    }

    private fun report(ticket: String) {
        val host = System.getProperty("himit.cloud.host") ?: return
        val connection = URL("$host/himit-dms/device/report_wifi_config").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            it.write(JSONObject().put("wifiId", wifiId).put("ticket", ticket).toString().toByteArray(Charsets.UTF_8))
        }
        connection.inputStream.use { it.readBytes() }
    }

    /** Answers each discovery message at the port it names, on the sender's address. */
    private fun discovery(socket: DatagramSocket) {
        val buffer = ByteArray(1024)
        while (true) {
            val packet = DatagramPacket(buffer, buffer.size)
            socket.receive(packet)
            val message = try {
                JSONObject(String(packet.data, 0, packet.length, Charsets.UTF_8))
            } catch (e: Exception) {
                continue
            }
            if (message.optInt("Hcmd") != 2) continue
            val answer = JSONObject().put("Hcmd", 2).put("SEQ", message.optInt("SEQ")).put("WiFiId", wifiId)
                .put("DevData", JSONObject().put("DevId", wifiId).put("DevType", devType.toIntOrNull() ?: 1)
                    .put("ConnPort", SOFT_AP_PORT)).toString().toByteArray(Charsets.UTF_8)
            val to = packet.socketAddress as InetSocketAddress
            // Answers arrive a moment later, as over Wi-Fi.
            daemon {
                Thread.sleep(ANSWER_DELAY)
                socket.send(DatagramPacket(answer, answer.size, InetSocketAddress(to.address, message.optInt("Port"))))
            }
        }
    }

    private val keySpec = SecretKeySpec("HiMitSoftApKey16".toByteArray(Charsets.UTF_8), "AES")
    private val ivSpec = IvParameterSpec("HiMitSoftApIv016".toByteArray(Charsets.UTF_8))

    private fun encrypt(text: String): String = Base64.getEncoder().encodeToString(
        Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, keySpec, ivSpec) }
            .doFinal(text.toByteArray(Charsets.UTF_8)))

    private fun decrypt(line: String): String = String(
        Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.DECRYPT_MODE, keySpec, ivSpec) }
            .doFinal(Base64.getDecoder().decode(line.trim())), Charsets.UTF_8)
}
