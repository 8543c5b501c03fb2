/*
 * Wraps Glide requests tied to the ImageView's lifecycle. Each overload builds a request from a
 * path, resource id or URL, optionally adds a rounded or circle transform and placeholder and
 * error images, and hands it to into. Rounded corners go through round, which center-crops first
 * and raises the radius to at least 1.
 */
package com.zalmevik.juconnect.core.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Image loading on Glide. Local images are file paths or drawable resources, remote ones URLs.
 * Round images are centre-cropped with corners of radius pixels, circle images circle-cropped.
 * Placeholders show while loading, error images when the load fails.
 */
object GlideUtils {

    // load local file

    fun loadLocalImage(view: ImageView, path: String) = into(view, Glide.with(view).load(path))

    /**
     * Local paths and remote URLs both go through Glide's load(String), so the local and remote
     * String overloads differ only in their names.
     */
    fun loadLocalRoundImage(view: ImageView, path: String, radius: Int) =
        into(view, Glide.with(view).load(path).apply(round(radius)))

    fun loadLocalCircleImage(view: ImageView, path: String) =
        into(view, Glide.with(view).load(path).apply(RequestOptions.circleCropTransform()))

    /**
     * Int overload: the value must be a drawable resource id, not a colour or a size.
     */
    fun loadLocalImage(view: ImageView, @DrawableRes imgRes: Int) = into(view, Glide.with(view).load(imgRes))

    fun loadLocalRoundImage(view: ImageView, @DrawableRes imgRes: Int, radius: Int) =
        into(view, Glide.with(view).load(imgRes).apply(round(radius)))

    fun loadLocalCircleImage(view: ImageView, @DrawableRes imgRes: Int) =
        into(view, Glide.with(view).load(imgRes).apply(RequestOptions.circleCropTransform()))

    // load network file

    fun loadRemoteImage(view: ImageView, urlImage: String) = into(view, Glide.with(view).load(urlImage))

    /**
     * Takes resource ids for both images; the next overload takes ready-made Drawables instead.
     */
    fun loadRemoteImage(view: ImageView, urlImage: String, @DrawableRes placeHolder: Int, @DrawableRes errorHolder: Int) =
        into(view, Glide.with(view).load(urlImage).placeholder(placeHolder).error(errorHolder))

    fun loadRemoteImage(view: ImageView, urlImage: String, placeholder: Drawable, error: Drawable) =
        into(view, Glide.with(view).load(urlImage).placeholder(placeholder).error(error))

    /**
     * One drawable as both placeholder and error image.
     */
    fun loadRemoteImage(view: ImageView, urlImage: String, placeholder: Drawable) =
        loadRemoteImage(view, urlImage, placeholder, placeholder)

    fun loadRemoteRoundImage(view: ImageView, urlImage: String, radius: Int) =
        into(view, Glide.with(view).load(urlImage).apply(round(radius)))

    /**
     * Glide applies the rounded-corner transform only to the loaded image; the placeholder and
     * error images are shown as given.
     */
    fun loadRemoteRoundImage(
        view: ImageView, urlImage: String, radius: Int,
        @DrawableRes placeHolder: Int, @DrawableRes errorHolder: Int
    ) = into(view, Glide.with(view).load(urlImage).apply(round(radius)).placeholder(placeHolder).error(errorHolder))

    fun loadRemoteRoundImage(view: ImageView, urlImage: String, radius: Int, placeHolder: Drawable, errorHolder: Drawable) =
        into(view, Glide.with(view).load(urlImage).apply(round(radius)).placeholder(placeHolder).error(errorHolder))

    /**
     * circleCropTransform crops to the largest centred circle, so no radius is taken.
     */
    fun loadRemoteCircleImage(view: ImageView, urlImage: String) =
        into(view, Glide.with(view).load(urlImage).apply(RequestOptions.circleCropTransform()))

    fun loadRemoteCircleImage(view: ImageView, urlImage: String, @DrawableRes placeHolder: Int, @DrawableRes errorHolder: Int) =
        into(view, Glide.with(view).load(urlImage).apply(RequestOptions.circleCropTransform())
            .placeholder(placeHolder).error(errorHolder))

    fun loadRemoteCircleImage(view: ImageView, urlImage: String, placeHolder: Drawable, errorHolder: Drawable) =
        into(view, Glide.with(view).load(urlImage).apply(RequestOptions.circleCropTransform())
            .placeholder(placeHolder).error(errorHolder))

    /**
     * CenterCrop runs first so the corners are cut on the scaled image; RoundedCorners needs a
     * positive radius, so 0 or negative values become 1, e.g. radius -4 gives RoundedCorners(1).
     */
    private fun round(radius: Int): RequestOptions =
        RequestOptions().transform(CenterCrop(), RoundedCorners(radius.coerceAtLeast(1)))

    /**
     * Every loader ends here; into starts the request and binds it to the view, replacing any
     * earlier request on that view.
     */
    private fun into(view: ImageView, request: RequestBuilder<Drawable>) {
        request.into(view)
    }
}
