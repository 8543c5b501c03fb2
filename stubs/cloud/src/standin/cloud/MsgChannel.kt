/*
 * Stand-in for the cloud's push channel: a TCP server on 127.0.0.1 speaking the app's channel
 * protocol, one JSON object per line. A client names the channels it listens to with
 * {"pushChannel":"member-<customerId>"} lines and sends {"heartbeat":...} lines, which need no
 * answer; the server writes each message as one line in the Msg shape.
 */
package standin.cloud

import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList

object MsgChannel {

    private class Client(val socket: Socket) {
        val out = PrintWriter(OutputStreamWriter(socket.getOutputStream(), Charsets.UTF_8), true)
        /** The accounts whose channels this client listens to. */
        val accounts = CopyOnWriteArrayList<Account>()
    }

    private var server: ServerSocket? = null
    private val clients = CopyOnWriteArrayList<Client>()
    private lateinit var state: CloudState

    val port: Int get() = server!!.localPort

    fun channelOf(account: Account) = "member-${account.customerId}"

    /** Starts listening once per JVM. */
    @Synchronized
    fun start(state: CloudState) {
        if (server != null) return
        this.state = state
        val socket = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
        server = socket
        Thread({
            while (true) {
                val client = Client(socket.accept())
                clients.add(client)
                Thread({ serve(client) }, "cloud-push-client").apply { isDaemon = true }.start()
            }
        }, "cloud-push-channel").apply { isDaemon = true }.start()
    }

    private fun serve(client: Client) {
        try {
            val reader = BufferedReader(InputStreamReader(client.socket.getInputStream(), Charsets.UTF_8))
            while (true) {
                val line = reader.readLine() ?: break
                val channel = JSONObject(line).optString("pushChannel", "")
                if (channel.isEmpty()) continue
                synchronized(state) { state.accounts.firstOrNull { channelOf(it) == channel } }?.let { client.accounts.add(it) }
            }
        } catch (e: Exception) {
        } finally {
            clients.remove(client)
            client.socket.close()
        }
    }

    /** Whether some client listens to the channel of [account]. */
    fun connected(account: Account) = clients.any { c -> c.accounts.any { it === account } }

    /** Writes [msg] to every client listening to [account]; false when none does. */
    fun send(account: Account, msg: JSONObject): Boolean {
        var sent = false
        for (client in clients) {
            if (client.accounts.none { it === account }) continue
            client.out.println(msg.toString())
            sent = sent || !client.out.checkError()
        }
        return sent
    }
}
