package com.jalveno.oversea.himit2.testing

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.service.DegradeService

/**
 * Records the ARouter paths navigated to that no screen in the build serves yet (ARouter hands a
 * lost route to the DegradeService), so a test can tell that the app asked for one.
 */
class LostRoutes : DegradeService {

    override fun init(context: Context?) {}

    override fun onLost(context: Context?, postcard: Postcard) {
        paths.add(postcard.path)
    }

    companion object {
        val paths = ArrayList<String>()

        /** Registers this class as ARouter's DegradeService; call after the Application started. */
        fun install() {
            paths.clear()
            val meta = RouteMeta.build(RouteType.PROVIDER, LostRoutes::class.java, "/testing/lost", "testing", -1, Int.MIN_VALUE)
            warehouse("routes")[meta.path] = meta
            warehouse("providersIndex")[DegradeService::class.java.name] = meta
        }

        @Suppress("UNCHECKED_CAST")
        private fun warehouse(name: String): MutableMap<String, RouteMeta> =
            Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name)
                .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
    }
}
