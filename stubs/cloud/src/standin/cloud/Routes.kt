/*
 * Stand-in for the app's cloud: the endpoints it serves, each answered from CloudState.
 */
package standin.cloud

import org.json.JSONObject

object Routes {

    fun install(cloud: CloudServer) {
        DeviceRoutes.install(cloud)
        ProvisioningRoutes.install(cloud)
        val s = cloud.state
        AccountRoutes.install(cloud)
        MineRoutes.install(cloud)
        cloud.route("/app/get-app-policy-for-himit") { call ->
            val version = call.param("versionCode")
            val forced = when {
                compareVersions(version, s.minVersion) < 0 -> 1
                compareVersions(version, s.latestVersion) < 0 -> 2
                else -> 0
            }
            JSONObject().put("forcedUpdate", forced)
        }
        EnergyRoutes.install(cloud)
        MsgRoutes.install(cloud)
        SceneRoutes.install(cloud)
        RoomRoutes.install(cloud)
        HomeRoutes.install(cloud)
        MembersRoutes.install(cloud)
    }

    /** Compares dotted version names number by number. */
    fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }
}
