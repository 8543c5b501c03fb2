package com.zalmevik.juconnect.hismart.networks.request.account.model

/**
 * The signed-in user's profile on the account cloud; userId is the account's e-mail. Every field
 * has a default, so UserProfile() is an empty profile the screens can fill and save.
 */
data class UserProfile(
    val userId: String = "",
    val firstName: String? = "",
    val lastName: String? = "",
    val photoUrl: String? = "",
    val language: String? = "",
    val countryCode: String = "",
    var addressType: String? = "",
    var phoneType: String? = "",
    val addresses: List<UpAddress> = listOf(),
    val phoneNumbers: List<UpPhone>? = listOf(),
    val socialAuthProviders: List<String>? = listOf()
)
