/*
 * Declares storage operations on saved message records: read all, read per user, insert, delete
 * one, and delete all.
 */
package com.zalmevik.juconnect.hismart.sql.msg

interface IMsgProvider {
    fun getAll(): List<MsgDbInfo>

    fun insert(msgInfo: MsgDbInfo)

    fun getAllByUserId(userId: String): List<MsgDbInfo>

    fun deleteById(msgId: String)

    fun deleteAll()
}
