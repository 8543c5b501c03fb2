package com.hi.base.global

/**
 * Google 登录 Id
 */
const val GOOGLE_ID = "1100"
/**
 * Facebook 登录 Id
 */
const val FACEBOOK_ID="1101"

/**
 * Twitter 登录 Id
 */
const val TWITTER_ID="1102"

/**
 * Microsoft 登录 Id
 */
const val MICROSOFT_ID="1103"
