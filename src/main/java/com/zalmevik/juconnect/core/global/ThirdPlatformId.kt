package com.zalmevik.juconnect.core.global

/**
 * Google登录id
 */
const val GOOGLE_ID = "1100"
/**
 * 脸书登录id
 */
const val FACEBOOK_ID = "1101"
/**
 * Twitter登录id
 */
const val TWITTER_ID = "1102"
/**
 * 微软登录id
 */
const val MICROSOFT_ID = "1103"
