/*
 * Requests app policy info for the given version, app id, OS and language, routing the result or
 * the error to the view model's policy data.
 */
package com.jalveno.oversea.himit2.room.model

import com.zalmevik.juconnect.hismart.core.HiSmart

class AppPolicyInfoTask(var viewModel: RoomViewModel, var version:String, var appId:String, var appOs:String, var appLanguage:String){
    fun run(){
        HiSmart.getInstance().appService().getAppPolicyInfo(version,appId,appOs,appLanguage,AppPolicyInfoSuccess(viewModel),
            AppPolicyInfoFailure(viewModel)
        )
    }
}
