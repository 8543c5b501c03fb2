/*
 * Searches common questions by keyword and lists the matches. Submitting a query asks the view
 * model for question details with an empty first argument and the typed text. The observer copies
 * a non-empty result into itemList, which is the same list the adapter was built with, and
 * refreshes the list view. Tapping a row opens ProductDetailActivity with that question as a
 * Serializable "data" extra.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.content.Intent
import android.text.TextUtils
import android.widget.SearchView
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.base.utils.ToastUtils
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.QuestionDetail
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.adapter.QuestionAdapter
import com.jalveno.oversea.himit2.mine.model.AfterSaleModel
import kotlinx.android.synthetic.main.activity_serach.*
import java.io.Serializable

class SearchActivity : BaseVmActivity<AfterSaleModel>() {
    override fun initViewModelClz(): Class<AfterSaleModel> = AfterSaleModel::class.java
    /**
     * Lazy, so the adapter is created on first use in initView; by then itemList is already
     * initialised even though it is declared below.
     */
    private val mAdapter: QuestionAdapter by lazy { QuestionAdapter(itemList, R.layout.item_common_question) }
    private var itemList = arrayListOf<QuestionDetail>() //问题列表
    override fun layoutId(): Int = R.layout.activity_serach

    override fun initData() {

    }

    override fun start() {

    }

    override fun initView() {
        view_serach.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (TextUtils.isEmpty(query)) {
                    ToastUtils.showShort(getString(R.string.please_enter_search_content))
                }
                mViewModel.getQuestionDetail("", query!!)
                // Returning false lets SearchView carry out its default submit action as well.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })
        tv_cancel.singleClickListener {
            finish()
        }
        mQuestionRecyclerView.adapter = mAdapter
        // position indexes itemList directly, which matches the rows because the adapter shares
        // that list.
        mAdapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("data",itemList[position] as Serializable))
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, ll_search_title)
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.apply {
            questionDetail.observe(this@SearchActivity, {
                // A null or empty result leaves the previous rows on screen; for example, a second
                // search with no matches still shows the first search's questions.
                if (it != null && it.data.list.isNotEmpty()) {
                    itemList.clear()
                    itemList.addAll(it.data.list)
                    mAdapter.setList(itemList)
                    mAdapter.notifyDataSetChanged()
                }
            })
        }
    }
}
