/*
 * String tags for the dashboard and more fragments, plus a current-tag key.
 */
package com.hi.base.global

const val DASHBOARD = "dashBoardFragment"
const val MORE = "moreFragment"
const val CURRENT_TAG = "currentTag"
