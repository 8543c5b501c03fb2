/*
 * Extension functions on ImageView that hand the view itself as the first argument to GlideUtils.
 * The overloads differ by source, which is a String path, a @DrawableRes id or a remote URL, and
 * by shape, which is plain, rounded with a radius, or circle. Remote variants take placeholder and
 * error images either as resource ids or as Drawables. The last group takes a single placeholder
 * and calls the matching three-argument overload here, so they reach GlideUtils only indirectly.
 */
package com.zalmevik.juconnect.core.extentions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.zalmevik.juconnect.core.glide.GlideUtils

/**
 * Each function has an expression body, so it returns whatever the GlideUtils call returns.
 */
fun ImageView.loadLocalImage(path: String) = GlideUtils.loadLocalImage(this, path)

/**
 * radius is passed through unchanged, and no range check happens here.
 */
fun ImageView.loadLocalRoundImage(path: String, radius: Int) =
    GlideUtils.loadLocalRoundImage(this, path, radius)

fun ImageView.loadLocalCircleImage(path: String) = GlideUtils.loadLocalCircleImage(this, path)

// load local file

fun ImageView.loadLocalImage(@DrawableRes imgRes: Int) = GlideUtils.loadLocalImage(this, imgRes)

/**
 * Kotlin chooses between this and the String overload by argument type, so a String and a drawable
 * id of the same shape reach different GlideUtils methods.
 */
fun ImageView.loadLocalRoundImage(@DrawableRes imgRes: Int, radius: Int) =
    GlideUtils.loadLocalRoundImage(this, imgRes, radius)

fun ImageView.loadLocalCircleImage(@DrawableRes imgRes: Int) =
    GlideUtils.loadLocalCircleImage(this, imgRes)


// load network file
fun ImageView.loadRemoteImage(
    urlImage: String
) = GlideUtils.loadRemoteImage(this, urlImage)

fun ImageView.loadRemoteImage(
    urlImage: String, @DrawableRes placeHolder: Int,
    @DrawableRes errorHolder: Int
) = GlideUtils.loadRemoteImage(this, urlImage, placeHolder, errorHolder)

/**
 * Drawable counterpart of the resource-id overload, for images built at runtime.
 */
fun ImageView.loadRemoteImage(
    urlImage: String, placeholder: Drawable, error: Drawable
) = GlideUtils.loadRemoteImage(this, urlImage, placeholder, error)

fun ImageView.loadRemoteRoundImage(
    urlImage: String, radius: Int
) = GlideUtils.loadRemoteRoundImage(this, urlImage, radius)

fun ImageView.loadRemoteRoundImage(
    urlImage: String, radius: Int, @DrawableRes placeHolder: Int,
    @DrawableRes errorHolder: Int
) = GlideUtils.loadRemoteRoundImage(this, urlImage, radius, placeHolder, errorHolder)

fun ImageView.loadRemoteRoundImage(
    urlImage: String, radius: Int, placeHolder: Drawable,
    errorHolder: Drawable
) = GlideUtils.loadRemoteRoundImage(this, urlImage, radius, placeHolder, errorHolder)

fun ImageView.loadRemoteCircleImage(
    urlImage: String
) = GlideUtils.loadRemoteCircleImage(this, urlImage)

fun ImageView.loadRemoteCircleImage(
    urlImage: String, @DrawableRes placeHolder: Int,
    @DrawableRes errorHolder: Int
) = GlideUtils.loadRemoteCircleImage(this, urlImage, placeHolder, errorHolder)

fun ImageView.loadRemoteCircleImage(
    urlImage: String, placeHolder: Drawable,
    errorHolder: Drawable
) = GlideUtils.loadRemoteCircleImage(this, urlImage, placeHolder, errorHolder)

// load network file use same placeholder

fun ImageView.loadRemoteImage(
    urlImage: String, @DrawableRes placeHolder: Int
) = loadRemoteImage(urlImage, placeHolder, placeHolder)

/**
 * Delegates to the three-argument Drawable overload, so the same Drawable object fills both the
 * placeholder and the error slot.
 */
fun ImageView.loadRemoteImage(
    urlImage: String, placeHolder: Drawable
) = loadRemoteImage(urlImage, placeHolder, placeHolder)

/**
 * Passes placeHolder twice, so a failed load keeps showing the placeholder image.
 */
fun ImageView.loadRemoteRoundImage(
    urlImage: String, radius: Int, @DrawableRes placeHolder: Int
) = loadRemoteRoundImage(urlImage, radius, placeHolder, placeHolder)

fun ImageView.loadRemoteRoundImage(
    urlImage: String, radius: Int, placeHolder: Drawable
) = loadRemoteRoundImage(urlImage, radius, placeHolder, placeHolder)

fun ImageView.loadRemoteCircleImage(
    urlImage: String, @DrawableRes placeHolder: Int
) = loadRemoteCircleImage(urlImage, placeHolder, placeHolder)

/**
 * Drawable counterpart of the resource-id version above; callers reach it under the name
 * oadRemoteCircleImage.
 */
fun ImageView.oadRemoteCircleImage(
    urlImage: String, placeHolder: Drawable
) = loadRemoteCircleImage(urlImage, placeHolder, placeHolder)
