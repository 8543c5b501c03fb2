/*
 * Implements IMsgProvider by passing each call to the DAO from MsgRoom, so each method throws if
 * MsgRoom.init has not run.
 */
package com.zalmevik.juconnect.hismart.sql.msg

class IMsgProviderIml : IMsgProvider {

    override fun getAll(): List<MsgDbInfo> {
        return MsgRoom.msgDao().getAll()
    }

    override fun insert(msgInfo: MsgDbInfo) {
        MsgRoom.msgDao().insert(msgInfo)
    }

    /**
     * Rows come back with the highest msgId first, following the DAO's descending order.
     */
    override fun getAllByUserId(userId: String): List<MsgDbInfo> {
        return MsgRoom.msgDao().getAllByUserId(userId)
    }

    override fun deleteById(msgId: String) {
        MsgRoom.msgDao().deleteById(msgId)
    }

    override fun deleteAll() {
        MsgRoom.msgDao().deleteAll()
    }

}
