// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written from the app's calls.
package com.scwang.smartrefresh.layout.api

/** The 1.x name of the served 2.x RefreshLayout interface. */
typealias RefreshLayout = com.scwang.smart.refresh.layout.api.RefreshLayout
