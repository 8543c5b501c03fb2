package com.zalmevik.juconnect.hismart.networks.request.account

import com.zalmevik.juconnect.hismart.model.JuCustomResult
import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.account.model.JuUserProfile
import com.zalmevik.juconnect.hismart.networks.request.account.model.UserProfile
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * 账号网络请求的service接口实现: requests on the io scheduler, callbacks on the main thread.
 */
class AccountServiceImpl : AccountService {

    private interface ProfileApi {
        @GET(GET_USER_PROFILE)
        fun getUserProfile(@QueryMap params: Map<String, String>): Flowable<JuCustomResult<JuUserProfile>>
    }

    private val profileApi =
        RetrofitUtils.getRetrofit(HiNetWorks.instance.getHostUrl(CloudService.ACCOUNT)).create(ProfileApi::class.java)

    override fun getUserProfile(success: (UserProfile?) -> Unit, failure: (Throwable) -> Unit): Disposable =
        profileApi.getUserProfile(ParameterUtils.createParamMap(emptyMap<String, String>()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GetUserProfileSuccessConsumer<UserProfile>(success), GetUserProfileFailureConsumer<UserProfile>(failure))
}
