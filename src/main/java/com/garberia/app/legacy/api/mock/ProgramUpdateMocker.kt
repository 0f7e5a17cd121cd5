/*
 * Rebuilds a list of programs so their schedule falls around the current clock time, keeping each
 * input's title, image and theme and giving entries consecutive one-minute slots.
 */
package com.garberia.app.legacy.api.mock

import com.garberia.app.legacy.api.model.program.ProgramImpl
import com.garberia.domain.programs.Program
import java.util.Calendar
import java.util.Locale

/**
 * Utilitaire de classe s'assurant de mettre à jour les listes de JSON mock afin qu'elles soient correctes
 */
object ProgramUpdateMocker {

    fun alterProgramList(programs: List<Program>): List<Program> =
        ArrayList<Program>().apply {
            val now = Calendar.getInstance()
            // The entry at index i starts at the current minute plus i and ends one minute later,
            // as HHmmss text; at 14:05, index 2 gives 140700 to 140800. A null title, image or
            // theme throws NullPointerException.
            programs.forEachIndexed { index, it ->
                add(ProgramImpl.NonJsonProgramFactory.createProgramFromType(
                    it.title!!,
                    it.image!!,
                    String.format(Locale.US, "%02d", now.get(Calendar.HOUR_OF_DAY))
                            + String.format(Locale.US, "%02d", now.get(Calendar.MINUTE) + index)
                            + "00",
                    String.format(Locale.US, "%02d", now.get(Calendar.HOUR_OF_DAY))
                            + String.format(Locale.US, "%02d", now.get(Calendar.MINUTE) + index + 1)
                            + "00",
                    it.theme!!
                ))
            }
        }
}
