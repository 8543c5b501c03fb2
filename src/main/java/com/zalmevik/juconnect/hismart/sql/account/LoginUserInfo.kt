package com.zalmevik.juconnect.hismart.sql.account

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An account that logged in on this phone, listed on the account chooser.
 */
@Entity(tableName = "login_user_info")
data class LoginUserInfo(
    @PrimaryKey
    var user_id: String,
    var email: String,
    var first_name: String,
    var last_name: String,
    var photo_url: String
)
