/*
 * Holds the service-provider reply: a result code, a message and a nested provider entity. Every
 * field is mutable and starts at 0 or null until it is set, so readers must expect null for any
 * field the server did not fill.
 */
package com.zalmevik.juconnect.hismart.networks.request.aftersale.model

import java.io.Serializable

class ProviderInfo : Serializable {

    var resultCode: Int = 0
    var msg: String? = null
    var serviceProviderEntities: ServiceProviderEntitiesBean? = null

    class ServiceProviderEntitiesBean : Serializable {
        /**
         * serviceProviderId : 1
         * customerId : 1
         * beforeCustomerId : 1
         * servicePoint : 2
         * platformId : 3
         * createTime : 1234
         * modifyTime : 1234
         * adminNum : 1234
         */
        var serviceProviderId: Int = 0
        var customerId: String ?= null
        /**
         * beforeCustomerId, servicePoint and adminNum are typed Any, so their runtime type must be
         * checked before use.
         */
        var beforeCustomerId: Any ?= null
        var servicePoint: Any ?= null
        var platformId: Int = 0
        var email: String ?= null
        var phone: String ?= null
        var createTime: String ?= null
        var modifyTime: String ?= null
        var adminNum: Any ?= null
    }
}
