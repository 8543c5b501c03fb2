/*
 * Pairs a UserProfile with an integer result code and a description string.
 */
package com.zalmevik.juconnect.hismart.networks.request.account.model

data class JuUserProfile(val resultCode: Int, val desc: String, val userProfile: UserProfile)
