package com.zalmevik.juconnect.hismart.networks.request.message.model

/**
 * Not a data class, so equality is by identity and there is no copy(). No field has a default or
 * is nullable, so unused fields still need a value.
 */
class MessageContent(
    var oprPlatformId: Long,        //：操作平台ID
    var oprCustomerId: Long, //：家庭操作时的用户ID，管理员或家庭成员用户ID
    var msgtype: String,            // 消息类型
    var homename: String,           //    家庭名称
    var adminname: String,          //    家庭管理员账号
    var membername: String,         //：家庭成员账号
    var wifiid: String,             // 网关ID
    var deviceid: String,           // 设备ID
    var scenename: String,          // 场景名称
    var sceneresult: String,        //    场景执行结果
    var setValue: Float,         //   设置的值
    var useValue: Float,         //   电量 使用量
    var devicename: String,         //       设备名称
    var errcode: Int,            //-错误码
    var roomname: String,           //：房间名称
    var reportusername: String,     //：上报时操作者用户名
    var desc: String,               //：描述
    var title: String,              //-公告标题
    var text: String,               //-公告文本内容
    var data: String,               //: 消息附带自定填数据
    var warning: String              //：告警具体内容
)
