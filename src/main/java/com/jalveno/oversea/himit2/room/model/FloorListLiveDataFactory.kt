/*
 * Each invoke returns a new MutableLiveData for the floor list. Its value stays null until
 * something posts a list.
 */
package com.jalveno.oversea.himit2.room.model

import androidx.lifecycle.MutableLiveData

import com.zalmevik.juconnect.hismart.networks.request.home.model.Floor

import java.util.ArrayList

object FloorListLiveDataFactory : Function0<MutableLiveData<ArrayList<Floor>>> {
    override fun invoke(): MutableLiveData<ArrayList<Floor>> {
        return MutableLiveData()
    }

}
