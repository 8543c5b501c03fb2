/*
 * Implements the account cloud calls by building a JSON body or query map, sending it through one
 * of two Retrofit proxies of AccountApi, and delivering the outcome on the main thread. Most calls
 * use accountApi, whose converters come from RetrofitUtils; sendVerificationCode and register use
 * textApi, which receives the body as raw text and parses the response object itself. Replies
 * reach callers in three shapes: the reply extensions turn a reply into onSuccess or onFailure
 * with a FailureBean, the io extension passes the value or error straight through, and the profile
 * and download calls use their own consumer classes. The gateway host is fixed when the instance
 * is built.
 */
package com.zalmevik.juconnect.hismart.networks.request.account

import com.google.gson.Gson
import com.zalmevik.juconnect.hismart.HiSmartCallback
import com.zalmevik.juconnect.hismart.model.FailureBean
import com.zalmevik.juconnect.hismart.model.JHLAgreementData
import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.AccountParameters
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.HiResponse
import com.zalmevik.juconnect.hismart.networks.request.HiResult
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile
import com.zalmevik.juconnect.hismart.networks.request.device.model.ClientLoginInfo
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.File
import java.lang.reflect.Type

/**
 * 账号网络请求的service接口实现. Requests run on the io scheduler and every callback on the Android
 * main thread. Calls that name a token send it as the accessToken; the others send the stored one.
 */
class AccountServiceImpl : AccountService {

    /**
     * Resolved once at construction, so a later change to HiNetWorks.serviceType or the CLOUD_HOST
     * property does not reach this instance; getHostUrl always appends a slash, which Retrofit
     * requires at the end of a base URL.
     */
    private val host = HiNetWorks.instance.getHostUrl(CloudService.ACCOUNT)

    /**
     * Shares the host with textApi and yields the Flowable replies that reply and io subscribe to.
     */
    private val accountApi = RetrofitUtils.getRetrofit(host).create(AccountApi::class.java)

    /**
     * register and getAuthCode reply typed as String, so they go through a Retrofit that hands the
     * body on as text.
     */
    private val textApi = Retrofit.Builder().baseUrl(host)
        .addConverterFactory(TextConverterFactory)
        .build().create(AccountApi::class.java)

    /**
     * Used only by profileBody to turn a UserProfile into JSON.
     */
    private val gson = Gson()

    /**
     * The whole ClientLoginInfo goes to onSuccess; { it } is the identity mapping the reply helper
     * needs.
     */
    override fun anonymousLogin(devSerial: String, callback: HiSmartCallback<ClientLoginInfo>.() -> Unit): Disposable =
        accountApi.anonymousLogin(ParameterUtils.createParamBody(mapOf("devSerial" to devSerial)))
            .reply(HiSmartCallback.create(callback)) { it }

    /**
     * Unlike the other HiSmartCallback calls, callback takes the callback object as a parameter
     * rather than as receiver, so also applies it to a fresh HiSmartCallback before the request
     * starts. body() adds the head parameters after the call's own values, so on a duplicate key
     * the head value wins.
     */
    override fun sendVerificationCode(
        token: String, email: String, codeType: String,
        callback: (HiSmartCallback<Boolean>) -> Unit
    ): Disposable = textApi.getAuthCode(body(token, mapOf("email" to email, "codeType" to codeType)))
        .reply(HiSmartCallback<Boolean>().also(callback))

    /**
     * onSuccess gets only the sign field of the reply, not the whole response.
     */
    override fun checkLoginNameSign(loginName: String, token: String, callback: HiSmartCallback<String>.() -> Unit): Disposable =
        accountApi.checkLoginName(body(token, mapOf("loginName" to loginName)))
            .reply(HiSmartCallback.create(callback)) { it.sign }

    /**
     * Goes through textApi, so success is judged from the parsed response object and onSuccess
     * always receives true.
     */
    override fun register(
        token: String, email: String, authCode: String, password: String,
        firstName: String, lastName: String, callback: HiSmartCallback<Boolean>.() -> Unit
    ): Disposable = textApi.register(
        body(
            token, mapOf(
                "email" to email, "authCode" to authCode, "password" to password,
                "firstName" to firstName, "lastName" to lastName
            )
        )
    ).reply(HiSmartCallback.create(callback))

    override fun signIn(
        loginName: String, password: String, jhkDeviceId: String,
        callback: HiSmartCallback<ClientLoginInfo>.() -> Unit
    ): Disposable = accountApi.signIn(
        ParameterUtils.createParamBody(
            mapOf("loginName" to loginName, "password" to password, "jhkDeviceId" to jhkDeviceId)
        )
    ).reply(HiSmartCallback.create(callback)) { it }

    /**
     * A server refusal reaches onFailure with its resultCode, errorCode and errorDesc, so callers
     * can tell an unbound third-party user from a transport error, which arrives with
     * FailureBean's default resultCode of -1.
     */
    override fun thirdSignIn(
        thirdPlatformId: String, thirdLoginType: String, thirdToken: String, thirdUserId: String,
        thirdNickName: String, thirdUserProfile: String, thirdCallBackParams: String, jhkDeviceId: String,
        callback: HiSmartCallback<ClientLoginInfo>.() -> Unit
    ): Disposable = accountApi.thirdSignIn(
        ParameterUtils.createParamBody(
            mapOf(
                "thirdPlatformId" to thirdPlatformId, "thirdLoginType" to thirdLoginType,
                "thirdToken" to thirdToken, "thirdUserId" to thirdUserId, "thirdNickName" to thirdNickName,
                "thirdUserProfile" to thirdUserProfile, "thirdCallBackParams" to thirdCallBackParams,
                "jhkDeviceId" to jhkDeviceId
            )
        )
    ).reply(HiSmartCallback.create(callback)) { it }

    /**
     * Also carries the e-mail code and the accepted protocol versions, so the caller needs the
     * verification code and both versions before this call.
     */
    override fun thirdSignInBind(
        loginName: String, thirdPlatformId: String, thirdLoginType: String, thirdToken: String,
        thirdUserId: String, thirdNickName: String, thirdUserProfile: String, thirdCallBackParams: String,
        jhkDeviceId: String, authCode: String, protPpVer: String, protTosVer: String,
        callback: HiSmartCallback<ClientLoginInfo>.() -> Unit
    ): Disposable = accountApi.thirdSignInBind(
        ParameterUtils.createParamBody(
            mapOf(
                "loginName" to loginName, "thirdPlatformId" to thirdPlatformId,
                "thirdLoginType" to thirdLoginType, "thirdToken" to thirdToken, "thirdUserId" to thirdUserId,
                "thirdNickName" to thirdNickName, "thirdUserProfile" to thirdUserProfile,
                "thirdCallBackParams" to thirdCallBackParams, "jhkDeviceId" to jhkDeviceId,
                "authCode" to authCode, "protPpVer" to protPpVer, "protTosVer" to protTosVer
            )
        )
    ).reply(HiSmartCallback.create(callback)) { it }

    /**
     * Same reply path as signIn; the new ClientLoginInfo is handed over whole and nothing here
     * stores it.
     */
    override fun refreshToken(
        refreshToken: String, jhkDeviceId: String, devSerial: String,
        callback: HiSmartCallback<ClientLoginInfo>.() -> Unit
    ): Disposable = accountApi.refreshToken(
        ParameterUtils.createParamBody(
            mapOf("refreshToken" to refreshToken, "jhkDeviceId" to jhkDeviceId, "devSerial" to devSerial)
        )
    ).reply(HiSmartCallback.create(callback)) { it }

    /**
     * The Boolean is resultCode == 0, so a server refusal still calls success with false; only
     * errors of the request itself reach failure.
     */
    override fun signOut(success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable =
        accountApi.signOut(ParameterUtils.createParamBody(emptyMap<String, String>()))
            .io({ success(it.response.resultCode == 0) }, failure)

    /**
     * A query map with only the common parameters; how a reply becomes a UserProfile or null is
     * decided by GetUserProfileSuccessConsumer and GetUserProfileFailureConsumer, not by reply or
     * io.
     */
    override fun getUserProfile(success: (UserProfile?) -> Unit, failure: (Throwable) -> Unit): Disposable =
        accountApi.getUserProfile(ParameterUtils.createParamMap(emptyMap<String, String>()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GetUserProfileSuccessConsumer<UserProfile>(success), GetUserProfileFailureConsumer<UserProfile>(failure))

    /**
     * Shares the body and the consumers with updateUserProfile; only the endpoint differs.
     */
    override fun addUserProfile(userProfile: UserProfile, success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable =
        accountApi.addUserProfile(profileBody(userProfile))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UpdateUserProfileSuccessConsumer<Boolean>(success), UpdateUserProfileFailureConsumer<Boolean>(failure))

    override fun updateUserProfile(userProfile: UserProfile, success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable =
        accountApi.updateUserProfile(profileBody(userProfile))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UpdateUserProfileSuccessConsumer<Boolean>(success), UpdateUserProfileFailureConsumer<Boolean>(failure))

    override fun updateProfilePhoto(file: File, success: (Boolean) -> Unit, failure: (Throwable) -> Unit): Disposable {
        val part = MultipartBody.Part.createFormData(
            "file", file.name, RequestBody.create(MediaType.parse("image/*"), file)
        )
        // The common parameters travel as a separate map beside the part; success gets whether
        // resultCode is 0.
        return accountApi.updateProfilePhoto(part, ParameterUtils.createParamMap(emptyMap<String, String>()))
            .io({ success(it.response.resultCode == 0) }, failure)
    }

    /**
     * The reply carries nothing the caller needs, so { true } just turns resultCode 0 into
     * onSuccess(true).
     */
    override fun resetPassword(
        loginName: String, authCode: String, newPassword: String,
        callback: HiSmartCallback<Boolean>.() -> Unit
    ): Disposable = accountApi.resetPassword(
        ParameterUtils.createParamBody(
            mapOf("loginName" to loginName, "authCode" to authCode, "newPassword" to newPassword)
        )
    ).reply(HiSmartCallback.create(callback)) { true }

    override fun resetPasswordByOldPsw(
        loginName: String, oldPassword: String, newPassword: String,
        callback: HiSmartCallback<Boolean>.() -> Unit
    ): Disposable = accountApi.resetPasswordByOldPsw(
        ParameterUtils.createParamBody(
            mapOf("loginName" to loginName, "oldPassword" to oldPassword, "newPassword" to newPassword)
        )
    ).reply(HiSmartCallback.create(callback)) { true }

    /**
     * Refusals stay on the success path, e.g. resultCode 0 gives (true, errorCode) and resultCode
     * 1 gives (false, errorCode); failure sees only errors of the request itself.
     */
    override fun deleteAccount(
        password: String, token: String,
        success: (Pair<Boolean, Int?>) -> Unit, failure: (Throwable) -> Unit
    ): Disposable = accountApi.deleteAccount(body(token, mapOf("password" to password)))
        .io({ success(Pair(it.response.resultCode == 0, it.response.errorCode)) }, failure)

    /**
     * loginTime is sent as its decimal string because createParamBody takes only String values,
     * e.g. 42L becomes the JSON string "42", not a number.
     */
    override fun saveLoginLog(
        userId: String, loginTime: Long, phoneModel: String,
        success: (Boolean) -> Unit, failure: (Throwable) -> Unit
    ): Disposable = accountApi.saveLoginLog(
        ParameterUtils.createParamBody(
            mapOf("userId" to userId, "loginTime" to loginTime.toString(), "phoneModel" to phoneModel)
        )
    ).io({ success(it.response.resultCode == 0) }, failure)

    /**
     * Same endpoint as getJHLProtocolInfo, but with only the common parameters, so no explicit
     * token or languageId is added.
     */
    override fun getJHKRegisterProtocol(callback: HiSmartCallback<JHLAgreementData>.() -> Unit): Disposable =
        accountApi.getProtocolInfo(ParameterUtils.createParamMap(emptyMap<String, String>()))
            .reply(HiSmartCallback.create(callback)) { it }

    /**
     * Builds the query from AccountParameters.getHeadParameter(token) so the given token is used;
     * requestType is added last, so on a clash it overrides the head value.
     */
    override fun getJHKUserRegisterProtocol(
        token: String, requestType: String,
        callback: HiSmartCallback<JHLAgreementData>.() -> Unit
    ): Disposable = accountApi.getUserProtocolInfo(AccountParameters.getHeadParameter(token) + mapOf("requestType" to requestType))
        .reply(HiSmartCallback.create(callback)) { it }

    /**
     * success gets the response as it is, so a reply with a non-zero resultCode still arrives here
     * and callers must check it themselves.
     */
    override fun getJHLProtocolInfo(
        token: String, languageId: String,
        success: (JHLAgreementData?) -> Unit, failure: (Throwable) -> Unit
    ): Disposable = accountApi.getProtocolInfo(AccountParameters.getHeadParameter(token) + mapOf("languageId" to languageId))
        .io({ success(it.response) }, failure)

    /**
     * Same delivery as getJHLProtocolInfo, so the resultCode check is again left to success.
     */
    override fun getJHLUserProtocolInfo(
        token: String, languageId: String,
        success: (JHLAgreementData) -> Unit, failure: (Throwable) -> Unit
    ): Disposable = accountApi.getUserProtocolInfo(AccountParameters.getHeadParameter(token) + mapOf("languageId" to languageId))
        .io({ success(it.response) }, failure)

    /**
     * tosVer comes before ppVer here, while updateJHLUserRegisterProtocol takes ppVersion first;
     * both write the same two keys, so swapped arguments send swapped versions.
     */
    override fun updateJHKUserRegisterProtocol(
        token: String, tosVer: String, ppVer: String,
        callback: HiSmartCallback<Boolean>.() -> Unit
    ): Disposable = accountApi.updateUserProtocol(body(token, mapOf("tosVersion" to tosVer, "ppVersion" to ppVer)))
        .reply(HiSmartCallback.create(callback)) { true }

    override fun updateJHLUserRegisterProtocol(
        token: String, ppVersion: String, tosVersion: String,
        success: (Boolean) -> Unit, failure: (Throwable) -> Unit
    ): Disposable = accountApi.updateUserProtocol(body(token, mapOf("tosVersion" to tosVersion, "ppVersion" to ppVersion)))
        .io({ success(it.response.resultCode == 0) }, failure)

    /**
     * fileUrl is passed to AccountApi.downloadFile as it is; the body reaches success through the
     * DownloadFile consumers on the main thread, and nothing here reads or closes it.
     */
    override fun downloadFileWithDynamicUrlSync(
        fileUrl: String, success: (ResponseBody) -> Unit, failure: (Throwable) -> Unit
    ): Disposable = accountApi.downloadFile(fileUrl)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(DownloadFileSuccessConsumer<ResponseBody>(success), DownloadFileFailureConsumer<ResponseBody>(failure))

    /**
     * The call's values plus the common parameters, sent with the given token.
     */
    private fun body(token: String, params: Map<String, String>): RequestBody =
        RequestBody.create(JSON, JSONObject(params + AccountParameters.getHeadParameter(token)).toString())

    /**
     * The profile travels as the JSON object "userProfile".
     */
    private fun profileBody(userProfile: UserProfile): RequestBody =
        ParameterUtils.createParamBodySpec(
            emptyMap<String, Any>(), mapOf("userProfile" to JSONObject(gson.toJson(userProfile)))
        )

    /**
     * resultCode 0 gives success with value(response); any other reply gives failure with its codes,
     * and no reply failure with resultCode -1.
     */
    private fun <T : HiResponse, R> Flowable<HiResult<T>>.reply(callback: HiSmartCallback<R>, value: (T) -> R): Disposable =
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                val response = result.response
                // Success is judged only by resultCode 0; errorCode and errorDesc are ignored
                // then. E.g. resultCode 1 with errorCode 1001 gives onFailure(FailureBean(1, 1001,
                // errorDesc)).
                if (response.resultCode == 0) {
                    // onSuccess and onFailure are nullable, so a callback that sets only one side
                    // drops the other outcome without notice.
                    callback.onSuccess?.invoke(value(response))
                } else {
                    // Server refusals carry the reply's codes; the error branch below uses
                    // FailureBean's defaults, so resultCode -1 marks a request that gave no usable
                    // reply, and the Throwable itself is dropped.
                    callback.onFailure?.invoke(FailureBean(response.resultCode, response.errorCode, response.errorDesc))
                }
            }, { callback.onFailure?.invoke(FailureBean()) })

    /**
     * The same for a reply read as text: success gets true.
     */
    private fun Call<String>.reply(callback: HiSmartCallback<Boolean>): Disposable =
        Flowable.fromCallable { JSONObject(execute().body() ?: "").getJSONObject("response") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.optInt("resultCode", -1) == 0) {
                    // Only resultCode decides, e.g. {"response":{"resultCode":0}} gives
                    // onSuccess(true); the rest of the text reply never reaches the caller.
                    callback.onSuccess?.invoke(true)
                } else {
                    // Missing fields become -1 through optInt, and optString gives empty text for
                    // a missing errorDesc; a null or non-JSON body, or one without a "response"
                    // object, throws inside fromCallable and ends in FailureBean() instead.
                    callback.onFailure?.invoke(
                        FailureBean(response.optInt("resultCode", -1), response.optInt("errorCode", -1), response.optString("errorDesc"))
                    )
                }
            }, { callback.onFailure?.invoke(FailureBean()) })

    /**
     * Passes value and error straight through after moving delivery to the main thread; unlike
     * reply it does not look at resultCode.
     */
    private fun <T> Flowable<T>.io(success: (T) -> Unit, failure: (Throwable) -> Unit): Disposable =
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success(it) }, { failure(it) })

    /**
     * Hands a String reply body on as its text.
     */
    private object TextConverterFactory : Converter.Factory() {
        // Returning null declines every other type, so textApi can convert only String replies
        // besides Retrofit's built-in ones; with no call adapter factory its methods return Call,
        // which is why the text reply runs execute() synchronously inside fromCallable on the io
        // scheduler.
        override fun responseBodyConverter(
            type: Type, annotations: Array<Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, *>? =
            if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null
    }

    companion object {
        /**
         * The same media type ParameterUtils uses, so body() and createParamBody send the same
         * Content-Type.
         */
        private val JSON = MediaType.parse("application/json; charset=utf-8")
    }
}
