/*
 * Searches for a user account by email and adds it to the home given by mHomeId. The screen starts
 * with the search panel shown, the add panel removed and the not-found line hidden. A search with
 * a well-formed email clears any error styling and asks the view model for the user. A non-null
 * result is stored in userInfo and swaps the search panel for the add panel, while a null result
 * shows the not-found line. Adding sends mHomeId and the found customerId, and a true reply posts
 * MemberChangeEvent and closes the screen.
 */
package com.jalveno.oversea.himit2.mine.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.RegexUtils
import com.google.android.material.textfield.TextInputLayout
import com.hi.base.base.BaseVmActivity
import com.hi.base.extentions.singleClickListener
import com.hi.base.global.DoElse
import com.hi.base.global.Else
import com.hi.base.global.NotDoElse
import com.hi.base.utils.StatusBarUtil
import com.hi.common.view.TitleBar
import com.hi.common.widget.TextViewRegular
import com.zalmevik.juconnect.core.global.Paths
import com.zalmevik.juconnect.hismart.networks.request.account.model.SeachUserResponse
import com.jalveno.oversea.himit2.mine.R
import com.jalveno.oversea.himit2.mine.bean.MemberChangeEvent
import com.jalveno.oversea.himit2.mine.model.MemberViewModel
import org.greenrobot.eventbus.EventBus

@Route(path = Paths.Mine.MemberAddActivity)
class MemberAddActivity:BaseVmActivity<MemberViewModel>() {
    // filled from the "homeId" extra by MemberAddActivity$$ARouter$$Autowired
    lateinit var mHomeId:String
    /**
     * This is set only from a non-null search result, in the userInfoLiveData observer.
     */
    var userInfo :SeachUserResponse ?=null
    override fun layoutId(): Int = R.layout.activity_member_add

    override fun initView() {
        /**
         * toolbar相关设置
         */
        findViewById<TitleBar>(R.id.titleBar).setPageTitle(getString(R.string.add_member))
        findViewById<LinearLayout>(R.id.llSearchView).visibility  =  View.VISIBLE
        findViewById<FrameLayout>(R.id.flAddView).visibility  =  View.GONE
        // INVISIBLE rather than GONE keeps the error line's space in the layout, so showing it
        // later does not shift the views around it.
        findViewById<TextViewRegular>(R.id.tvErrorInfo).visibility  =  View.INVISIBLE
        findViewById<EditText>(R.id.etMemberAccount).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The button background is only ever switched here, to the selected drawable; emptying
            // the field leaves it unchanged.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()){
                    findViewById<Button>(R.id.btnSearch).background = getDrawable(R.drawable.button_next_select_bg)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // This is captured once, before any error styling, so a later valid search can restore the
        // original background after setBackgroundResource has replaced it.
        val accountBackground = findViewById<EditText>(R.id.etMemberAccount).background
        findViewById<Button>(R.id.btnSearch).singleClickListener {
            if (RegexUtils.isEmail(findViewById<EditText>(R.id.etMemberAccount).text.toString())) {
                findViewById<TextViewRegular>(R.id.tvErrorInfo).visibility  =  View.INVISIBLE
                findViewById<TextInputLayout>(R.id.email_invalid_prompt).error = null
                findViewById<EditText>(R.id.etMemberAccount).background = accountBackground
                mViewModel.getUserInfoByEmail(findViewById<EditText>(R.id.etMemberAccount).text.toString())
            } else {
                findViewById<TextInputLayout>(R.id.email_invalid_prompt).error = getString(R.string.invalid_email)
                findViewById<EditText>(R.id.etMemberAccount).setBackgroundResource(R.drawable.edittext_background_error_dn)
            }
        }
        findViewById<Button>(R.id.btnAddMember).singleClickListener {
            // customerId goes through toString on a nullable chain, so a null userInfo or id is
            // sent as the text "null".
            mViewModel.customerJoinHome(mHomeId,userInfo?.customerId.toString())
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<TitleBar>(R.id.titleBar))
    }

    override fun initData() {
    }
    override fun start() {
    }
    override fun initViewModelClz(): Class<MemberViewModel> = MemberViewModel::class.java
    override fun subscribeObservable() {
        super.subscribeObservable()
        mViewModel.userInfoLiveData.observe(this,       object : Observer<SeachUserResponse?> {
            override fun onChanged(response: SeachUserResponse?) {
                if (response != null) {
                    userInfo  =  response
                    // Each name part goes through toString, so a null first or last name shows as
                    // the text "null".
                    findViewById<TextViewRegular>(R.id.tvUserName).text  =  userInfo?.firstName.toString()+" "+userInfo?.lastName.toString()
                    findViewById<FrameLayout>(R.id.flAddView).visibility  =  View.VISIBLE
                    findViewById<LinearLayout>(R.id.llSearchView).visibility  =  View.GONE
                } else {
                    // The search panel stays up, and the line hidden by initView and by each valid
                    // search becomes visible.
                    findViewById<TextViewRegular>(R.id.tvErrorInfo).visibility  =  View.VISIBLE
                }
            }

        } )
        mViewModel.customerJoinHomeLiveData.observe(this,object :Observer<Boolean>{
            override fun onChanged(t: Boolean) {
                   // True posts MemberChangeEvent to EventBus subscribers and then finishes the
                   // screen. False is wrapped in DoElse and handed an empty elseLet block, so the
                   // user stays on the add panel.
                   val result: Else = if (t) {
                        EventBus.getDefault().post(MemberChangeEvent())
                        finish()
                        NotDoElse(t)
                   } else {
                        DoElse(t)
                   }
                   result.elseLet { }
            }

        })
    }
}
