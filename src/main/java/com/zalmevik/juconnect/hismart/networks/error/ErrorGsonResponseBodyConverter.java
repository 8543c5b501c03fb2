/*
 * Decodes a response body in two passes over one buffered string. The first pass parses the
 * server's common ErrorResult envelope. When the result code is non-zero it reacts to known error
 * codes, either with a long toast or, for an expired token, with a TokenTimeOutEvent on the
 * default EventBus. The second pass then decodes the same text with the adapter for the target
 * type. verify only causes these side effects, so the caller receives the decoded object even when
 * the server reported an error.
 */
package com.zalmevik.juconnect.hismart.networks.error;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.hi.base.utils.ToastUtils;
import com.zalmevik.juconnect.hismart.R;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Converter;

/**
 * Built by ErrorGsonConverterFactory with the shared Gson instance and the adapter for the
 * declared type.
 */
final class ErrorGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    /**
     * A result code of 0 means success; the error code is only looked at when the result code
     * differs from it.
     */
    private static final int SUCCESS = 0;
    private static final int ACCESS_TOKEN_ERROR = 100026;
    //device don't warehouse
    private static final int ERR_DEVICE_NOT_WAREHOUSE = 400001;
    //device binded
    private static final int ERR_DEVICE_BINDED = 400002;
    //device offline
    private static final int ERR_DEVICE_IS_OFFLINE = 400003;
    private static final int GET_WIFI_CONFIG = 400004;
    //internal service error
    private static final int ERR_INTERNAL_SERVICE = 200001;

    private static final int ERR_SCENE_EXECUTION = 500001;
    private static final int ERR_SCENE_TASK_SAME_DEVICE = 500002;
    /**
     * 以下为十进制
     */
    /** 用户不存在 */
    private static final int USERS_IS_NOT_EXITS = 600708;
    /** 方法非法*/
    private static final int ERR_METHOD_NOTUSED = 200002;
    /** 操作失败*/
    private static final int ERR_OPERATION = 300001;
    /** 超过最大值*/
    private static final int ERR_MAX_VALUE = 300002;
    /** 重复操作或者重名*/
    private static final int ERR_REPEAT_OPERATION = 300003;
    /** 错误参数*/
    private static final int ERR_PARAM_INVALID = 600402;
    //device is offline
    private static final int ERR_DEVICE_IS_OFFLINE1 = 400005;
    //access token invalid to parse
    private static final int ACCESS_TOKEN_PARSE_ERROR = 100027;
    private static final int ERR_INVALID_PARAMETER = 100014;
    private static final int ERR_MEMBER_UPPER_LIMIT = 300004;
    private static final int ERR_GROUP_MEMBER_LIMIT = 300005;
    private static final int ERR_GROUP_UPPER_LIMIT = 300006;
    /**最多只能添加8个楼层*/
    private static final int ERR_FLOOR_UPPER_LIMIT = 300007;
    private static final int ERR_ROOM_UPPER_LIMIT = 300008;
    //set up monthly
    private static final int ERR_SET_MONTHLY_BILL_FIRST = 300009;
    private static final int ERR_ADD_HIMIT_FIRSTLY = 300010;
    private static final int ERR_USER_ALREADY_EXISTS = 300011;
    private static final int ERR_ALREADY_ADMIN = 300012;
    // house floor name repeat
    private static final int ERR_FLOOR_NAME_EXIST = 300013;
    private static final int ERR_NO_OWN_DEVICE = 300014;
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    ErrorGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        gson.newJsonReader(value.charStream());
        // The body stream can be consumed only once, so it is buffered into a string that both the
        // envelope check and the typed decode then read.
        String s = value.string();
        try {
            verify(s);
            // A fresh StringReader gives the adapter its own reader from the start of the buffered
            // text.
            return adapter.read(gson.newJsonReader(new StringReader(s)));
        } finally {
            // Closing happens in finally, so the body is released even when verify or the adapter
            // throws.
            value.close();
        }
    }

    private void verify(String s) {
        // The same JSON is read as an ErrorResult so the envelope fields can be checked whatever
        // the target type is.
        ErrorResult errorResult = gson.fromJson(s, ErrorResult.class);
        //need to handle error exception
        if(SUCCESS != errorResult.getResponse().getResultCode()) {
            int errorCode = errorResult.getResponse().getErrorCode();
            String errorDesc = errorResult.getResponse().getErrorDesc();

            // Each listed code causes a side effect and then breaks; nothing here throws. For
            // example, error code 400002 shows the "device has been bound" toast, and then convert
            // still decodes and returns the body.
            switch (errorCode){
                case ACCESS_TOKEN_ERROR:
                    // An expired access token is announced on the default EventBus instead of a
                    // toast, so any registered subscriber decides how to respond.
                    EventBus.getDefault().post(new TokenTimeOutEvent());
                    break;
                case ERR_INTERNAL_SERVICE:
                    ToastUtils.showLong(R.string.server_internal_error);
                    break;
                case ERR_METHOD_NOTUSED:
                    ToastUtils.showLong(R.string.invalid_method);
                    break;
                case ERR_SCENE_TASK_SAME_DEVICE:
                    ToastUtils.showLong(R.string.same_device_in_a_unified_scene);
                    break;
                // Codes 400005 and 400003 (below) show the same offline message.
                case ERR_DEVICE_IS_OFFLINE1:
                    ToastUtils.showLong(R.string.device_is_offline);
                    break;
                case ERR_PARAM_INVALID:
                    ToastUtils.showLong(R.string.parameter_format_error);
                    break;
                // 400001 - 400005 belongs device key errorCode
                case ERR_DEVICE_NOT_WAREHOUSE:
                    ToastUtils.showLong(R.string.device_not_in_house);
                    break;

                case ERR_DEVICE_BINDED:
                    ToastUtils.showLong(R.string.device_has_been_bound);
                    break;
                case ERR_DEVICE_IS_OFFLINE:
                    ToastUtils.showLong(R.string.device_is_offline);
                    break;
                // Code 400004 stops the switch without showing a toast.
                case GET_WIFI_CONFIG:
                    break;
                case ERR_OPERATION:
                    // A 300001 error whose description contains this exact sentence is passed over
                    // silently; any other 300001 error shows the generic failure toast.
                    if(errorDesc.contains("There is no device bind relationship in home.")){
                        break;
                    }
                    ToastUtils.showLong(R.string.operation_failed);
                    break;

                case ERR_MAX_VALUE:
                    ToastUtils.showLong(R.string.upper_limit);
                    break;

                case ERR_MEMBER_UPPER_LIMIT:
                    ToastUtils.showLong(R.string.members_uplimit);
                    break;

                case ERR_REPEAT_OPERATION:
                    ToastUtils.showLong(R.string.duplicate_name);
                    break;

                case ERR_GROUP_MEMBER_LIMIT:
                    ToastUtils.showLong(R.string.member_limit_32);
                    break;

                case ERR_GROUP_UPPER_LIMIT:
                    ToastUtils.showLong(R.string.more_8);
                    break;

                case ERR_FLOOR_UPPER_LIMIT:
                    ToastUtils.showLong(R.string.floor_more_8);
                    break;

                case ERR_ROOM_UPPER_LIMIT:
                    ToastUtils.showLong(R.string.room_more_64);
                    break;
                case ERR_SET_MONTHLY_BILL_FIRST:
                    ToastUtils.showLong(R.string.set_monthly_electricity);
                    break;
                case ERR_ADD_HIMIT_FIRSTLY:
                    ToastUtils.showLong(R.string.add_himit_firstly);
                    break;
                case ERR_USER_ALREADY_EXISTS:
                    ToastUtils.showLong(R.string.the_user_exists);
                    break;
                case ERR_ALREADY_ADMIN:
                    ToastUtils.showLong(R.string.manager_group);
                    break;
                case ERR_FLOOR_NAME_EXIST:
                    ToastUtils.showLong(R.string.err_floor_name_exist);
                    break;
                case ERR_NO_OWN_DEVICE:
					ToastUtils.showLong(R.string.err_no_own_device);
					break;
                // Codes not listed above, including other constants declared in this class, pass
                // through without any toast or event.
                default:
                    break;
            }
        }
    }
}
