/*
 * Shows the signed-in member's push messages, using a local Room copy as the source of the list.
 * The view model's getMsg, called from start, publishes fetched messages to msgLiveData. The
 * observer stores each message in MsgRoom under the current member id. It then rebuilds itemList
 * from every stored row for that member and hands the list to the adapter. Taps decode a message's
 * JSON content and route it by formatId, and a long press enters a delete mode, shared through
 * mAdapter.isDeleteMode, in which the select-all text, the delete icon and the back key act on
 * per-row isDeleteChecked flags.
 */
package com.jalveno.oversea.himit2.home.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.hi.base.UserUtil
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.global.DoElse
import com.hi.base.global.NotDoElse
import com.hi.base.utils.HiToastUtils
import com.hi.base.utils.StatusBarUtil
import com.hi.common.pop.SimplePopDetailView
import com.hi.common.pop.SimplePopView
import com.zalmevik.juconnect.app_account.util.AccountUtils
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.message.MessageFormId
import com.zalmevik.juconnect.hismart.networks.request.message.MessageType
import com.zalmevik.juconnect.hismart.networks.request.message.model.MessageContent
import com.zalmevik.juconnect.hismart.networks.request.message.model.MessageContentData
import com.zalmevik.juconnect.hismart.networks.request.message.model.MsgParams
import com.zalmevik.juconnect.hismart.networks.request.message.model.PushMessage
import com.zalmevik.juconnect.hismart.networks.request.message.model.SelfMessage
import com.zalmevik.juconnect.hismart.sql.account.LoginUserInfoRoom
import com.zalmevik.juconnect.hismart.sql.msg.MsgDbInfo
import com.zalmevik.juconnect.hismart.sql.msg.MsgRoom
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.device.activity.DeviceListActivity
import com.jalveno.oversea.himit2.home.adapter.MsgLsitAdapter
import com.jalveno.oversea.himit2.home.model.MsgModel
import com.jalveno.oversea.himit2.home.pop.PopupTransferAuth
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import kotlinx.android.synthetic.main.activity_msg.*
import org.greenrobot.eventbus.EventBus

class MsgActivity : BaseVmActivity<MsgModel>() {
    /**
     * Null until the first msgLiveData emission, then replaced by a fresh list on each emission;
     * row deletes edit this instance and push it back to the adapter with setList.
     */
    private var itemList: ArrayList<PushMessage>? = null
    /**
     * Built on first access with whatever itemList holds then; later lists reach the adapter only
     * through setList.
     */
    private val mAdapter by lazy { MsgLsitAdapter(R.layout.item_msg, itemList) }
    /**
     * Toggled by the title's right text and cleared by reset, so the next tap after a long press
     * always checks every row.
     */
    private var isSelectAll = false

    override fun initData() {

    }

    override fun initView() {
        titleBar.pageTitle = "${getString(R.string.message)}"
        titleBar.pageRight = "${getString(R.string.select_all)}"
        // The select-all text stays hidden until a long press turns on delete mode.
        titleBar.pageRightTextVisible = false
        titleBar.pageRightClickListener = object : ISingleClickListener {
            override fun accept(v: View) {
                // The flag flips on every tap, but row flags change only in delete mode; for
                // example, two taps in delete mode check and then uncheck every row.
                isSelectAll = !isSelectAll
                if (mAdapter.isDeleteMode) {
                    itemList?.forEach {
                        it.isDeleteChecked = isSelectAll
                    }
                }
                mAdapter.notifyDataSetChanged()
            }
        }

        // Opens a confirmation; only rows whose isDeleteChecked is set are removed.
        iv_delete.setOnClickListener(object : ISingleClickListener {
            override fun accept(v: View) {
                confirmMsgDelete()
            }

        })

        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // Taps on rows open nothing while delete mode is on.
                if (mAdapter.isDeleteMode) {
                    return
                }
                // Any decode failure, for example content that is not a JSON object so
                // asJsonObject throws, is only logged, and the tap then does nothing.
                try {
                    val gson = Gson()
                    val content = itemList?.get(i)?.content
                    val element = JsonParser().parse(content)
                    val json_parse = element.asJsonObject
                    LoggerUtil.e("msg--json_parse${json_parse}")
                    val messageContent = gson.fromJson(
                        json_parse.toString(),
                        MessageContent::class.java
                    )
                    val content_text = messageContent?.text
                    // SELF content nests JSON in strings: data holds a MessageContentData, whose
                    // params string holds MsgParams, so two more Gson decodes are needed. SELF
                    // messages with no data open nothing.
                    if (itemList?.get(i)?.formatId == MessageFormId.SELF.type) {
                        if (messageContent?.data != null) {
                            val data = gson.fromJson(
                                messageContent.data,
                                MessageContentData::class.java
                            )
                            val param = gson.fromJson(
                                data.params,
                                MsgParams::class.java
                            )
                            // Kotlin's toString on a null value gives the text "null", so missing
                            // ids reach showConfirm as that string rather than as null.
                            val memberId = param?.memberId.toString()
                            val homeId = param?.homeId.toString()
                            // Admin-transfer messages ask for confirmation, and repair messages
                            // open RepairMsgActivity with the whole content JSON under
                            // "message_content". Any other SELF type shows the outer title and
                            // text.
                            if (data.type == MessageType.TYPE_LGS_ADMIN_TRANSFER.type) {
                                showConfirm(
                                    homeId, memberId, content_text
                                )
                            } else if (data.type == MessageType.TYPE_APP_REPAIR.type) {
                                val intent = Intent(this@MsgActivity, RepairMsgActivity::class.java)
                                intent.putExtra("message_content", json_parse.toString())
                                startActivity(intent)
                            } else {
                                showDetail(messageContent.title, messageContent.text)
                            }
                        }
                    } else if (itemList?.get(i)?.formatId == MessageFormId.ALARM.type) {
                        val intent = Intent(this@MsgActivity, DeviceListActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("type", 2)
                        intent.putExtras(bundle)
                    } else if (itemList?.get(i)?.formatId == MessageFormId.CUSTOM.type) {
                        val data = gson.fromJson(
                            messageContent.data,
                            MessageContentData::class.java
                        )
                        showDetail(data.title, data.text)
                    } else {
                        showDetail(messageContent.title, messageContent.text)
                    }

                } catch (e: Exception) {
                    LoggerUtil.e(e.message.toString())
                }
            }
        })
        mAdapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ): Boolean {
                // Closes any open swipe menu, and reset clears earlier checks, before delete mode
                // starts.
                mRvMsg?.closeMenu()
                reset()
                mAdapter.isDeleteMode = true
                iv_delete.visibility = View.VISIBLE
                titleBar.pageRightTextVisible = true
                // Returning true consumes the long press, so no click follows it.
                return true
            }
        })
        mAdapter.setOnDeleteClickListener(object : MsgLsitAdapter.OnDeleteClickLister {
            override fun onDeleteClick(view: View?, position: Int) {
                // Swipe-menu delete for one row. The msgId is read before removeAt so that the
                // database row can still be deleted after the list and the view are updated.
                if (position < itemList!!.size) {
                    val dbId = itemList?.get(position)?.msgId
                    itemList?.removeAt(position)
                    mAdapter.setList(itemList)
                    updateView()
                    mAdapter.notifyDataSetChanged()
                    mRvMsg?.closeMenu()
                    val iml = MsgRoom.msgProvider()
                    iml.deleteById(dbId!!)
                }
            }

        })


        mRvMsg?.adapter = mAdapter
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)

    }

    /**
     * Opens a popup with the given title and body; both must be non-null.
     */
    fun showDetail(title: String, content: String) {
        val msg = SimplePopDetailView(this, title, content)
        XPopup.Builder(this@MsgActivity)
            .asCustom(msg)
            .show()
    }

    override fun layoutId(): Int {
        return R.layout.activity_msg
    }

    override fun start() {
        // Only triggers the fetch; results come back through the msgLiveData observer.
        mViewModel.getMsg()
    }

    override fun initViewModelClz(): Class<MsgModel> {
        return MsgModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.msgLiveData.observe(this) {
            itemList = arrayListOf()
            // A null or empty emission skips storing but still reloads from the database, so
            // messages stored earlier still appear.
            if (it?.isEmpty() == false) {
                it.forEach { data ->
                    if (data.formatId == MessageFormId.SELF.type) {
                        val msg_content =
                            Gson().fromJson(data.content, SelfMessage::class.java)
                        val contentData = Gson().fromJson(
                            msg_content.data,
                            MessageContentData::class.java
                        )
                        // Scene time tips are not stored
                        if (contentData?.type != MessageType.TYPE_SCENE_TIME_TIPS.type) {
                            val iml = MsgRoom.msgProvider()
                            // Keyed by msgId as a Long and tagged with the current member id. The
                            // whole PushMessage is saved as JSON so it can be decoded back below.
                            iml.insert(
                                MsgDbInfo(
                                    data.msgId.toLong(),
                                    data.formatId,
                                    UserUtil.getMemberId(),
                                    Gson().toJson(data)
                                )
                            )
                        }
                    } else {
                        val iml = MsgRoom.msgProvider()
                        iml.insert(
                            MsgDbInfo(
                                data.msgId.toLong(),
                                data.formatId,
                                UserUtil.getMemberId(),
                                Gson().toJson(data)
                            )
                        )
                    }
                    LoggerUtil.e("li--" + data.msgId)
                    LoggerUtil.e("li--" + data)
                    LoggerUtil.e("li--" + Gson().toJson(data))
                    LoggerUtil.e("li--" + MsgRoom.msgProvider().getAll().size)
                }
            }

            val msgList = arrayListOf<PushMessage>()
            // Reads every stored row for this member, including earlier sessions' messages; rows
            // that fail to decode are logged and left out.
            val list = MsgRoom.msgProvider().getAllByUserId(UserUtil.getMemberId())
            for (l in list) {
                try {
                    LoggerUtil.e("msg--" + l.data)
                    val msg_1 = Gson().fromJson(l.data, PushMessage::class.java)
                    msgList.add(msg_1)
                } catch (e: Exception) {
                    LoggerUtil.e("msg--" + e.message)
                }

            }
            // Newest first by startTime, for example startTime 200 is listed before 150.
            itemList = ArrayList(msgList.sortedByDescending { it.startTime })
            mAdapter.setList(itemList)

            updateView()
        }

        // A true result shows a success toast and posts HomeDataChangeEvent so that other screens
        // can reload home data.
        mViewModel.comfirmPermissionLiveData.observe(this) {
            if (it == true) {
                HiToastUtils.showSuccess()
                EventBus.getDefault().post(HomeDataChangeEvent())
                NotDoElse(it)
            } else {
                DoElse(false)
            }.elseLet { }
        }
    }

    private fun updateView() {
        // Shows the empty-state layout exactly when the current list has no rows.
        val x = itemList?.isEmpty()
        no_message_layout.visibility = if (x!!) View.VISIBLE else View.GONE
    }

    /**
     * Builds the display name from the first and last names stored for the logged-in customerId,
     * joined with no separator and empty when either is missing. Confirming sends the homeId and
     * memberId taken from the message params; the result arrives on comfirmPermissionLiveData.
     */
    fun showConfirm(homeId: String, memberId: String, text: String?) {
        val loginInfo = AccountUtils.getUserInfo()
        val id = loginInfo?.customerId
        var firstName = ""
        var lastName = ""
        if (loginInfo != null && id != null) {
            firstName = LoginUserInfoRoom.loginUserInfoProvider().getUserInfoById(id)?.first_name
                ?: ""
            lastName = LoginUserInfoRoom.loginUserInfoProvider().getUserInfoById(id)?.last_name
                ?: ""
        }
        val pop = PopupTransferAuth(
            this@MsgActivity,
            "",
            text ?: "",
            "$firstName$lastName"
        )
        pop.onConfirmListener = object : SimplePopView.OnConfirmCallback {
            override fun accept() {
                mViewModel.confirmMoveHomePermission(homeId, memberId)
            }
        }
        XPopup.Builder(this)
            .popupPosition(PopupPosition.Bottom) //手动指定弹窗的位置
            .hasShadowBg(true)
            .asCustom(pop)
            .show()
    }

    /**
     * In delete mode the first back press only leaves that mode and hides its controls. Checked
     * flags stay set until reset runs on the next long press.
     */
    override fun onBackPressed() {
        if (mAdapter.isDeleteMode) {
            mAdapter.isDeleteMode = false
            titleBar.pageRightTextVisible = false
            iv_delete.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Removes every checked row from both itemList and the database, then leaves delete mode and
     * refreshes the adapter and the empty state.
     */
    private fun confirmMsgDelete() {
        XPopup.Builder(this)
            .asCustom(
                SimplePopView(
                    this,
                    R.mipmap.ic_c_warn_red,
                    R.string.confirm_to_delete_all,
                    R.string.confirm_to_delete_all_tips,
                    R.string.delete,
                    R.color.color_dialog_confirm
                ).apply {
                    setOnConfirmCallback(object : SimplePopView.OnConfirmCallback {
                        override fun accept() {
                            val dataList = itemList?.filter { it.isDeleteChecked }
                            dataList?.forEach {
                                // Each removal has its own try, so a failing database delete does
                                // not stop the rows after it.
                                try {
                                    itemList?.remove(it)
                                    MsgRoom.msgProvider().deleteById(it.msgId)
                                } catch (e: Exception) {
                                }

                            }
                            mAdapter.isDeleteMode = false
                            iv_delete.visibility = View.GONE
                            mAdapter.setList(itemList)
                            updateView()
                        }
                    })
                }
            )
            .show()
    }

    /**
     * Clears the checked flag on every row and resets select-all, so that a new delete session
     * starts with nothing selected.
     */
    fun reset() {
        itemList?.forEach {
            it.isDeleteChecked = false
            isSelectAll = false
        }
    }
}
