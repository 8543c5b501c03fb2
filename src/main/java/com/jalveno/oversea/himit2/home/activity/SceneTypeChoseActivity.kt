/*
 * Entry screen for creating a scene, offering timed, manual and temperature-change types. The
 * activity is the single click listener for all four views, and accept dispatches on the view id.
 * Each card opens its add screen and then finishes this one.
 */
package com.jalveno.oversea.himit2.home.activity

import android.content.Intent
import android.view.View
import com.hi.base.base.BaseVmActivity
import com.hi.base.utils.StatusBarUtil
import com.zalmevik.juconnect.core.listener.ISingleClickListener
import com.jalveno.oversea.himit2.R
import com.jalveno.oversea.himit2.home.model.SeneViewModel
import kotlinx.android.synthetic.main.activity_scene_type_chose.*

class SceneTypeChoseActivity : BaseVmActivity<SeneViewModel>(), ISingleClickListener {
    override fun layoutId() = R.layout.activity_scene_type_chose
    override fun initViewModelClz(): Class<SeneViewModel> = SeneViewModel::class.java
    override fun initView() {
        cardTime.setOnClickListener(this)
        cardManually.setOnClickListener(this)
        cardWhenChange.setOnClickListener(this)
        ivSceneTypeExit.setOnClickListener(this)

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, ll_scene_type)
    }


    override fun subscribeObservable() {
        super.subscribeObservable()
        // The observer is registered, but its body leaves the value unused.
        mViewModel.checkRegularSceneData.observe(this) {
        }
    }

    override fun start() {
    }

    override fun initData() {
    }

    // A null view or an unlisted id matches no branch, so nothing happens.
    override fun accept(v: View?) {
        when (v?.id) {
            R.id.ivSceneTypeExit -> {
                finish()
            }
            R.id.cardTime -> {
                startActivity(Intent(this, TimedSceneAddActivity::class.java))
                // Finishing after the launch removes this chooser from the back stack, so going
                // back from the add screen skips it.
                finish()
            }
            R.id.cardWhenChange -> {
                startActivity(Intent(this, SceneTempChangeAddActivity::class.java))
                finish()
            }
            R.id.cardManually -> {
                startActivity(Intent(this, SceneManualAddActivity::class.java))
                finish()
            }
        }
    }
}
