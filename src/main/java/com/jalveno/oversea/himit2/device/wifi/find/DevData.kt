/*
 * Holds one device's details under wire-style field names; only DevProductType can be read or
 * written outside the class.
 */
package com.jalveno.oversea.himit2.device.wifi.find

internal class DevData {
    private var DevId: String? = null
    private var Uri: String? = null
    private var DevType: Int? = null
    private var DState: Int? = null
    private var ExtData: Int? = null
    private var ConnPort: Int? = null
    private var Barcode: String? = null
    var DevProductType: String? = null
    private var PDVer: String? = null
}
