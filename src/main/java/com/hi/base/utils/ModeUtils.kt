/*
 * Applies the stored display-mode choice to AppCompatDelegate's default night mode and records the
 * matching dark flag through UserUtil. checkMode tests the stored choices in order: day, night,
 * automatic by time of day, then follow system. If none of them matches, nothing changes.
 */
package com.hi.base.utils

import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.hi.base.UserUtil
import com.zalmevik.juconnect.core.utils.DateUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ModeUtils {

    companion object {

        fun checkMode() {
            if (UserUtil.isDayMode()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                UserUtil.setDarkMode(false)
            } else if (UserUtil.isNightMode()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                UserUtil.setDarkMode(true)
            } else if (UserUtil.isAuto()) {
                var currentTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val date = Date()
                    val sdf = SimpleDateFormat("HH:mm")
                    sdf.format(date)
                }else {

                    val calendar = Calendar.getInstance()
                    calendar.get(Calendar.HOUR_OF_DAY).toString() + ":" + calendar[Calendar.MINUTE]
                }
                val nowTime = SimpleDateFormat("HH:mm").parse(currentTime)
                val sdf = SimpleDateFormat("HH:mm")
                // 日间开始时间
                val startTime = sdf.parse("${UserUtil.getDayHour()}:${UserUtil.getDayMinute()}")
                // 夜间开始时间
                val endTime = sdf.parse(((UserUtil.getNightHour() * 60 + UserUtil.getNightMinute() + 1439) % 1440).let { "${it / 60}:${it % 60}" }) //默认夜间开始时间要减一分钟
                // End is the night start minus one minute, wrapped within 1440 minutes. For
                // example, 19:00 gives (1140+1439)%1440=1139, which is "18:59", and 0:00 gives
                // "23:59". Light mode is chosen when DateUtil accepts now against this window.
                if (DateUtil.isEffectiveDate(nowTime, startTime, endTime)) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    UserUtil.setDarkMode(false)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    UserUtil.setDarkMode(true)
                }
            } else if (UserUtil.isFollowSystem()) {
                setFollowSystem()
            }
        }

        /**
         * 日间模式
         */
        fun setDayMode() {
            // Only sets the delegate; unlike the other paths, it leaves UserUtil's dark flag
            // unchanged.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        /**
         * 跟随系统
         */
        fun setFollowSystem() {
            if (UserUtil.isSysDarkMode()) {
                UserUtil.setDarkMode(true)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                UserUtil.setDarkMode(false)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

        }
    }

}
