/*
 * Shows the user's groups as Home items in a pull-to-refresh list where a group can be opened,
 * edited, added or left. getHomeList results come back through homeListLiveData, whose observer
 * refills itemList, the same list instance the adapter was built with. deleteHomeMember reports
 * through deleteMemberLiveData, which triggers a reload. Leaving passes through two popups, the
 * attached "delete and quit" list and then the confirm dialog, which acts on the Home stored in
 * home by the last edit-icon click. EventBus registration in initView is undone in onDestroy, and
 * group or member events reload the list.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.hi.base.base.BaseVmActivity
import com.hi.base.event.HomeDataChangeEvent
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.HiToastUtils
import com.hi.base.utils.StatusBarUtil
import com.hi.common.pop.SimplePopView
import com.zalmevik.juconnect.core.global.customerId
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.zalmevik.juconnect.hismart.networks.request.home.model.Home
import com.zalmevik.juconnect.hismart.utils.LoggerUtil
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.adapter.GroupListAdapter
import com.jalveno.oversea.himit2.mine.bean.GroupRefreshEvent
import com.jalveno.oversea.himit2.mine.bean.MemberChangeEvent
import com.jalveno.oversea.himit2.mine.model.MemberManagerModel
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.header.MaterialHeader
import kotlinx.android.synthetic.main.activity_group_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

class GroupListActivity : BaseVmActivity<MemberManagerModel>() {
	var home: Home? = null
	private var mMaterialHeader: MaterialHeader? = null
	private var mPopDeleteGroup: SimplePopView? = null
	override fun layoutId(): Int {
		return R.layout.activity_group_list
	}

	override fun initData() {}
	override fun initView() {
		EventBus.getDefault().register(this)
		titleBar.setPageTitle(getString(R.string.group))
		titleBar.setPageRight(R.mipmap.ic_c_add_small_green)
		titleBar.setPageRightClickListener(object : ISingleClickListener {
			override fun accept(v: View) {
				val intent = Intent()
				// The target is named by string, so it is resolved only at run time, and the
				// request code 100 matches the edit launch below.
				intent.setClassName(this@GroupListActivity, "com.jalveno.oversea.himit2.home.activity.EnterpriseAddActivity")
				intent.putExtra("type", 1)
				startActivityForResult(intent, 100)
			}
		})
		mGroupListRecyclerView?.adapter = mAdapter
		mPopDeleteGroup = SimplePopView(
			this, R.mipmap.ic_c_warn_red, R.string.confirm_delete_group,
			R.string.remind_exiting_tips, R.string.delete, R.color.color_dialog_confirm
		)
		mPopDeleteGroup?.setOnConfirmCallback {
			// This acts on the item last tapped through the edit icon, and if none was tapped,
			// home is null and the id string becomes "null".
			mViewModel.deleteHomeMember(home?.id.toString(), customerId)
			LoggerUtil.d(home?.id.toString())
		}
		mRefreshLayout.setEnableHeaderTranslationContent(true)
			.setOnRefreshListener {
				mViewModel.getHomeList(false)
			}
		// The nullable cast gives null for a missing header but still throws if the header is
		// another class.
		mMaterialHeader = mRefreshLayout.refreshHeader as MaterialHeader?
		mMaterialHeader?.setShowBezierWave(true)
		mRefreshLayout.setPrimaryColorsId(R.color.color_theme, R.color.color_theme)
		StatusBarUtil.darkMode(this)
		StatusBarUtil.setPaddingSmart(this, titleBar)
	}

	override fun initViewModelClz(): Class<MemberManagerModel> {
		return MemberManagerModel::class.java
	}

	override fun start() {
		mViewModel.getHomeList(true)
		mAdapter.setList(itemList)
		// Only items with roleFlag 1 open the member list, so taps on other rows do nothing.
		mAdapter.setOnItemClickListener { adapter, view, position ->
			if (itemList[position].roleFlag == 1) {
				val intent = Intent(this, MemberListActivity::class.java)
				intent.putExtra("group_name", itemList[position].defaultHomeName)
				intent.putExtra("group_id", itemList[position].id)
				startActivity(intent)
			}
		}
		mAdapter.addChildClickViewIds(R.id.iv_edit)
		mAdapter.setOnItemChildClickListener { adapter, view, position ->
			home = adapter.getItem(position) as Home
			var isEdit = false
			// Items with roleFlag 1 open the edit screen, and isEdit then keeps the leave popup
			// from showing.
			if (home != null && home!!.roleFlag == 1) {
				isEdit = true
				val intent = Intent(this, GroupAddActivity::class.java)
				intent.putExtra("home", home as Serializable)
				startActivityForResult(intent, 100)
			}
			// Groups the user can't edit offer the leave option instead
			val result: Else = if (isEdit) NotDoElse(isEdit) else DoElse(isEdit)
			result.elseLet { showLeavePop(view) }
		}
	}

	override fun subscribeObservable() {
		super.subscribeObservable()
		mViewModel.homeListLiveData.observe(this,
			{ list: List<Home>? ->
				mRefreshLayout.finishRefresh()
				itemList.clear()
				// The adapter is told about the emptied list before new rows are added, and a null
				// result leaves the list empty.
				mAdapter.notifyDataSetChanged()
				if (list == null) {
					itemList.clear()
				} else {
					itemList.addAll(list)
				}
				mAdapter.notifyDataSetChanged()
			})
		mViewModel.deleteMemberLiveData.observe(this,
			{
				if (it) {
					// A successful delete reloads the list and posts HomeDataChangeEvent so other
					// subscribers refresh as well.
					mViewModel.getHomeList(true)
					EventBus.getDefault().post(HomeDataChangeEvent())
					HiToastUtils.showSuccess()
				} else {
					HiToastUtils.showError()
				}
			})
	}

	private var itemList: ArrayList<Home> = ArrayList()

	/**
	 * Because itemList is declared later, an eager initializer would run before it is set, but
	 * lazy waits until initView, when it exists.
	 */
	private val mAdapter: GroupListAdapter by lazy { GroupListAdapter(itemList, R.layout.item_group_list) }

	/**
	 * 离开群组提醒
	 */
	fun leaveGroup() {
		XPopup.Builder(this).asCustom(mPopDeleteGroup).show()
	}

	fun showLeavePop(v: View) {
		// The popup follows the app's night mode and holds one entry with no icons, and choosing
		// it opens the delete confirmation.
		XPopup.Builder(this).atView(v)
			.isDarkTheme(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES)
			.asAttachList(
				arrayOf(resources.getString(R.string.delete_and_quit)), intArrayOf()
			) { _, _ ->
				leaveGroup()
			}
			.show()
	}

	override fun onDestroy() {
		super.onDestroy()
		// This pairs with the register call in initView so a destroyed activity gets no further
		// events.
		EventBus.getDefault().unregister(this)
	}

	/**
	 * 监听群组变化
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun refreshMode(data: GroupRefreshEvent) {
		LoggerUtil.e("refesh")
		mViewModel.getHomeList(false)
	}

	/**
	 * 群组成员变化，实时更新家庭成员
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun memberChange(data: MemberChangeEvent) {
		mViewModel.getHomeList(false)
	}
}
