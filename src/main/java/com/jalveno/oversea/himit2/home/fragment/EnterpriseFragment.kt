/*
 * Shows an add entry and a join entry, with labels chosen from the type passed to getInstance.
 * getInstance stores that type in mType on the instance and attaches an empty Bundle. initView
 * sets the labels for types 0 and 1, then wires the two click listeners. Tapping add starts
 * EnterpriseAddActivity, and tapping join calls showJoinPop, which builds a new popup on each tap.
 */
package com.jalveno.oversea.himit2.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.hi.base.base.BaseFragment
import com.hi.base.global.DoElse
import com.hi.base.global.NotDoElse
import com.hi.common.widget.TextViewBold
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.activity.EnterpriseAddActivity
import com.jalveno.oversea.himit2.home.pop.PopupJoinEnterprise
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.SimpleCallback

class EnterpriseFragment : BaseFragment() {

    private var mType = 0
    companion object {
        fun getInstance(type: Int): EnterpriseFragment {
            val fragment = EnterpriseFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            fragment.mType = type
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_enterprise

    override fun lazyLoad() {}

    override fun initView() {
        // For type 0, both labels get the add and join strings. The results of NotDoElse and
        // DoElse are not used here.
        mType.let {
            if (it == 0) {
                requireView().findViewById<TextViewBold>(R.id.tvAddTextInfo).text = getString(R.string.add_group_tag)
                requireView().findViewById<TextViewBold>(R.id.tvJoinTextInfo).text = getString(R.string.join_to_group)
                NotDoElse(true)
            } else {
                DoElse(false)
            }
        }

        // Type 1 sets the same two strings as type 0. For any other value, such as 2, both checks
        // take their else branches and the labels are left untouched.
        mType.let {
            if (it == 1) {
                requireView().findViewById<TextViewBold>(R.id.tvAddTextInfo).text = getString(R.string.add_group_tag)
                requireView().findViewById<TextViewBold>(R.id.tvJoinTextInfo).text = getString(R.string.join_to_group)
                NotDoElse(true)
            } else {
                DoElse(false)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.llAddEnterprise).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                // Starts EnterpriseAddActivity with no extras each time the add entry is tapped.
                startActivity(Intent(activity, EnterpriseAddActivity::class.java))
            }
        })

        requireView().findViewById<LinearLayout>(R.id.llJoinEnterprise).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                showJoinPop()
            }
        })
    }

    /**
     * Shows the join popup anchored at the join button.
     */
    private fun showJoinPop() {

        // A fresh builder runs on every tap, so popups are never reused. The popup is built only
        // when context is non-null, and otherwise asCustom receives null.
        XPopup.Builder(activity)
            .setPopupCallback(object : SimpleCallback() {
                override fun onShow() {
                    // Only calls the superclass, so the callback adds no behaviour.
                    super.onShow()
                }
            })
            .atView(requireView().findViewById<LinearLayout>(R.id.llJoinEnterprise))
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .asCustom(context?.let { PopupJoinEnterprise(it) })
            .show()
    }
}
