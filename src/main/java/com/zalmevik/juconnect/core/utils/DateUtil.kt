/*
 * Builds time stamps, formatted strings and day, week and month boundaries from the device clock
 * or an argument, with no state shared between calls. Several string functions format with
 * SimpleDateFormat on Android 7.0 and above, and below that read Calendar fields and join them by
 * hand. The boundary functions set fields on a Calendar and rely on its lenient rollover, so an
 * hour of 24 becomes midnight of the next day.
 */
package com.zalmevik.juconnect.core.utils

import android.annotation.SuppressLint
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateUtil {

    
    fun getTimeCurrent(): String {
        // The SimpleDateFormat branch zero-pads each field, while the lower branch prints the
        // fields unpadded, so five past nine reads 9:5 rather than 09:05.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val df =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            df.format(Date())
        } else {
            //低于Android 7.0才执行
            val cal = Calendar.getInstance()
            cal[Calendar.YEAR].toString() + "-" +
                    (cal[Calendar.MONTH] + 1).toString() + "-" +
                    cal[Calendar.DATE].toString() + " " +
                    cal[Calendar.HOUR_OF_DAY].toString() + ":" +
                    cal[Calendar.MINUTE].toString() + ":" +
                    cal[Calendar.SECOND].toString()
        }
    }

    fun getTimesMorningString(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Logs and returns the current local time without clearing any field to midnight.
            LoggerUtil.e(" 电费时间：" + df.format(Date()))
            df.format(Date())
        } else {
            // <7.0才执行
            val cal = Calendar.getInstance()
            val now = cal[Calendar.YEAR].toString() + "-" +
                    (cal[Calendar.MONTH] + 1).toString() + "-" +
                    cal[Calendar.DATE].toString() + " " +
                    cal[Calendar.HOUR_OF_DAY].toString() + ":" +
                    cal[Calendar.MINUTE].toString() + ":" +
                    cal[Calendar.SECOND].toString()
            LoggerUtil.e(" 电费时间：$now")
            now
        }
    }


    fun getTimesUTCString(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            LoggerUtil.e(" 电费时间：" + df.format(Date()))
            val mSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Only this second formatter carries the GMT zone, so the value logged above is local
            // time and the value returned is GMT.
            mSimpleDateFormat.timeZone =TimeZone.getTimeZone("gmt")
            //UTC标准时区时间
            mSimpleDateFormat.format(Date())
        } else {
            val cal = Calendar.getInstance()
            // Setting the zone makes the field reads below give GMT values.
            cal.setTimeZone(TimeZone.getTimeZone("gmt"));
            val now = cal[Calendar.YEAR].toString() + "-" +
                    (cal[Calendar.MONTH] + 1).toString() + "-" +
                    cal[Calendar.DATE].toString() + " " +
                    cal[Calendar.HOUR_OF_DAY].toString() + ":" +
                    cal[Calendar.MINUTE].toString() + ":" +
                    cal[Calendar.SECOND].toString()
            LoggerUtil.e(" 电费时间：$now")
            now
        }
    }
    @SuppressLint("SimpleDateFormat")
    fun getTimesTodayString(): String {

        val todayStart = Calendar.getInstance()
        todayStart[Calendar.HOUR_OF_DAY] = 0
        todayStart[Calendar.SECOND] = 0
        todayStart[Calendar.MINUTE] = 0
        todayStart[Calendar.MILLISECOND] = 0

        val sdf = SimpleDateFormat("yyyy-MM-dd")

        // Only the date is formatted, so zeroing the time fields does not change the output.
        return sdf.format(todayStart.time.time)

    }


    /*
    * 今天零点的时间戳
    * */
    fun getTimesmorning(): Long {
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.time.time
    }

    /*
    * 明天零点的时间戳
    * */
    fun getTimesnight(): Long {
        val cal = Calendar.getInstance()
        // The lenient Calendar rolls hour 24 over to 00:00 of the next day.
        cal[Calendar.HOUR_OF_DAY] = 24
        cal[Calendar.SECOND] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.time.time
    }

    fun getTimesWeekmorning(): Long {
        val cal = Calendar.getInstance()
        cal.firstDayOfWeek = Calendar.SUNDAY
        //先减一天，使星期日归入以星期一开始的上一周
        cal.add(Calendar.DAY_OF_WEEK, -1)
        cal[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        return cal.time.time
    }

    fun getTimesWeeknight(): Long {
        val cal = Calendar.getInstance()
        cal.time = Date(getTimesWeekmorning())
        // Adding 7 days to the week start gives the following Monday at the same time of day.
        cal.add(Calendar.DAY_OF_WEEK, 7)
        return cal.time.time
    }

    fun getTimesMonthmorning(): Long {
        val cal = Calendar.getInstance()
        val year = cal[Calendar.YEAR]
        val month = cal[Calendar.MONTH]
        val day = cal[Calendar.DAY_OF_MONTH]
        // Kotlin's indexed set calls set(year, month, date, hour, minute, second), zeroing the
        // hour, minute and second.
        cal[year,month, day, 0, 0] = 0
        cal[Calendar.DAY_OF_MONTH] =
            cal.getActualMinimum(Calendar.DAY_OF_MONTH)
        return cal.time.time
    }

    fun getTimesMonthnight(): Long {
        val cal = Calendar.getInstance()
        val year = cal[Calendar.YEAR]
        val month = cal[Calendar.MONTH]
        val day = cal[Calendar.DAY_OF_MONTH]
        cal[year,month, day, 0, 0] = 0
        cal[Calendar.DAY_OF_MONTH] =
            cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Hour 24 on the last day rolls over to 00:00:00 of the first day of the next month, so
        // day 30 of a 30-day month becomes day 1 of the next.
        cal[Calendar.HOUR_OF_DAY] = 24
        return cal.time.time
    }

    /**
     * 将时间戳转换为日期格式
     */
    fun transToString(time: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // DateFormat.format(Object) treats the boxed Long as epoch milliseconds.
        return sdf.format(time)
    }

    /**
     * 将日期字符串 转化为时间   HH:mm
     */
    fun transToDate(time: String): Date? {
        // Parsing only hours and minutes yields a Date on the epoch's day in the default zone, and
        // text that does not parse throws ParseException.
        return SimpleDateFormat("HH:mm").parse(time)
    }

    /**
     * 将传进的日期规范化为时间  HH:mm
     */
    fun getFormatDate(date: Date): String? {
        return SimpleDateFormat("HH:mm").format(date)
    }

    fun delDateFormatForWeather(old: String): String {
        if (old.isEmpty()) return ""
        // The input must match this pattern from its start, or parse throws ParseException; the
        // date part is dropped and only hours and minutes are returned.
        val date: Date? = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(old)
        return if (date != null) {
            SimpleDateFormat("HH:mm").format(date)
        } else {
            ""
        }
    }

    /**
     * 时间差计算
     */

    fun diffDate(lastTime: Long): Long {
        // 86,400,000 fits in an Int, and the Long difference is divided with truncation, so 36
        // hours ago gives 1 and a future time gives zero or a negative count.
        val radio = 24 * 60 * 60 * 1000 //一天的毫秒数
        //当前日期-对应日期=对应日期剩余天数
        val nowTime: Long = System.currentTimeMillis() //当前日期时间戳
        return (nowTime - lastTime) / radio
    }

    fun isEffectiveDate(nowTime: Date, startTime: Date, endTime: Date): Boolean {
        // Both ends count as inside the range, checked first by exact millisecond equality.
        if (nowTime.time == startTime.time
            || nowTime.time == endTime.time
        ) {
            return true
        }
        val date = Calendar.getInstance()
        date.time = nowTime
        //设置开始时间
        val begin: Calendar = Calendar.getInstance()
        begin.time = startTime
        //设置结束时间
        val end: Calendar = Calendar.getInstance()
        end.time = endTime
        if (date.after(begin) && date.before(end)) {
            return true
        }
        return if (date == begin) {
            true
        } else false
    }


}
