/*
 * Holds one log tag string, visible only within this module.
 */
package com.zalmevik.juconnect.hismart.constants

internal const val TAG_SHEN = "devlog"
