/*
 * Stand-in for the app's cloud: what the Home tab asks for besides devices and scenes (the home
 * list of the HOME service, the scene service's rotating messages and the weather of the Log
 * service), answered from CloudState.
 */
package standin.cloud

import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The weather the cloud reports for places near (lat, lng). */
class WeatherStation(val city: String, val lat: Double, val lng: Double) {
    var weather = "Sunny"
    var tempCelsius = 20f
    var humidity = "50%"
    var pm25 = "10"
    var wind = "2"
    var ultraviolet = "1"
}

object HomeRoutes {

    fun install(cloud: CloudServer) {
        val s = cloud.state

        // The caller's homes; roleFlag 1 where they are the administrator.
        cloud.route("/himit-lgs/get_home_list") { call ->
            val me = s.caller(call)
            JSONObject().put("homeList", JSONArray(s.homes.filter { me.customerId in it.members }.map {
                JSONObject().put("id", it.id).put("defaultHomeName", it.name).put("homeImageUrl", it.imageUrl)
                    .put("homeDesc", it.desc).put("roleFlag", if (it.members[me.customerId] == true) 1 else 0)
                    .put("memberNum", it.members.size)
            }))
        }

        // Pushes the caller one banner message (MessageType "13") for each enabled timed scene of
        // the home, over the push channel when their app listens; nothing is kept.
        cloud.route("/himit-scene/rotationMsg") { call ->
            val me = s.caller(call)
            val home = s.home(call.param("groupId").toIntOrNull() ?: -1)
            if (me.customerId !in home.members) throw CloudError(300001, "not a member of this home")
            s.scenes.filter { it.homeId == home.id && it.type == "2" && it.status == "1" }.forEach { scene ->
                val text = "${scene.name} runs at ${scene.executionTime}"
                val data = JSONObject().put("type", "13").put("sceneresult", "1").put("homeid", home.id.toString())
                    .put("homename", home.name).put("params", "{}").put("title", scene.name).put("text", text)
                val content = JSONObject().put("title", scene.name).put("text", text).put("data", data.toString())
                val now = System.currentTimeMillis()
                MsgChannel.send(me, JSONObject().put("formatId", MsgRoutes.SELF).put("content", content.toString())
                    .put("startTime", now).put("expireTime", now).put("msgId", s.nextId()).put("msgLevel", 0)
                    .put("msgTypeCode", ""))
            }
            JSONObject()
        }

        // The nearest station's weather.
        cloud.route("/himit-app-svc/weather/get_weather") { call ->
            s.caller(call)
            val lat = call.param("lat").toDoubleOrNull() ?: throw CloudError(600402, "lat")
            val lng = call.param("lng").toDoubleOrNull() ?: throw CloudError(600402, "lng")
            val station = s.weather.minByOrNull { (it.lat - lat) * (it.lat - lat) + (it.lng - lng) * (it.lng - lng) }
                ?: throw CloudError(600402, "no weather for this place")
            JSONObject().put("weather", station.weather).put("city", station.city).put("ultraviolet", station.ultraviolet)
                .put("time", SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date()))
                .put("currentTempCelsius", station.tempCelsius.toDouble()).put("humidity", station.humidity)
                .put("PM2.5", station.pm25).put("wind", station.wind)
        }
    }
}
