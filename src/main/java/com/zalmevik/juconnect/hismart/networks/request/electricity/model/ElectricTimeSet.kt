/*
 * Mutable carrier of five strings: start and end time, home id, flag and price id.
 */
package com.zalmevik.juconnect.hismart.networks.request.electricity.model

class ElectricTimeSet(
    var startTime: String,
    var endTime: String,
    var homeId: String,
    var flag: String,
    var electricityPriceId: String
) {

}
