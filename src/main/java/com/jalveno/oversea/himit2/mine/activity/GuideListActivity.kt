/*
 * Lists the questions of one classification, whose id and title arrive as intent extras. start
 * requests the details from AfterSaleModel, and the questionDetail observer copies a non-empty
 * result into itemList for the adapter. A tap opens ProductDetailActivity with the tapped question
 * as a Serializable "data" extra.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.content.Intent
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.QuestionDetail
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.adapter.QuestionAdapter
import com.jalveno.oversea.himit2.mine.model.AfterSaleModel
import kotlinx.android.synthetic.main.activity_guide_list.*
import java.io.Serializable

class GuideListActivity : BaseVmActivity<AfterSaleModel>() {
	override fun initViewModelClz(): Class<AfterSaleModel> {
		return AfterSaleModel::class.java
	}

	override fun layoutId(): Int {
		return R.layout.activity_guide_list
	}

	private var title: String = ""
	private var classificationId: Int = 0

	override fun initData() {
		// A missing extra gives 0, which is later sent as the string "0".
		classificationId = intent.getIntExtra("classificationId", 0)
		// getStringExtra returns null when the extra is absent, and toString then turns the title
		// into the text "null".
		title = intent.getStringExtra("title").toString()
	}

	override fun initView() {
		titleBar.setPageTitle(title)
		with(mQuestionRecyclerView) {
			adapter = mAdapter
		}
		mAdapter.setOnItemClickListener { adapter, view, position ->
			startActivity(
				Intent(this, ProductDetailActivity::class.java)
					.putExtra("data", itemList[position] as Serializable)
			)
		}
		StatusBarUtil.darkMode(this)
		StatusBarUtil.setPaddingSmart(this, titleBar)
	}

	override fun start() {
		mViewModel.getQuestionDetail(classificationId.toString(), "")
	}

	override fun subscribeObservable() {
		super.subscribeObservable()
		mViewModel.questionDetail.observe(this, {
			if (it != null) {
				// A null or empty response leaves the current list on screen.
				if (it.data.list.isNotEmpty()) {
					itemList.clear()
					itemList.addAll(it.data.list)
					mAdapter.setList(itemList)
					mAdapter.notifyDataSetChanged()
				}

			}
		})
	}

	/**
	 * lazy builds the adapter on first use in initView, by which time itemList, declared below,
	 * has been set.
	 */
	private val mAdapter: QuestionAdapter by lazy { QuestionAdapter(itemList, R.layout.item_common_question) }

	private var itemList: ArrayList<QuestionDetail> = ArrayList()
}
