/*
 * Holds a program entry, filled either by Gson or by NonJsonProgramFactory, whose start and end
 * times are HHmmss-style strings. When built, each instance records midnight today and midnight
 * tomorrow in the Europe/Paris zone. longStartTime and longEndTime join those dates with the time
 * strings to produce epoch milliseconds. The two formatters in the companion object are shared by
 * all instances and guarded by one lock. parseArray turns a JSON array string into a list of
 * programs.
 */
package com.garberia.app.legacy.api.model.program

import android.util.Log
import androidx.annotation.WorkerThread
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.garberia.domain.programs.Program
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class ProgramImpl : Program {

    object NonJsonProgramFactory {
        /**
         * Builds a program from plain strings without JSON; init has already fixed today's and
         * tomorrow's dates before these fields are set.
         */
        fun createProgramFromType(title: String, image: String, start: String,
                                     end: String, theme: String): Program {
            val program = ProgramImpl()
            program.title = title
            program.image = image
            program.startTime = start
            program.endTime = end
            program.theme = theme
            return program
        }
    }

    @SerializedName("title")
    override var title: String? = null

    @SerializedName("image")
    override var image: String? = null

    @SerializedName("startTime")
    override var startTime: String? = null

    @SerializedName("endTime")
    override var endTime: String? = null

    @SerializedName("theme")
    override var theme: String? = null
    /**
     * These hold midnight of the current day and the next day in Paris, fixed at construction, so
     * an instance kept past midnight still reports the old day.
     */
    private var todayDate: Date? = null
    private var tomorrowDate: Date? = null

    private val parisTimeZone = TimeZone.getTimeZone("Europe/Paris")

    override val longStartTime: Long?
        get() {
            // Left-pads the value to six digits so it parses as HHmmss, e.g. "93000" becomes
            // "093000" and "0" becomes "000000", which is midnight today.
            var currentStartTime = startTime ?: return null
            while (currentStartTime.length < 6) {
                currentStartTime = "0" + currentStartTime
            }

            //Special case: 240000 is midnight of the next day
            if (currentStartTime == "240000") {
                return tomorrowDate?.time
            }

            try {
                todayDate?.let {
                    return synchronized(timeFormat) {
                        // Prefixes today's date text to give "dd-MM-yyyy HHmmss" text, which
                        // timeFormat reads in the Paris zone; both formatters are used only under
                        // timeFormat's lock.
                        timeFormat.parse(dateFormat.format(it) + " " + currentStartTime)
                    }?.time
                }
            } catch (e: ParseException) {
                Log.e(ProgramImpl::class.java.simpleName, "cannot parse date", e)
            }

            // Reached when parsing fails, so an unreadable time falls back to midnight today
            // instead of null.
            return todayDate?.time
        }

    override val longEndTime: Long?
        get() {
            // Uses the same padding, the same "240000" case and the same fallback as
            // longStartTime, applied to endTime.
            var currentEndTime = endTime ?: return null
            while (currentEndTime.length < 6) {
                currentEndTime = "0" + currentEndTime
            }

            //Special case: 240000 is midnight of the next day
            if (currentEndTime == "240000") {
                return tomorrowDate?.time
            }

            try {
                todayDate?.let {
                    return synchronized(timeFormat) {
                        timeFormat.parse(dateFormat.format(it) + " " + currentEndTime)
                    }?.time
                }
            } catch (e: ParseException) {
                Log.e(ProgramImpl::class.java.simpleName, "cannot parse date", e)
            }

            return todayDate?.time
        }

    /**
     * Matches any Program, not only ProgramImpl, on title, startTime and endTime, and ignores
     * image and theme.
     */
    override fun equals(other: Any?): Boolean {
        return other is Program && title == other.title &&
                startTime == other.startTime &&
                endTime == other.endTime
    }

    override fun hashCode(): Int {
        // Hashes only title, which equals also compares, so equal programs always share a hash
        // code.
        return title?.hashCode() ?: 0
    }

    init {
        initTime()
    }

    private fun initTime() {
        val calendar = GregorianCalendar(parisTimeZone)

        // These formatters are shared by every instance, so each construction resets their zone,
        // under the same lock as every other use of them.
        synchronized(timeFormat) {
            timeFormat.timeZone = parisTimeZone
            dateFormat.timeZone = parisTimeZone
        }

        // Zeroing these fields moves the calendar to the start of the current Paris day.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        todayDate = calendar.time

        // Adds one day, giving the midnight returned for the "240000" case.
        calendar.add(Calendar.DATE, 1)
        tomorrowDate = calendar.time
    }

    companion object {

        /**
         * SimpleDateFormat is not thread-safe and these instances are shared across all programs,
         * so both are only used while holding timeFormat's lock.
         */
        private val timeFormat = SimpleDateFormat("dd-MM-yyyy HHmmss", Locale.FRENCH)
        private val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.FRENCH)

        @WorkerThread
        fun parseArray(programsJsonArrayStr: String): List<ProgramImpl>? {

            val listType = object : TypeToken<ArrayList<ProgramImpl>>() {

            }.type

            val gson = Gson()

            var programs: List<ProgramImpl>? = null

            try {
                // Any exception, malformed JSON included, leaves programs null, so callers must
                // handle a null result.
                programs = gson.fromJson<List<ProgramImpl>>(programsJsonArrayStr, listType)
            } catch (e: Exception) {
                //Malformed json
            }

            return programs
        }
    }
}
