/*
 * Room entity for one msg_info row, keyed by msgId. The DAO uses userId to pick out the rows of a
 * single user.
 */
package com.zalmevik.juconnect.hismart.sql.msg

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "msg_info")
class MsgDbInfo(
    @PrimaryKey
    var msgId: Long,
    var formatId: Int,
    var userId: String,
    var data: String
)
