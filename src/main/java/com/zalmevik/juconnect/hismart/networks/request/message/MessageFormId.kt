package com.zalmevik.juconnect.hismart.networks.request.message

/**
 * The format of a message (PushMessage.formatId / Msg.formatId): it says what its content holds.
 */
enum class MessageFormId(val type: Int) {
    DEVICE_STATUS(1), // content: DeviceStatusMessage
    WIFI(2),          // content: WifiMessage (a controller went on- or offline)
    ALARM(3),         // content: AlarmMessage (a device fault)
    SELF(4),          // content: SelfMessage, whose data is a MessageContentData
    CUSTOM(5),        // content: MessageContent, whose data holds the title and text
}
