/*
 * Clips each bitmap Glide hands to transform into a rounded rectangle. roundCrop draws the source
 * onto a same-size ARGB_8888 bitmap through a clamped shader, so outWidth and outHeight are not
 * used.
 */
package com.hi.base.glide

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class GlideRoundTransform @JvmOverloads constructor(dp: Int = 4) :
    BitmapTransformation() {
    /**
     * Corner radius in pixels, from dp times screen density; the default 4 dp at density 2.0 gives
     * 8f.
     */
    private var radius = (Resources.getSystem().displayMetrics.density * dp)

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap? {
        return roundCrop(pool, toTransform)
    }

    private fun roundCrop(pool: BitmapPool, source: Bitmap?): Bitmap? {
        if (source == null) return null
        var result = pool[source.width, source.height, Bitmap.Config.ARGB_8888]
        if (result == null) {
            result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(result!!)
        val paint = Paint()
        // The shader fills the rounded rectangle with source pixels, and only the area inside the
        // rounded corners gets drawn.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val rectF = RectF(
            0f, 0f, source.width.toFloat(), source.height
                .toFloat()
        )
        canvas.drawRoundRect(rectF, radius, radius, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {}
}
