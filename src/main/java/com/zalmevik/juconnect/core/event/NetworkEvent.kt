/*
 * Data class carrying one Boolean flag, with value-based equals and copy.
 */
package com.zalmevik.juconnect.core.event

data class NetworkEvent(val isValidate: Boolean)
