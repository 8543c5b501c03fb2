// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written from the app's calls.
package com.scwang.smartrefresh.layout.listener

/** The 1.x name of the served 2.x OnRefreshListener interface. */
typealias OnRefreshListener = com.scwang.smart.refresh.layout.listener.OnRefreshListener
