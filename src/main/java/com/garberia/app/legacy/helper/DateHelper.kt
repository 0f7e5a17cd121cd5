/*
 * Formats dates, times and durations for display, and computes how long it is until a program's
 * daily start. Program start strings are read as "HHmmss" wall-clock times in Paris and placed on
 * today's date there. Once that time has passed, the start moves to the same time tomorrow. The
 * display formatters use French patterns and the device's time zone.
 */
package com.garberia.app.legacy.helper

import android.content.Context
import android.util.Log

import androidx.annotation.StringRes

import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.programs.Program

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateHelper : Loggable {

    private val PARIS_TIMEZONE = TimeZone.getTimeZone("Europe/Paris")
    private val PROGRAM_TIME_FORMATTER = SimpleDateFormat("HHmmss", Locale.US).apply { timeZone = PARIS_TIMEZONE }

    /**
     * A time of 0 ms means no date, so without a publication date the result is empty. The edit
     * part is added only when an edit date exists and differs from the publication date. Each
     * prefix resource receives the day/month/year first, then the hour.
     */
    fun getFormattedArticleDate(context: Context, date: Date, editDate: Date, @StringRes datePrefixRes: Int, @StringRes editDatePrefixRes: Int): String =
        StringBuilder()
            .apply {
                if (date.time != 0L) {
                    append(context.getString(
                        datePrefixRes,
                        getFormattedDayMonthYearText(date),
                        getFormattedHourText(date)))
                }
                if (date.time != 0L && editDate.time != 0L && editDate != date) {
                    append(context.getString(
                        editDatePrefixRes,
                        getFormattedDayMonthYearText(editDate),
                        getFormattedHourText(editDate)))
                }
            }.toString()

    /**
     * Integer division drops the remainder, so 1999 ms formats as one second.
     */
    fun getFormattedDurationMs(milliSeconds: Long) = getFormattedDurationSeconds((milliSeconds / 1000).toInt())

    /**
     * Examples: 3725 s gives "01:02:05", 125 s gives "02:05", 45 s gives "00:45", and zero or a
     * negative value gives "00:00".
     */
    fun getFormattedDurationSeconds(seconds: Int) = when {
        seconds <= 0 -> "00:00"
        seconds >= 3600 -> Locale.getDefault().run { "%02d:%02d:%02d".format(this, seconds / 3600, (seconds % 3600) / 60, (seconds % 3600) % 60) }
        seconds >= 60 -> Locale.getDefault().run { "%02d:%02d".format(this, seconds / 60, seconds % 60) }
        else -> Locale.getDefault().run { "00:%02d".format(this, seconds % 60) }
    }

    fun getProgramFormattedDate(date: Date): String {
        val dateFormat = SimpleDateFormat("HH'H'mm", Locale.getDefault())
        return dateFormat.format(date)
    }

    /**
     * Requires a non-null startTime. Example: at 19:00 Paris time with start "203000", the result
     * is 5,400,000 ms. At 21:00 the start has passed, so the delay runs to 20:30 tomorrow. A time
     * that cannot be parsed yields 0.
     */
    fun getTimeBeforeNextProgramMs(program: Program): Long {
        val calendarFromProgramTime = getCalendarFromProgramTime(program.startTime!!)
        val now = Calendar.getInstance()

        return calendarFromProgramTime?.let { startTime ->
            if (now.before(startTime))
                startTime.timeInMillis - now.timeInMillis
            else
                getTimeToNextDayTime(startTime)
        } ?: 0L
    }

    private fun getCalendarFromProgramTime(programTime: String): Calendar? = try {
        val parsedProgramDate = PROGRAM_TIME_FORMATTER.parse(programTime)
        // The "HHmmss" value is parsed and read back in Paris time, so the hour read matches the
        // string.
        Calendar.getInstance().apply { timeZone = PARIS_TIMEZONE; time = parsedProgramDate }
            .let { parsedProgramTime ->
                Calendar.getInstance().apply {
                    timeZone = PARIS_TIMEZONE
                    set(Calendar.HOUR_OF_DAY, parsedProgramTime[Calendar.HOUR_OF_DAY])
                    set(Calendar.MINUTE, parsedProgramTime[Calendar.MINUTE])
                    set(Calendar.SECOND, parsedProgramTime[Calendar.SECOND])
                }
            }
    } catch (exception: ParseException) {
        Log.e(logTag(), "Cannot parse program time format : ", exception)
        null
    }

    /**
     * Adds one calendar day in the Paris zone, which keeps the wall-clock time. It mutates the
     * calendar passed in.
     */
    private fun getTimeToNextDayTime(calendar: Calendar): Long {
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return calendar.timeInMillis - System.currentTimeMillis()
    }

    /**
     * These formatters use the French locale and the device's default time zone, unlike the
     * program parsing, which uses Paris time.
     */
    fun getFormattedHourText(date: Date): String {
        return SimpleDateFormat("HH:mm", Locale.FRANCE).format(date)
    }

    fun getFormattedDateText(date: Date): String {
        return SimpleDateFormat("dd/MM", Locale.FRANCE).format(date)
    }

    fun getFormattedDayMonthYearText(date: Date): String {
        return SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(date)
    }

}
