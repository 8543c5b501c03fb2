/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.jalveno.oversea.himit2.device.entity

class HimitRefreshEvent {
}
