package com.jalveno.oversea.himit2.mvp.model.bean

/**
 * The reply of ApiService.getRankList; its callers only pass it on, so it holds no fields.
 */
class TabInfoBean
