package com.zalmevik.juconnect.hismart.networks.request.scene.model

/**
 * Event class for transferring scene commands
 */
class CmdListEvent(var cmds: List<Cmd> = listOf())
