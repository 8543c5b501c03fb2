/*
 * Shows the members of one group in a list and keeps the list in step with the view model.
 * initData reads the group id and name from intent extras. initView wires the title bar, the
 * adapter and the EventBus registration, and start asks the view model for the member list.
 * Results arrive through memberListLiveData, whose observer refills itemList and the user count.
 * Room and member change events, and an OK result for request code 0, run the same fetch again.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.ControlRoomEvent
import com.hi.base.utils.StatusBarUtil
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.home.model.Member
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.adapter.MemberListAdapter
import com.jalveno.oversea.himit2.mine.bean.MemberChangeEvent
import com.jalveno.oversea.himit2.mine.model.MemberManagerModel
import kotlinx.android.synthetic.main.activity_group_detail_member_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberListActivity : BaseVmActivity<MemberManagerModel>() {

    private var mGroupName: String? = null
    /**
     * Created on first access in initView, so the adapter is built around whatever list itemList
     * holds at that moment.
     */
    private val mAdapter: MemberListAdapter by lazy { MemberListAdapter(itemList, R.layout.item_member) }
    private var itemList = ArrayList<Member>()
    /**
     * Defaults to -1 when the group_id extra is missing; it is passed on as a string, so that case
     * becomes "-1".
     */
    private var mGroupId: Int = -1
    override fun layoutId(): Int {
        return R.layout.activity_group_detail_member_list
    }


    override fun initData() {
        mGroupName = intent.getStringExtra("group_name")
        mGroupId = intent.getIntExtra("group_id",-1)
    }

    override fun initView() {
        // This registration is paired with the unregister in onDestroy; without it the two
        // @Subscribe handlers below would never be called.
        EventBus.getDefault().register(this)
        mGroupName?.let {
            titleBar.setPageTitle(it)
        }
        titleBar.setPageRight(R.mipmap.ic_c_add_small_green)
        titleBar.setPageRightClickListener(object : ISingleClickListener {
            override fun accept(v: View?) {
                // Opens the add-member screen by route, passing the group id under the key homeId.
                val postcard = ARouter.getInstance().build("/mine/MemberAddActivity")
                postcard.withString("homeId", mGroupId.toString())
                postcard.navigation()
            }
        })
        mMemberRecyclerView?.adapter = mAdapter
        // The clicked position indexes itemList directly, so it relies on itemList matching the
        // adapter's rows.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            val intent = Intent(this@MemberListActivity, MemberRoomListActivity::class.java)
            intent.putExtra("group_id", mGroupId)
            intent.putExtra("group_name", mGroupName)
            intent.putExtra("member_id", itemList[i].customerId)
            intent.putExtra("member_name", itemList[i].customerName)
            intent.putExtra("member", itemList[i])
            intent.putExtra("is_admin", itemList[i].isAdmin)
            LoggerUtil.e(itemList[i].customerId.toString())
            startActivity(intent)
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }

    override fun start() {
        // The first load passes true, while the event-driven reloads below pass false.
        mViewModel.getAllMemberList(mGroupId.toString(),true)
    }

    override fun initViewModelClz(): Class<MemberManagerModel> {
        return MemberManagerModel::class.java
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.memberListLiveData.observe(this, Observer<List<Member>>{
            // The list is emptied and redrawn before it is refilled; a null emission leaves
            // itemList as a fresh empty list.
            itemList.clear()
            mAdapter.notifyDataSetChanged()
            itemList = if (it == null) {
                ArrayList()
            } else {
                itemList.addAll(it)
                itemList
            }
            mAdapter.setList(itemList)
            tvUsersNum.visibility = View.VISIBLE
            // For example, three members give "3" followed by the localised user label.
            tvUsersNum?.text = "${itemList.size} ${getString(R.string.common_text_user)}"
        }
        )
    }

    private fun initEmptyViw() {
        tvUsersNum.visibility = View.GONE
        val view = layoutInflater.inflate(R.layout.empty_member, mMemberRecyclerView, false)
        view?.findViewById<Button>(R.id.btn_add)?.singleClickListener {
            val postcard = ARouter.getInstance().build("/mine/MemberAddActivity")
            postcard.withString("homeId", mGroupId.toString())
            postcard.navigation()
        }
        itemList.clear()
        mAdapter.setEmptyView(view)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 0 reloads the list, by running start again.
        if (resultCode == Activity.RESULT_OK && requestCode == 0){
            start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //房间监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(event: ControlRoomEvent) {
        // The rows are cleared at once so old members do not show while the new list is fetched.
        itemList.clear()
        mAdapter.notifyDataSetChanged()
        mViewModel.getAllMemberList(mGroupId.toString(),false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun memberChange(event: MemberChangeEvent) {
        // Unlike refresh, this reloads without clearing, so the old rows stay until the new list
        // arrives.
        mViewModel.getAllMemberList(mGroupId.toString(),false)
    }
}
