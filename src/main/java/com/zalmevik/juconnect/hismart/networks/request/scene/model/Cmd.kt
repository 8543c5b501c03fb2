/*
 * Holds one command as two required strings, a type and its value.
 */
package com.zalmevik.juconnect.hismart.networks.request.scene.model

import java.io.Serializable

data class Cmd(
    val cmdType: String,
    val cmdValue: String,
): Serializable
