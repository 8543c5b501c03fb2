/*
 * Shows a product guide screen. start() asks the view model for guide categories. When they
 * arrive, each category gets an image-and-title tile in category_ll, and the questions for the
 * first category are requested. When those questions arrive, they replace the contents of
 * questionDetailList, the list the adapter was built on. Tapping a question opens
 * ProductDetailActivity, tapping a tile opens GuideListActivity, and tapping the search view opens
 * SearchActivity.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.hi.base.base.BaseVmActivity
import com.hi.base.global.yes
import com.hi.base.utils.StatusBarUtil
import com.hi.common.widget.TextViewRegular
import com.zalmevik.juconnect.core.glide.GlideUtils
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.GuidCategory
import com.zalmevik.juconnect.hismart.networks.request.aftersale.model.QuestionDetail
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.adapter.QuestionAdapter
import com.jalveno.oversea.himit2.mine.model.AfterSaleModel
import kotlinx.android.synthetic.main.activity_product_guid.*

/*
 * @describle 产品指南
 */
class ProductGuidActivity : BaseVmActivity<AfterSaleModel>() {

    // The adapter is built on this same list, and the item click handler indexes it by adapter
    // position, so it must stay in step with what the adapter shows.
    private var questionDetailList = ArrayList<QuestionDetail>()

    private var categoryList = ArrayList<GuidCategory>()

    // Lazy, so the adapter is created on first use in initView, wrapping questionDetailList.
    private val mAdapter by lazy {
        QuestionAdapter(questionDetailList, R.layout.item_common_question)
    }

    override fun layoutId(): Int = R.layout.activity_product_guid

    override fun initView() {
        titleBar.setPageTitle(getString(R.string.product_guide))
        mQuestionRecyclerView?.adapter = mAdapter
        // The search view takes no focus but stays clickable, so a tap opens SearchActivity
        // instead of taking input.
        view_serach.isFocusable = false
        view_serach.isClickable = true
        view_serach.setOnClickListener { startActivity(Intent(this, SearchActivity::class.java)) }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(
                Intent(
                    this@ProductGuidActivity,
                    ProductDetailActivity::class.java
                ).putExtra("data", questionDetailList[position])
            )
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, titleBar)
    }


    override fun initData() {
    }

    // Only the category query starts here; the question query follows from the questionCategory
    // observer.
    override fun start() {
        mViewModel.queryGuidClassification()
    }

    override fun initViewModelClz(): Class<AfterSaleModel> = AfterSaleModel::class.java


    // Appends one tile per category in list order; each tile is added to category_ll inside
    // getCategoryItemView, so the returned views are not needed here.
    fun refreshCategory() {
        for (i in 0 until categoryList.size)
            getCategoryItemView(categoryList.get(i));
    }

    fun getCategoryItemView(category: GuidCategory): View {
        val view: View = LayoutInflater.from(this)
            .inflate(R.layout.item_image_title, null)
        val w = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        val h = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        view.measure(w, h)
        val width = view.measuredWidth
        val height = view.measuredHeight
        // Each tile is 250 pixels wide, since LayoutParams sizes are in pixels, and as tall as its
        // content.
        val params =
            LinearLayout.LayoutParams(250, LinearLayout.LayoutParams.WRAP_CONTENT);
        category_ll.addView(view, params)
        GlideUtils.loadRemoteImage(
            view.findViewById<ImageView>(R.id.image_iv),
            "category.url",
            getDrawable(R.mipmap.ic_mine_guid_add_device)!!
        )
        view.findViewById<TextViewRegular>(R.id.name_tv).text = category.name
        // For example, a category with id 3 named "TV" opens GuideListActivity with
        // classificationId 3 and title "TV".
        view.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    GuideListActivity::class.java
                ).putExtra("classificationId", category.id)
                    .putExtra("title", category.name)
            )
        }
        return view
    }

    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.questionCategory.observe(this, Observer {
            it?.let {
                // An empty list leaves the current categories and tiles as they are.
                it.data.list.isNotEmpty().yes {
                    categoryList.clear()
                    categoryList.addAll(it.data.list)
                    if (categoryList.size > 0) {
                        refreshCategory()
                        // Only the first category's questions are loaded, passing its id as a
                        // string and an empty second argument.
                        mViewModel.getQuestionDetail(
                            categoryList.get(0).id.toString(),
                            "",
                        )
                    }
                }
            }
        })

        mViewModel.questionDetail.observe(this, Observer {
            it?.let {
                // An empty result keeps the questions already shown.
                it.data.list.isNotEmpty().yes {
                    questionDetailList.clear()
                    questionDetailList.addAll(it.data.list)
                    mAdapter.setList(questionDetailList)
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
    }


}
