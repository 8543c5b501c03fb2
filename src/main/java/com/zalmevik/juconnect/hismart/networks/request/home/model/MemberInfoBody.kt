/*
 * Pairs a customerId with a platformId; both are var, so either can be reassigned after
 * construction.
 */
package com.zalmevik.juconnect.hismart.networks.request.home.model

data class MemberInfoBody(var customerId: String, var platformId: String)
