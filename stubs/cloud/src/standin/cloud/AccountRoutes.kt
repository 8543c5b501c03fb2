/*
 * Stand-in for the app's cloud: the account service (anonymous login, codes, registration, login,
 * third-party sign-in, password, profile, protocols, account deletion), its language service, the
 * push registration and the user domain, answered from CloudState's accounts, tokens and codes.
 */
package standin.cloud

import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object AccountRoutes {

    /** The protocol documents the app downloads and shows. */
    var termsText = "<html><body><h1>Terms of service</h1><p>Use the app as the law allows.</p></body></html>"
    var privacyText = "<html><body><h1>Privacy policy</h1><p>We keep your e-mail and your homes.</p></body></html>"

    /** Tokens of the anonymous logins made before sign-in. */
    val anonymousTokens = HashSet<String>()
    private val refreshTokens = HashMap<String, Account>()
    /** Uploaded avatars by their address: the upload as sent. */
    val photos = HashMap<String, ByteArray>()
    /** The protocol versions (terms, privacy) each account accepted. */
    private val accepted = HashMap<Account, Pair<String, String>>()
    /** Login log entries: user and time. */
    val loginLog = ArrayList<String>()

    private val languages = listOf(1 to "English" to "en", 2 to "Deutsch" to "de", 3 to "Français" to "fr", 4 to "Español" to "es", 5 to "Italiano" to "it")
    private val regions = listOf("DE" to "Germany", "FR" to "France", "ES" to "Spain", "IT" to "Italy", "GB" to "United Kingdom")

    fun install(cloud: CloudServer) {
        val s = cloud.state

        cloud.route("/account/acc/anonymous_login") { call ->
            if (call.param("devSerial").isEmpty()) throw CloudError(600402, "device serial missing")
            val token = "anon-" + UUID.randomUUID()
            anonymousTokens.add(token)
            JSONObject().put("accessToken", token).put("refreshToken", "").put("customerId", "")
        }
        cloud.route("/account/acc/check_login_name") { call ->
            JSONObject().put("sign", if (s.account(call.param("loginName")) != null) "1" else "0")
        }
        cloud.route("/account/acc/get_mailbox_code") { call ->
            if (call.param("accessToken") !in anonymousTokens) throw CloudError(100027, "not an anonymous token")
            val email = call.param("email")
            val registered = s.account(email) != null
            if (call.param("codeType") == "1" && registered) throw CloudError(600901, "e-mail registered")
            if (call.param("codeType") == "2" && !registered) throw CloudError(600902, "e-mail not registered")
            s.codes[email.lowercase()] = (100000 + (Math.random() * 900000).toInt()).toString()
            JSONObject()
        }
        cloud.route("/account/acc/mailbox_regist") { call ->
            if (call.param("accessToken") !in anonymousTokens) throw CloudError(100027, "not an anonymous token")
            val email = call.param("email")
            if (s.account(email) != null) throw CloudError(601016, "e-mail taken")
            useCode(s, email, call.param("authCode"))
            s.accounts.add(Account(s.nextId(), email, call.param("password")).apply {
                firstName = call.param("firstName")
                lastName = call.param("lastName")
            })
            JSONObject()
        }
        cloud.route("/account/acc/sign_in") { call ->
            val account = s.account(call.param("loginName")) ?: throw CloudError(600902, "This e-mail is not registered")
            if (account.password != call.param("password")) throw CloudError(600904, "Incorrect e-mail or password")
            login(s, account)
        }
        cloud.route("/account/acc/third_sign_in") { call ->
            val id = call.param("thirdPlatformId") + ":" + call.param("thirdUserId")
            login(s, s.accounts.firstOrNull { id in it.thirdIds } ?: throw CloudError(600708, "user does not exist"))
        }
        cloud.route("/account/acc/third_sign_in_bind") { call ->
            val email = call.param("loginName")
            useCode(s, email, call.param("authCode"))
            if (s.account(email) != null) throw CloudError(601016, "e-mail taken")
            val names = call.param("thirdNickName").trim().split(" ", limit = 2)
            val account = Account(s.nextId(), email, "").apply {
                firstName = names[0]
                lastName = names.getOrElse(1) { "" }
                photoUrl = call.param("thirdUserProfile")
                thirdIds.add(call.param("thirdPlatformId") + ":" + call.param("thirdUserId"))
            }
            s.accounts.add(account)
            login(s, account)
        }
        cloud.route("/account/acc/refresh_token") { call ->
            login(s, refreshTokens[call.param("refreshToken")]?.takeIf { it in s.accounts }
                ?: throw CloudError(100026, "refresh token invalid"))
        }
        cloud.route("/account/acc/sign_out") { call ->
            s.tokens.remove(call.param("accessToken"))
            JSONObject()
        }
        cloud.route("/account/acc/reset_password") { call ->
            val account = s.account(call.param("loginName")) ?: throw CloudError(600902, "e-mail not registered")
            useCode(s, account.email, call.param("authCode"))
            account.password = call.param("newPassword")
            JSONObject()
        }
        cloud.route("/account/acc/reset_password_by_old") { call ->
            val account = s.account(call.param("loginName")) ?: throw CloudError(600902, "e-mail not registered")
            if (account.password != call.param("oldPassword")) throw CloudError(600904, "Incorrect password")
            account.password = call.param("newPassword")
            JSONObject()
        }
        cloud.route("/account/acc/delete_account") { call ->
            val account = s.caller(call)
            if (account.password != call.param("password")) throw CloudError(600904, "Incorrect password")
            s.accounts.remove(account)
            s.tokens.values.removeAll { it == account }
            s.homes.forEach { it.members.remove(account.customerId) }
            JSONObject()
        }
        cloud.route("/account/get_user_info_by_email") { call ->
            val account = s.account(call.param("userId")) ?: throw CloudError(600708, "user does not exist")
            JSONObject().put("customerId", account.customerId).put("firstName", account.firstName).put("lastName", account.lastName)
        }

        cloud.route("/account/profile/get_user_profile") { call ->
            val account = s.caller(call)
            // an account without a name has no profile yet
            if (account.firstName.isEmpty() && account.lastName.isEmpty()) JSONObject().put("desc", "no profile")
            else JSONObject().put("desc", "").put("userProfile", profile(account))
        }
        cloud.route("/account/profile/add_user_profile") { call -> updateProfile(s.caller(call), call) }
        cloud.route("/account/profile/update_user_profile") { call -> updateProfile(s.caller(call), call) }
        cloud.route("/account/profile/update_profile_photo") { call ->
            val account = s.caller(call)
            account.photoUrl = CloudServer.host + "/account/photo/" + account.customerId + "-" + s.nextId() + ".jpg"
            photos[account.photoUrl] = call.raw
            JSONObject()
        }
        cloud.route("/account/log/save_login_log") { call ->
            loginLog.add(call.param("userId") + " " + call.param("loginTime"))
            JSONObject()
        }

        cloud.page("/account/protocol/terms.html") { termsText }
        cloud.page("/account/protocol/privacy.html") { privacyText }
        cloud.route("/account/protocol/get_protocol_info") { protocol() }
        cloud.route("/account/protocol/get_user_protocol_info") { call ->
            val versions = s.tokens[call.param("accessToken")]?.let { accepted[it] }
            protocol().put("acceptedTosVersion", versions?.first ?: "").put("acceptedPpVersion", versions?.second ?: "")
        }
        cloud.route("/account/protocol/update_user_protocol") { call ->
            accepted[s.caller(call)] = call.param("tosVersion") to call.param("ppVersion")
            JSONObject()
        }

        cloud.route("/account/language/get_default_language") { call ->
            JSONObject().put("defaultLanguageId", s.caller(call).language.toIntOrNull() ?: 1)
        }
        cloud.route("/account/language/set_default_language") { call ->
            s.caller(call).language = call.param("defaultLanguageId")
            JSONObject()
        }
        cloud.route("/account/language/get_language_list") {
            JSONObject().put("languageList", JSONArray(languages.map { (idName, code) ->
                JSONObject().put("id", idName.first).put("name", idName.second).put("code", code)
            }))
        }
        cloud.route("/account/language/get_region_by_lang") {
            JSONObject().put("regionList", JSONArray(regions.map { JSONObject().put("code", it.first).put("name", it.second) }))
        }

        cloud.route("/dn-svc/get_user_dname") { call ->
            s.caller(call)
            val host = CloudServer.host.substringAfter("://")
            JSONObject().put("svcDname", host).put("pushDname", host).put("region", "eu")
        }
    }

    /** A new access token (and refresh token) for the account, as a login reply. */
    private fun login(s: CloudState, account: Account): JSONObject {
        val token = "token-${account.customerId}-${UUID.randomUUID()}"
        val refresh = "refresh-${account.customerId}-${UUID.randomUUID()}"
        s.tokens[token] = account
        refreshTokens[refresh] = account
        return JSONObject().put("accessToken", token).put("refreshToken", refresh)
            .put("customerId", account.customerId.toString()).put("email", account.email)
    }

    /** Checks and uses up the code last sent to the e-mail; 600903 when it differs. */
    private fun useCode(s: CloudState, email: String, code: String) {
        if (code.isEmpty() || s.codes[email.lowercase()] != code) throw CloudError(600903, "wrong verification code")
        s.codes.remove(email.lowercase())
    }

    private fun protocol(): JSONObject = JSONObject()
        .put("tosUrl", CloudServer.host + "/account/protocol/terms.html")
        .put("ppUrl", CloudServer.host + "/account/protocol/privacy.html")
        .put("tosVersion", "1").put("ppVersion", "1")

    private fun profile(a: Account): JSONObject = JSONObject()
        .put("userId", a.email).put("firstName", a.firstName).put("lastName", a.lastName)
        .put("photoUrl", a.photoUrl).put("language", a.language).put("countryCode", a.countryCode)
        .put("addressType", "BILLING").put("phoneType", "MOBILE")
        .put("addresses", JSONArray().apply { if (a.address.isNotEmpty()) put(JSONObject(a.address)) })
        .put("phoneNumbers", JSONArray().apply {
            if (a.phone.isNotEmpty()) put(JSONObject().put("number", a.phone).put("phoneType", "MOBILE"))
        })
        .put("socialAuthProviders", JSONArray(a.thirdIds.map { it.substringBefore(':') }))

    /** Takes names, language, country, the first address and phone from the body's "userProfile". */
    private fun updateProfile(a: Account, call: Call): JSONObject {
        val p = call.body.optJSONObject("userProfile") ?: throw CloudError(600402, "no profile")
        a.firstName = p.optString("firstName")
        a.lastName = p.optString("lastName")
        a.language = p.optString("language", a.language)
        a.countryCode = p.optString("countryCode")
        a.address = p.optJSONArray("addresses")?.optJSONObject(0)?.toString() ?: ""
        a.phone = p.optJSONArray("phoneNumbers")?.optJSONObject(0)?.optString("number") ?: ""
        return JSONObject().put("desc", "")
    }
}
