/*
 * Relative endpoint path for the user domain name lookup, used by DomainApi.
 */
package com.zalmevik.juconnect.hismart.networks.request.domain

internal const val GET_USER_D_NAME = "/dn-svc/get_user_dname"
