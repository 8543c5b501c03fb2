/*
 * Shows the languages from LanguageListManager in a list and applies the one the user taps. A tap
 * stores the row position in currentItem and sends that row's code to the view model. When
 * setLiveData emits, the observer marks only the row at currentItem as selected and stores its
 * language type. It then applies the configuration and restarts the main screen in a new task.
 * currentItem is the state shared between the click listener and the observer, so the tap must
 * come before the emission it is meant for.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.content.Context
import android.util.Log
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.core.global.setLanguageType
import com.zalmevik.juconnect.core.multilingual.LanguageEntity
import com.zalmevik.juconnect.core.multilingual.LanguageListManager
import com.zalmevik.juconnect.core.multilingual.MultiLanguageUtil
import com.zalmevik.juconnect.core.utils.LoggerUtil
import com.zalmevik.juconnect.hismart.networks.request.language.model.Language
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.adapter.LanguageAdapter
import com.jalveno.oversea.himit2.mine.model.LanguageViewModel

@Route(path = Paths.Mine.LanguageActivity)
class LanguageActivity : BaseVmActivity<LanguageViewModel>() {

    /**
     * The adapter is built on this same list instance, so the selection flags the observer
     * rewrites are on the adapter's own items.
     */
    private val languageList: ArrayList<LanguageEntity> = LanguageListManager.initLanguage()
    private val mAdapter: LanguageAdapter by lazy { LanguageAdapter(languageList,R.layout.item_language) }
    private var itemList: ArrayList<Language> = ArrayList()
    /**
     * Defaults to 0, so an emission before any tap selects the first entry.
     */
    private var currentItem = 0

    override fun layoutId(): Int = R.layout.activity_language_list
    override fun initView() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setPageTitle(getString(com.jalveno.oversea.himit2.mine.R.string.language))
        findViewById<RecyclerView>(R.id.mLanguageRecyclerView)?.adapter = mAdapter

        mAdapter.setOnItemClickListener { adapter, view, position ->
            currentItem = position
            // Only the code is sent here; the selection flags and the stored language change
            // later, when setLiveData emits.
            mViewModel.setLanguage(languageList[position].languageCode)
        }

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }

    override fun initData() {

    }

    override fun start() {
        mAdapter.setList(languageList)
    }

    override fun initViewModelClz(): Class<LanguageViewModel> = LanguageViewModel::class.java

    override fun subscribeObservable() {
        super.subscribeObservable()
        //设置用户语言偏好
        mViewModel.setLiveData.observe(this, object : Observer<Boolean?> {
            // The emitted value is never read, so a null or false emission also runs the update
            // and the navigation.
            override fun onChanged(t: Boolean?) {
                Log.d("devtag", "用户语言设置成功")
                // 更改项目中保存的语言偏好
                languageList.forEachIndexed { index, languageEntity ->
                    languageList[index].isSelected = index == currentItem
                }
                // After the pass above, exactly one entry is selected when currentItem is in
                // range. For example, currentItem 2 in a four-entry list gives false, false, true,
                // false, and this loop stops at index 2.
                for (i in languageList.indices) {
                    if (languageList[i].isSelected) {
                        LoggerUtil.e("i = $i")
                        LoggerUtil.e("languageType = ${languageList[i].languageType}")
                        setLanguageType(languageList[i].languageType)
                        MultiLanguageUtil.setConfiguration()
                        break
                    }
                }
                // 重新回到主页
                actionActivity(this@LanguageActivity)
            }

        })
    }

        /**
         * NEW_TASK together with CLEAR_TASK discards the current task, including this screen, and
         * starts the main activity as the root of a fresh task.
         */
        fun actionActivity(context: Context) {
        val build = ARouter.getInstance().build("/app/MainActivity")
        build.withFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
        build.navigation();
    }
        }
