package com.zalmevik.juconnect.app_account.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.hi.base.extentions.singleClickListener
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.core.base.BaseActivity
import com.zalmevik.juconnect.core.global.Paths
import java.io.File

/**
 * 图片裁剪: shows the picture of the extra "uri" as the avatar frame shows it (centre-cropped).
 * "Use" returns a copy of it in the cache folder as the result's data Uri.
 */
@Route(path = Paths.Account.ClipImageActivity)
class ClipImageActivity : BaseActivity() {

    private val uri by lazy { Uri.parse(intent.getStringExtra("uri") ?: "") }

    override fun bindLayout(): Int = R.layout.activity_clip_image

    override fun initWidgets() {
        Glide.with(this).load(uri).into(findViewById<ImageView>(R.id.iv_clip))
    }

    override fun setListeners() {
        findViewById<Button>(R.id.btn_cancel).singleClickListener { finish() }
        findViewById<Button>(R.id.btn_done).singleClickListener {
            val file = File(cacheDir, "clip_head_image.jpg")
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            finish()
        }
    }
}
