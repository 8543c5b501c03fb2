/*
 * Application class that hands itself to Ext as its context after base setup.
 */
package com.jalveno.oversea.himit2.mine

import com.hi.base.BaseApplication
import pers.victor.ext.Ext

class MineApplication : BaseApplication(){

    override fun onCreate() {
        super.onCreate()
        Ext.ctx = this

    }
}
