/*
 * Shows the agreement layout and wires its cancel button, through a single-click listener, to
 * close the screen; start and initData do no work.
 */
package com.jalveno.oversea.himit2.login

import com.hi.base.base.BaseActivity
import com.hi.common.widget.TextViewRegular
import com.hi.base.extentions.singleClickListener
import com.jalveno.oversea.himit2.R

class AgreementActivity: BaseActivity() {

    override fun layoutId(): Int {
        return R.layout.activity_agreement
    }

    override fun start() {

    }

    override fun initView() {
        findViewById<TextViewRegular>(R.id.tv_cancel).singleClickListener {
            // Returns to the screen that launched this one.
            this.finish()
        }

        findViewById<TextViewRegular>(R.id.tv_agree).singleClickListener {

        }
    }

    override fun initData() {
    }
}
