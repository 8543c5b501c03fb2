/*
 * Stand-in for the app's cloud gateway (the account, home, device, scene, energy, message and app
 * services behind one host). A small HTTP server on 127.0.0.1 that keeps its state in memory and
 * answers in the SDK's envelope: {"response":{"resultCode":0,...payload},"signatureServer":""}.
 * Started in-process by the tests and by the start command; the app reaches it through the
 * himit.cloud.host setting.
 */
package standin.cloud

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/** A request as the handlers see it: query or JSON body values, by name; raw is the body as sent. */
class Call(val path: String, val query: Map<String, String>, val body: JSONObject, val raw: ByteArray = ByteArray(0)) {
    fun param(name: String): String = query[name] ?: body.optString(name, "")
}

/** A refusal in the SDK's error shape. */
class CloudError(val errorCode: Int, val errorDesc: String = "") : Exception(errorDesc)

object CloudServer {

    private var server: HttpServer? = null
    private val routes = HashMap<String, (Call) -> JSONObject>()
    private val pages = HashMap<String, () -> String>()
    val state = CloudState()

    /** Every request, in order, for tests that check what the app sent (read while requests arrive). */
    val calls = CopyOnWriteArrayList<Call>()

    val host: String get() = "http://127.0.0.1:${server!!.address.port}"

    fun route(path: String, handler: (Call) -> JSONObject) {
        routes[path] = handler
    }

    /** Whether some service already answers this path. */
    fun serves(path: String): Boolean = routes.containsKey(path)
    /** A document served as it is (HTML), outside the envelope. */
    fun page(path: String, text: () -> String) {
        pages[path] = text
    }

    /** Starts once per JVM and points the app at this server; later calls reset the state. */
    @Synchronized
    fun start(): CloudServer {
        if (server == null) {
            Routes.install(this)
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { handle(it) }
                start()
            }
        }
        System.setProperty("himit.cloud.host", host)
        state.reset()
        calls.clear()
        return this
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        pages[path]?.let { page ->
            val bytes = synchronized(state) { page() }.toByteArray()
            ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
            return
        }
        // placeholder images (the scene icons get_default_scene_icon hands out), from resources/standin/cloud
        if (path.endsWith(".png")) javaClass.getResourceAsStream(path.drop(1))?.use { it.readBytes() }?.let { bytes ->
            ex.responseHeaders.add("Content-Type", "image/png")
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
            return
        }
        val query = parse(ex.requestURI.rawQuery)
        val raw = ex.requestBody.readBytes()
        val text = raw.toString(Charsets.UTF_8)
        val body = if (text.trim().startsWith("{")) JSONObject(text) else JSONObject()
        val call = Call(path, query, body, raw)
        synchronized(this) { calls.add(call) }
        val handler = routes[path]
        val response = try {
            if (handler == null) throw CloudError(200002, "no such method: $path")
            synchronized(state) { handler(call) }.apply { put("resultCode", 0); put("errorCode", 0) }
        } catch (e: CloudError) {
            JSONObject().put("resultCode", 1).put("errorCode", e.errorCode).put("errorDesc", e.errorDesc)
        }
        if (!response.has("errorDesc")) response.put("errorDesc", "")
        if (!response.has("msg")) response.put("msg", "")
        val bytes = JSONObject().put("response", response).put("signatureServer", "").toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parse(raw: String?): Map<String, String> =
        raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val i = it.indexOf('=')
            if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
            else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
        } ?: emptyMap()
}
