/*
 * Fetches the member's waiting messages and turns each Msg into a PushMessage through
 * ProcessMessageUtil. The messages then go straight to the caller. With openChannel they are
 * instead first added to the badge list, and MessageObserver opens the push channel with the same
 * callback.
 */
package com.zalmevik.juconnect.hismart.networks.request.message

import com.zalmevik.juconnect.hismart.networks.HiNetWorks
import com.zalmevik.juconnect.hismart.networks.parameters.ParameterUtils
import com.zalmevik.juconnect.hismart.networks.request.Msg
import com.zalmevik.juconnect.hismart.networks.request.message.model.PushMessage
import com.zalmevik.juconnect.hismart.networks.request.url.CloudService
import com.zalmevik.juconnect.hismart.networks.retrofit.RetrofitUtils
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The request runs on the io scheduler and its callback on the main thread, as do the channel's
 * messages.
 */
class MessageServiceImpl : IMessageService {

    /** /msg is served by the DName host. */
    private val messageApi =
        RetrofitUtils.getRetrofit(HiNetWorks.instance.getHostUrl(CloudService.DName))
            .create(MessageApi::class.java)

    override fun generateMessageChannel(openChannel: Boolean, success: (List<PushMessage>) -> Unit): Disposable {
        return messageApi.getMsgAndChannels(ParameterUtils.createParamMap(emptyMap()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val response = it?.response
                // A missing reply or a non-zero result code is reported as an empty list, not as
                // an error, and no channel is opened.
                if (response == null || response.resultCode != 0) {
                    success(emptyList())
                    return@subscribe
                }
                // The cast reads msgList as a list of Msg; a null list becomes empty.
                val messages = (response.msgList as List<Msg>?).orEmpty().map(ProcessMessageUtil::toPushMessage)
                if (openChannel) {
                    // receive runs before open, so the waiting messages already sit in the badge
                    // list ahead of anything the channel later brings.
                    success(ProcessMessageUtil.receive(messages))
                    MessageObserver.instance.open(response, success)
                } else {
                    // Without the channel the messages are not counted toward the badge.
                    success(messages)
                }
            }, {
                // Transport errors also end in an empty list, so success is the only callback the
                // caller ever gets.
                LoggerUtil.e("generateMessageChannel: ${it.message}")
                success(emptyList())
            })
    }
}
