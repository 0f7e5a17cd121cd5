/*
 * Supplies the current and next program from a cached schedule list, fetching it when the cache is
 * empty and falling back to a single default entry when the fetch throws or returns an empty list.
 * lastProgramList is shared by every path: clearCache empties it so the next load fetches again.
 * startProgramUpdates waits until the next program starts, then on the main thread reloads the
 * current and next programs, notifies the callbacks and the audio layer, and schedules itself
 * again. The deprecated members do the same with a MediatorLiveData and a main-looper Handler,
 * reusing the same cache and extract functions.
 */
package com.garberia.app.clean.plugins.webData

import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.garberia.app.legacy.api.mock.ProgramUpdateMocker
import com.garberia.app.legacy.api.model.program.ProgramImpl
import com.garberia.app.legacy.api.repo.PodcastDataSource
import com.garberia.app.legacy.api.repo.ProgramDataSource
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.audio.AudioHelper
import com.garberia.app.legacy.audio.model.AudioTrackFactory
import com.garberia.app.legacy.helper.DateHelper
import com.garberia.app.legacy.repository.ResourceCall
import com.garberia.app.legacy.utils.Loggable
import com.garberia.app.legacy.vo.Resource
import com.garberia.app.legacy.vo.Status
import com.garberia.domain.programs.Program
import com.garberia.domain.programs.ProgramGateway

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ProgramGatewayImpl: ProgramGateway, Loggable {
    /**
     * Null means not fetched yet or cleared; it also stays null when the data source returns null
     * without throwing, so every later load retries the fetch.
     */
    private var lastProgramList: List<Program>? = null
    /**
     * When true, a fetched list goes through ProgramUpdateMocker instead of the empty-list
     * fallback.
     */
    private var mock = false

    override fun clearCache() {
        lastProgramList = null
        // Emptying the shared LiveData too makes the next deprecated load seed it afresh instead
        // of comparing against a stale program.
        deprecatedCurrentProgramData.value = null
    }

    /**
     * At most one pending timer is kept; it is cancelled before a new one is launched.
     */
    private var programUpdateJob: Job? = null

    @MainThread
    override suspend fun startProgramUpdates(
            onCurrentProgramUpdateLambda : (program: Program?) -> Unit ,
            onNextProgramUpdateLambda : (program: Program?) -> Unit)
    {
        // This is null only when the cache is still null or empty after fetching, since
        // extractNextProgram otherwise falls back to the first entry; then no update is scheduled,
        // and neither is one when timeLeft is zero or negative.
        val nextProgram = loadNextProgram()
        nextProgram?.let {
            val timeLeft = DateHelper.getTimeBeforeNextProgramMs(it)
            if (timeLeft > 0) {
                programUpdateJob?.cancel()
                // The delay runs in GlobalScope, independent of the caller, and only the reload
                // and callbacks switch to the main thread.
                programUpdateJob = GlobalScope.launch {
                    delay(timeLeft)
                    withContext(Dispatchers.Main){
                        val currentProgram = loadCurrentProgram()
                        onCurrentProgramUpdateLambda(currentProgram)
                        val nextProgram = loadNextProgram()
                        onNextProgramUpdateLambda(nextProgram)
                        onProgramUpdated(currentProgram)
                        // Chains the next wait, so updates keep firing program after program until
                        // the job is cancelled.
                        startProgramUpdates(onCurrentProgramUpdateLambda,onNextProgramUpdateLambda)
                    }

                }
            }
        }
    }

    override suspend fun loadCurrentProgram(): Program? {
        if ( lastProgramList == null) {
            // A failed or empty fetch still fills the cache with the default list, so the fetch is
            // retried only if it returned null.
            fetchProgramList()
        }
        lastProgramList?.let { return extractCurrentProgram(it) }
        return null
    }

    override suspend fun loadNextProgram(): Program? {
        if ( lastProgramList == null) {
            fetchProgramList()
        }
        lastProgramList?.let { return extractNextProgram(it) }
        return null
    }

    /**
     * Reads with forceNetwork = false; any exception is logged and replaced by the default list,
     * and a null result leaves the cache unchanged.
     */
    private suspend fun fetchProgramList(){
        var programList: List<Program>?
        try {
            programList = ProgramDataSource.apiGetProgramList(
                forceNetwork = false
            )
        } catch (e: Exception) {
            Log.e(logTag(), "Failed to get program list")
            // if web fails default to something
            programList = getDefaultProgramList()
        }
        if (programList != null) {
            if (mock) {
                programList = ProgramUpdateMocker.alterProgramList(programList)
            } else if (programList.isEmpty()) {
                programList = getDefaultProgramList()
            }
            lastProgramList = programList
        }
    }

    /**
     * Does nothing for null; otherwise it rebuilds the live audio track from
     * AudioHelper.currentLiveUrl with the program's title and image.
     */
    fun onProgramUpdated(programNow: Program?){
        programNow?.let{AudioHelper.onProgramUpdated(
            AbsApplication.appInstance,
            AudioTrackFactory.createLiveAudioTrack(
                AudioHelper.currentLiveUrl, it.title, it.image
            )
        )
        }
    }

    fun getDefaultProgramList(): List<Program>{
        // A single entry named "Le direct", used whenever no schedule can be obtained.
        return listOf(ProgramImpl.NonJsonProgramFactory.createProgramFromType("Le direct", "", "000000", "235900", ""))
    }

    /**
     * Returns the first entry whose start and end both surround now, with both bounds inclusive:
     * with start 1000, end 2000 and now 2000 it matches. Entries missing either time are skipped,
     * and with overlaps the earliest in list order wins.
     */
    fun extractCurrentProgram(programsList: List<Program>): Program? {
        val now = System.currentTimeMillis()
        var programNow: Program? = null
        // Linear scan; could use a binary search if necessary
        for (program in programsList) {
            if (null == program.longStartTime) {
                continue
            }
            if (null == program.longEndTime) {
                continue
            }
            val programStartTime: Long = program.longStartTime!!.toLong()
            val programEndTime: Long = program.longEndTime!!.toLong()
            if (programStartTime <= now && now <= programEndTime) {
                programNow = program
                break
            }
        }
        return programNow
    }

    /**
     * Returns the first entry starting strictly after now, assuming list order; with starts 100,
     * 600, 900 and now 500 it gives 600. With now 1000 none qualifies and entry 0 is returned even
     * though it already started; only an empty list gives null.
     */
    private fun extractNextProgram(programsList: List<Program>): Program? {
        val now = System.currentTimeMillis()
        var programNext: Program? = null
        for (program in programsList) {
            if (null == program.longStartTime) {
                continue
            }
            val programStartTime: Long = program.longStartTime!!.toLong()
            if (now < programStartTime){
                programNext = program
                break
            }
        }
        return programNext ?: programsList.getOrNull(0)
    }

    @Deprecated("")
    private val deprecatedHandler = Handler(Looper.getMainLooper())

    @Deprecated("")
    private val deprecatedCurrentProgramData = MediatorLiveData<Resource<Program>>()

    @Deprecated("")
    private val deprecatedProgramUpdateLambda: () -> Unit = { deprecatedUpdateCurrentProgram() }

    // Same instance for posting and removing, so a pending update can be cancelled
    @Deprecated("")
    private val deprecatedProgramUpdateRunnable = Runnable { deprecatedProgramUpdateLambda() }

    /**
     * Load current program
     * @return the current program
     */
    // WARNING : schedules the next update on a timer
    @Deprecated("")
    @MainThread
    fun deprecatedLoadCurrentProgram(): LiveData<Resource<Program>> {

        // callImpl reads from PodcastDataSource rather than ProgramDataSource and, as a side
        // effect, schedules the next timed reload whenever the cache is non-null.
        val programNowData =
            object : ResourceCall<Program?>() {
                override fun callImpl(): Program? {

                    if ( lastProgramList == null) {
                        var programList: List<Program>
                        try {
                            programList = PodcastDataSource.apiGetProgramList(
                                false
                            )
                        } catch (e: Exception) {
                            Log.e(logTag(), "Failed to get program list")
                            // if web fails default to something
                            programList = getDefaultProgramList()
                        }
                        if (mock) {
                            programList = ProgramUpdateMocker.alterProgramList(programList)
                        } else if (programList.isEmpty()) {
                            programList = getDefaultProgramList()
                        }
                        lastProgramList = programList
                    }

                    lastProgramList?.let {
                        deprecatedScheduleNextProgramUpdate(it)
                        extractCurrentProgram(it)?.let { return it }
                    }

                    // No program covers the current time, or the cache is still null.
                    return null
                }
            }.call() as LiveData<Resource<Program>>

        // The same MediatorLiveData is returned to every caller, so all observers see each update.
        val currentLiveData = deprecatedCurrentProgramData

        // Still no data ? Then set this one
        if (currentLiveData.value == null) {
            // Seeds the value only when it is empty, so a first observer gets something at once.
            currentLiveData.value = programNowData.getValue()
        }

        // Only set once and remove it after the first successful result
        currentLiveData.addSource(programNowData) { programNow ->

            if (programNow.status == Status.SUCCESS) {
                // Detect any change to only produce a message in that case
                val currentLiveDataValue = currentLiveData.getValue()
                // The audio layer is notified only when a previous non-null program exists and
                // differs, so the very first load does not call onProgramUpdated.
                if (null != currentLiveDataValue) {
                    val currentLiveDataData = currentLiveDataValue.data
                    if (null != currentLiveDataData) {
                        val newData = programNow.data
                        if (currentLiveDataData != newData) {
                            onProgramUpdated(newData)
                        }
                    }

                }
                // Fire
                currentLiveData.value = programNow

                // We only want the first call to be processed
                currentLiveData.removeSource(programNowData)
            }
        }

        // Each call adds its own source, which is removed after its first SUCCESS.
        return currentLiveData
    }

    // WARNING : has effect on a timer
    @Deprecated("")
    @MainThread
    fun deprecatedUpdateCurrentProgram() {
        // The returned LiveData is ignored because the update lands in the shared
        // deprecatedCurrentProgramData.
        deprecatedLoadCurrentProgram()
    }

    // WARNING : reacts on a timer
    @Deprecated("")
    @MainThread
    fun deprecatedScheduleNextProgramUpdate(programsList: List<Program>) {
        val programNext: Program? = extractNextProgram(programsList)
        programNext?.let {
            val millisLimit = DateHelper.getTimeBeforeNextProgramMs(it)
            if (millisLimit > 0) {
                // Removing before posting keeps at most one pending update; this relies on posting
                // and removing the same Runnable instance.
                deprecatedHandler.removeCallbacks(deprecatedProgramUpdateRunnable)
                deprecatedHandler.postDelayed(deprecatedProgramUpdateRunnable, millisLimit)
            }
        }
    }
}
