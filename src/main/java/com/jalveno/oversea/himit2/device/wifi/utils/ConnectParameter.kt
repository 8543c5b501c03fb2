package com.jalveno.oversea.himit2.device.wifi.utils

import java.util.UUID

/**
 * The ticket of one Wi-Fi setting: handed to the controller with the router's password, which
 * reports it to the cloud once online; the app then asks the cloud for that ticket.
 */
object ConnectParameter {

    private var ticket = ""

    /**
     * Starts a new setting attempt with a fresh ticket.
     */
    fun initTicket() {
        ticket = UUID.randomUUID().toString().replace("-", "")
    }

    fun getTicket(): String = ticket
}
