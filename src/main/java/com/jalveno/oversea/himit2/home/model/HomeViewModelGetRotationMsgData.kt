/*
 * A flag, created lazily, that tells observers whether rotation messages should show.
 */
package com.jalveno.oversea.himit2.home.model

import androidx.lifecycle.MutableLiveData

    val rotationMsgData by lazy { MutableLiveData<Boolean>() }
