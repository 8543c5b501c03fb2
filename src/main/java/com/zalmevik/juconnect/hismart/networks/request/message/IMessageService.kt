package com.zalmevik.juconnect.hismart.networks.request.message

import com.zalmevik.juconnect.hismart.networks.request.message.model.PushMessage
import io.reactivex.disposables.Disposable

/**
 * The message service: the member's waiting messages and the push channel.
 */
interface IMessageService {

    /**
     * Fetches the messages waiting for the member (GET /msg/get_msg_and_channels) and hands them
     * to [success]; a failed fetch hands an empty list. With [openChannel] it also opens the push
     * channel the reply names, and [success] gets, on each new message-centre message, every such
     * message received since the badge was last reset (the waiting ones first).
     */
    fun generateMessageChannel(openChannel: Boolean = false, success: (List<PushMessage>) -> Unit): Disposable
}
