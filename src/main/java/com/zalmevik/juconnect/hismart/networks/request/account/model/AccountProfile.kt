/*
 * Carries a user's profile; names, email, phone and an integer language are required, while the
 * nullable userId and the address fields default to empty strings.
 */
package com.zalmevik.juconnect.hismart.networks.request.account.model

data class AccountProfile(
    val userId: String?="",
    val firstName: String,
    val subName: String,
    val nickName: String,
    val email: String,
    val phoneNumber: String,
    val language: Int,
    val street: String="",
    val houseNumber: String="",
    val postalCode: String="",
    val avatar: String="",
    val city: String="",
    val country: String=""
)
