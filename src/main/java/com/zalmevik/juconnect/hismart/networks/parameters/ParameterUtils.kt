package com.zalmevik.juconnect.hismart.networks.parameters

import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Builds request parameters: the call's own values plus the common head parameters, as a query
 * map for GET or as a JSON body for POST.
 */
object ParameterUtils {

    private val JSON = MediaType.parse("application/json; charset=utf-8")

    fun <T : Map<String, String>> createParamMap(params: T): Map<String, String> =
        params + CommonParameters.getHeadParameter()

    fun <T : Map<String, String>> createParamBody(params: T): RequestBody =
        RequestBody.create(JSON, JSONObject(createParamMap(params)).toString())

    fun createParamBodySpec(): RequestBody = createParamBody(emptyMap())

    /**
     * spec values (JSONObject, JSONArray or plain values) and arraySpec values are put into the
     * body as they are, so they nest as JSON.
     */
    fun <T : Map<String, Any>> createParamBodySpec(
        params: T? = null,
        spec: Map<String, Any>? = null,
        arraySpec: Map<String, Any>? = null
    ): RequestBody {
        val json = JSONObject()
        for (values in listOf(params ?: emptyMap(), CommonParameters.getHeadParameter(), spec ?: emptyMap(), arraySpec ?: emptyMap())) {
            for ((key, value) in values) json.put(key, value)
        }
        return RequestBody.create(JSON, json.toString())
    }
}
