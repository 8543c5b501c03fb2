/*
 * Returns a new MutableLiveData of room lists, the type that the room-list callbacks post into;
 * each call gives a separate, empty instance.
 */
package com.jalveno.oversea.himit2.room.model

import androidx.lifecycle.MutableLiveData
import com.zalmevik.juconnect.hismart.networks.request.home.model.Room

internal object RoomListLiveDataFactory: () -> MutableLiveData<List<Room>> {
    override fun invoke(): MutableLiveData<List<Room>> {
        return MutableLiveData<List<Room>>()
    }
}
