/*
 * Stand-in for the app's cloud: the after-sales service (service provider contact, manuals, common
 * questions, filing repair requests), the product guide and the app log service, answered from
 * CloudState.mine and the shared entities.
 */
package standin.cloud

import org.json.JSONArray
import org.json.JSONObject

/** The service provider's contact for one home. */
class Provider(val id: Int, val homeId: Int, var phone: String, var email: String, var modifiedBy: Int)

/** A product guide category (level 1 = top). */
class GuideCategory(val id: Int, val name: String, val level: Int = 1)

/** A product guide: a document (fileUrl) under a category, found by its title or keyword. */
class GuideDoc(val id: Int, val categoryId: Int, val title: String, val keyWorld: String, val fileUrl: String)

/** A common question in one language (languageId as the app sends it) and category. */
class Question(val id: Int, val category: String, val languageId: String, val title: String, val reply: String)

/** A log file an app sent, with the account that sent it. */
class UploadedLog(val id: Int, val customerId: Int, val fileName: String, val content: String, val time: Long)

/** The after-sales, guide and log data the cloud keeps. */
class MineState {
    val providers = ArrayList<Provider>()
    val categories = ArrayList<GuideCategory>()
    val guides = ArrayList<GuideDoc>()
    val questions = ArrayList<Question>()
    /** Manual PDFs by type: "1" product model, "2" repair content. */
    val manuals = LinkedHashMap<String, String>()
    val logs = ArrayList<UploadedLog>()

    fun reset() {
        for (list in listOf(providers, categories, guides, questions, logs)) list.clear()
        manuals.clear()
    }
}

object MineRoutes {

    fun install(cloud: CloudServer) {
        val s = cloud.state
        val m = s.mine

        // After-sales contact: any member reads it, only the home's administrator changes it.
        cloud.route("/himit-app-svc/aftersale/get_provider_info") { call ->
            val home = memberHome(s, call)
            val p = m.providers.firstOrNull { it.homeId == home.id } ?: return@route JSONObject()
            JSONObject().put(
                "serviceProviderEntities", JSONObject()
                    .put("serviceProviderId", p.id).put("customerId", p.modifiedBy.toString())
                    .put("platformId", 0).put("phone", p.phone).put("email", p.email)
            )
        }
        cloud.route("/himit-app-svc/aftersale/save_provider_info") { call ->
            val home = memberHome(s, call)
            val account = s.caller(call)
            if (home.members[account.customerId] != true) throw CloudError(300001, "only the administrator")
            val phone = call.param("phone")
            val email = call.param("email")
            if (phone.isBlank() && email.isBlank()) throw CloudError(600402, "phone or email required")
            val p = m.providers.firstOrNull { it.homeId == home.id }
                ?: Provider(s.nextId(), home.id, "", "", account.customerId).also { m.providers.add(it) }
            p.phone = phone
            p.email = email
            p.modifiedBy = account.customerId
            JSONObject()
        }

        // Manuals and common questions.
        cloud.route("/himit-app-svc/aftersale/manual") { call ->
            s.caller(call)
            val url = m.manuals[call.param("type")]
            val result = JSONArray()
            if (url != null) result.put(JSONObject().put("type", call.param("type")).put("fileUrl", url))
            JSONObject().put("result", result)
        }
        cloud.route("/himit-app-svc/question/app_common_question_get") { call ->
            s.caller(call)
            val found = m.questions.filter { it.category == call.param("category") && it.languageId == call.param("languageId") }
            val list = JSONArray()
            found.forEach {
                list.put(
                    JSONObject().put("id", it.id).put("title", it.title).put("reply", it.reply)
                        .put("category", it.category).put("languageId", it.languageId.toIntOrNull() ?: 0)
                        .put("creator", "").put("createDate", "").put("updater", "").put("updateDate", "")
                        .put("delFlag", 0).put("level", "").put("deptId", 0)
                )
            }
            JSONObject().put("recordCount", found.size).put("pageCount", 1).put("commonQuesttionData", list)
        }

        // Product guide: categories; guides of a category or matching a keyword.
        cloud.route("/himit-app-svc/productguide/classification") { call ->
            s.caller(call)
            val list = JSONArray()
            m.categories.forEach { list.put(JSONObject().put("id", it.id).put("name", it.name).put("level", it.level)) }
            JSONObject().put("total", m.categories.size).put("data", JSONObject().put("list", list))
        }
        cloud.route("/himit-app-svc/productguide/guide") { call ->
            s.caller(call)
            val category = call.param("classificationId").toIntOrNull()
            val word = call.param("keyWorld").trim()
            val found = m.guides.filter {
                (category == null || it.categoryId == category) &&
                    (word.isEmpty() || it.title.contains(word, true) || it.keyWorld.contains(word, true))
            }
            val list = JSONArray()
            found.forEach {
                list.put(JSONObject().put("id", it.id).put("title", it.title).put("keyWorld", it.keyWorld).put("fileUrl", it.fileUrl))
            }
            JSONObject().put("total", found.size).put("data", JSONObject().put("list", list))
        }

        // A repair request: a member's goes to the home's administrators as a repair message
        // (MsgRoutes); an administrator's comes with the work sheet.
        cloud.route("/himit-app-svc/aftersale/app_deviceFault_admin_save") { call ->
            val home = memberHome(s, call)
            val account = s.caller(call)
            val device = s.devices.firstOrNull {
                it.homeId == home.id && it.wifiId == call.param("wifiId") && it.deviceId == call.param("deviceId")
            } ?: throw CloudError(300001, "no such device in the home")
            val content = call.param("repairContent")
            if (content.isBlank()) throw CloudError(600402, "repairContent required")
            val repair = if (home.members[account.customerId] == true) {
                Repair(s.nextId(), home.id, account.customerId, device.nickName, content, call.param("userName"))
                    .also { s.repairs.add(it) }
            } else {
                MsgRoutes.repairRequest(account, home, device.nickName, content)
            }
            for (key in listOf("wifiId", "deviceId", "floorId", "roomId", "countryArea", "address", "email", "countryCode", "phone", "productModel", "serialNumber")) {
                repair.contact[key] = call.param(key)
            }
            JSONObject()
        }

        // App logs (upload, as multipart with the common parameters as parts).
        cloud.route("/himit-app-svc/logs/app_log_up") { call ->
            val parts = multipart(call.raw)
            val account = s.tokens[parts["accessToken"]?.second] ?: throw CloudError(100026, "token invalid")
            val file = parts["logFile"] ?: throw CloudError(600402, "logFile required")
            if (file.second.isEmpty()) throw CloudError(600402, "empty log file")
            m.logs.add(UploadedLog(s.nextId(), account.customerId, file.first, file.second, System.currentTimeMillis()))
            JSONObject()
        }
        cloud.route("/himit-app-svc/logs/app_log_get") { call ->
            s.caller(call)
            val user = call.param("userName")
            val found = m.logs.filter { log ->
                user.isEmpty() || s.accounts.firstOrNull { it.customerId == log.customerId }?.email == user
            }
            val size = call.param("pageSize").toIntOrNull() ?: 10
            val page = call.param("currentPage").toIntOrNull() ?: 1
            val list = JSONArray()
            found.drop((page - 1).coerceAtLeast(0) * size).take(size).forEach { log ->
                list.put(
                    JSONObject().put("id", log.id).put("fileName", log.fileName).put("createTime", log.time.toString())
                        .put("userName", s.accounts.firstOrNull { it.customerId == log.customerId }?.email ?: "")
                )
            }
            JSONObject().put("total", found.size).put("logDAta", list)
        }
    }

    /** The home named by the call's homeId, of which the caller is a member; 300001 otherwise. */
    private fun memberHome(s: CloudState, call: Call): Home {
        val account = s.caller(call)
        val home = s.home(call.param("homeId").toIntOrNull() ?: -1)
        if (!home.members.containsKey(account.customerId)) throw CloudError(300001, "not a member of the home")
        return home
    }

    /**
     * The parts of a multipart/form-data body by name: the file name (empty for a text part) and the
     * content, read byte for byte as ISO-8859-1.
     */
    fun multipart(raw: ByteArray): Map<String, Pair<String, String>> {
        val text = String(raw, Charsets.ISO_8859_1)
        val boundary = text.substringBefore("\r\n").trim()
        if (!boundary.startsWith("--")) return emptyMap()
        val parts = HashMap<String, Pair<String, String>>()
        for (part in text.split(boundary)) {
            val head = part.substringBefore("\r\n\r\n", "")
            if (head.isEmpty()) continue
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: ""
            parts[name] = fileName to part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        }
        return parts
    }
}
