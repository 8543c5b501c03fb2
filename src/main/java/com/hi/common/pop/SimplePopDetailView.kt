/*
 * Centered popup that shows a literal title and content with one button that only dismisses; there
 * is no confirm callback.
 */
package com.hi.common.pop

import android.content.Context
import android.widget.TextView

import com.hi.common.R
import com.lxj.xpopup.core.CenterPopupView

class SimplePopDetailView(
    context: Context,
    private var title: String,
    private var content: String
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_pop_detail_simple
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
        }
        // The private fields are written nowhere else, so the text is fixed once onCreate runs.
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
    }
}
