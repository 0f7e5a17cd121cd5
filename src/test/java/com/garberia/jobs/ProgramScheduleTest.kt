/*
 * Checks how ProgramGatewayImpl picks the programme on air. One test points the remote config
 * template at a copy whose programmes endpoint names a missing file, and expects the live screen
 * to fall back to an all-day "Le direct". The other builds ProgramImpl objects around the current
 * time and calls extractCurrentProgram directly, with the default time zone set to New York. Both
 * tests restore the system property or the default time zone in finally. The first also clears the
 * gateway cache before and after, so a cached schedule never crosses tests.
 */
package com.garberia.jobs

import com.garberia.AppHost
import com.garberia.app.clean.plugins.webData.ProgramGatewayImpl
import com.garberia.app.clean.ui.navigation.Screen
import com.garberia.app.legacy.api.model.program.ProgramImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone

/** The programme schedule, the current programme by Paris time and the fallback when the API fails. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ProgramScheduleTest {

    @Test
    fun liveAudioFallsBackToLeDirectAllDayWhenTheProgrammesCannotBeLoaded() {
        AppHost.apiPort
        val template = File(System.getProperty("garberia.remoteconfig.template"))
        val broken = File("target/remote-config-no-programs.json")
        broken.writeText(File(System.getProperty("garberia.remoteconfig.template")).readText()
            .replace("\"api_url_programs\": \"programs.json\"", "\"api_url_programs\": \"programs-missing.json\""))
        System.setProperty("garberia.remoteconfig.template", broken.path)
        try {
            ProgramGatewayImpl.clearCache()
            show(Screen.LiveAudioScreen, "title" to "Direct radio", "poll_page_id" to "sondage-direct")
            val texts = AppHost.texts()
            // Turns a Paris HHmmss time today into the device zone and the HH'H'mm display format,
            // the same way Schedule.time does.
            val local = { t: String -> java.time.ZonedDateTime.of(java.time.LocalDate.now(ZoneId.of("Europe/Paris")), LocalTime.parse(t, DateTimeFormatter.ofPattern("HHmmss")), ZoneId.of("Europe/Paris"))
                .withZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("HH'H'mm")) }
            assertTrue(texts.toString(), "Le direct" in texts)
            // The fallback runs from 00:00:00 to 23:59:00 Paris time.
            assertTrue(texts.toString(), "De ${local("000000")} à ${local("235900")}" in texts)
        } finally {
            System.setProperty("garberia.remoteconfig.template", template.path)
            ProgramGatewayImpl.clearCache()
        }
    }

    @Test
    fun currentProgrammeIsChosenByParisTimeFirstMatchWinsAndNeedsBothTimes() {
        val saved = TimeZone.getDefault()
        // New York makes the device clock differ from Paris time, so a programme placed on the
        // device clock does not match.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val f = DateTimeFormatter.ofPattern("HHmmss")
            val paris = LocalTime.now(ZoneId.of("Europe/Paris"))
            val device = LocalTime.now(ZoneId.of("America/New_York"))
            // Builds a slot from ten minutes before t to ten minutes after, clamped to 000000 and
            // 235959 near midnight so the slot stays within one day. For example, 14:05 gives
            // 135500 to 141500.
            fun around(t: LocalTime) = (if (t.hour == 0 && t.minute < 10) "000000" else t.minusMinutes(10).format(f)) to
                (if (t.hour == 23 && t.minute >= 50) "235959" else t.plusMinutes(10).format(f))
            fun program(title: String, times: Pair<String?, String?>) = (ProgramImpl.NonJsonProgramFactory
                .createProgramFromType(title, "", "", "", "") as ProgramImpl).apply { startTime = times.first; endTime = times.second }

            val onDeviceClock = program("device clock", around(device))
            val noEnd = program("no end", around(paris).first to null)
            val parisNow = program("Paris now", around(paris))
            val sameSlot = program("same slot", around(paris))
            // onDeviceClock fails the Paris check and noEnd has no end time, so parisNow is
            // chosen. sameSlot also matches, but it comes later in the list.
            assertEquals("Paris now", ProgramGatewayImpl.extractCurrentProgram(listOf(onDeviceClock, noEnd, parisNow, sameSlot))?.title)

            // With no entry that has both times and matches Paris time, the result is null.
            assertNull(ProgramGatewayImpl.extractCurrentProgram(listOf(onDeviceClock, noEnd)))
        } finally {
            TimeZone.setDefault(saved)
        }
    }
}
