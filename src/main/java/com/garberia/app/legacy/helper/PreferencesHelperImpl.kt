/*
 * Reads and writes app settings in the default SharedPreferences file of the given Context. Every
 * accessor goes through getPreferences, so fixed keys and caller-supplied keys (onboarding, test
 * features, poll answers) share one namespace. Most writes use apply, which updates memory at once
 * and writes to disk later. The environment, restart and test-feature setters use commit, which
 * writes before returning. A change listener can be tied to a LifecycleOwner so that it is dropped
 * when the owner is destroyed.
 */
package com.garberia.app.legacy.helper

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.garberia.app.legacy.application.AbsApplication
import com.garberia.app.legacy.utils.Loggable
import java.util.UUID

object PreferencesHelperImpl : Loggable {
    // ----------------------------------------------------------------------------------------------------------------
    // CONSTANTS
    // ----------------------------------------------------------------------------------------------------------------
    private const val SP_KEY_UUID = "uuidKey"
    private const val SP_KEY_CONSENT_OUTDATED = "consent"
    private const val SP_KEY_SESSION_COUNT = "s_count"
    private const val SP_KEY_ZOOM_RATIO_INDEX = "zoomLevelIndexKey"
    const val MIN_ZOOM_RATIO_INDEX = 0
    const val DEFAULT_ZOOM_RATIO_INDEX = 1
    const val MAX_ZOOM_RATIO_INDEX = 2
    private const val SP_KEY_LAST_UPDATE_TIME = "appLastUpdateTime"
    private const val SP_KEY_IS_RESTARTING = "isRestarting"
    /**
     * Indexed by the stored zoom index: 0 (MIN) gives 0.75, 1 (DEFAULT) gives 1.0 and 2 (MAX)
     * gives 1.25.
     */
    val zoomRatios: FloatArray = floatArrayOf(0.75f, 1.0f, 1.25f)
    // used to save the environment api value
    private const val SP_KEY_ENVIRONMENT_API = "environmentApi"
    private const val SP_KEY_ARE_LEGACY_PERSISTENCE_FILES_DELETED = "legacyPersistenceFilesDeleted"

    // Used for tutorials display
    const val SP_KEY_HOME_LIVE_BTN_ON_BOARDING_SEEN = "homeLiveBtnOnBoarding"
    /**
     * These keys are passed to setOnBoardingValueForKey and getOnBoardingKeyValue, where a key
     * that was never written reads as false.
     */
    const val SP_KEY_VERTICAL_LIVE_ON_BOARDING_SEEN = "verticalOnBoardingLiveSeen"
    /**
     * Combined with a question id to form one key per question; for example, question id 42 gives
     * the key pollAnswerToQuestionId42.
     */
    const val SP_KEY_POLL_ANSWER_PREFIX = "pollAnswerToQuestionId"

    // ----------------------------------------------------------------------------------------------------------------
    // PUBLIC METHODS
    // ----------------------------------------------------------------------------------------------------------------
    fun registerPreferencesListener(
        context: Context,
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        // Remove previous listener to avoid adding the same listener multiple times
        unregisterPreferencesListener(context, listener)

        // Add listener
        getPreferences(context).registerOnSharedPreferenceChangeListener(listener)

        // Remove listener on destroy
        if (context is LifecycleOwner) {
            // Only a LifecycleOwner context gets automatic cleanup. For any other context the
            // caller must call unregisterPreferencesListener itself.
            context.getLifecycle().addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onLifeCycleDestroy() {
                    // Removes both the listener and this observer, so the owner keeps no stale
                    // observer and a later registration starts from a clean state.
                    unregisterPreferencesListener(context, listener)
                    context.getLifecycle().removeObserver(this)
                }
            })
        }
    }

    fun unregisterPreferencesListener(
        context: Context,
        listener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        getPreferences(context).unregisterOnSharedPreferenceChangeListener(listener)
    }

    fun getZoomRatioIndex(context: Context): Int {
        // Returns DEFAULT_ZOOM_RATIO_INDEX (1) until setZoomRatioIndex has stored a value.
        return getPreferences(context).getInt(
            SP_KEY_ZOOM_RATIO_INDEX,
            DEFAULT_ZOOM_RATIO_INDEX
        )
    }

    /**
     * The index is stored without a range check. Callers must keep it within
     * MIN_ZOOM_RATIO_INDEX..MAX_ZOOM_RATIO_INDEX, because getCurrentZoomRatio uses it directly as
     * an array index.
     */
    fun setZoomRatioIndex(context: Context, zoomRatioIndex: Int) {
        getPreferences(context)
            .edit()
            .putInt(SP_KEY_ZOOM_RATIO_INDEX, zoomRatioIndex)
            .apply()
    }

    fun getCurrentZoomRatio(context: Context): Float {
        val zoomRatioIndex = getZoomRatioIndex(context)
        // With nothing stored, this returns zoomRatios[1] = 1.0. A stored index outside 0..2
        // throws ArrayIndexOutOfBoundsException here.
        return zoomRatios[zoomRatioIndex]
    }

    fun areLegacyPersistenceFilesDeleted(context: Context): Boolean {
        return getPreferences(context)
            .getBoolean(SP_KEY_ARE_LEGACY_PERSISTENCE_FILES_DELETED, false)
    }

    fun setLegacyPersistenceFilesDeleted(context: Context, areDeleted: Boolean) {
        getPreferences(context)
            .edit()
            .putBoolean(SP_KEY_ARE_LEGACY_PERSISTENCE_FILES_DELETED, areDeleted)
            .apply()
    }

    /**
     * Same as getUuid, but it uses the application instance so callers need no Context.
     */
    val uuid: String
        get() = getUuid(AbsApplication.appInstance)

    fun getUuid(ctx: Context): String {
        // On the first call no value exists, so a random UUID is generated and stored. Later calls
        // return the stored value, so the id stays the same for as long as the preferences file is
        // kept.
        var uid = getPreferences(ctx).getString(SP_KEY_UUID, null)
        if (uid == null) {
            uid = UUID.randomUUID().toString()
            val prefsEdit = getPreferences(ctx).edit()
            prefsEdit.putString(SP_KEY_UUID, uid)
            prefsEdit.apply()
        }
        return uid
    }

    fun getLastUpdateTime(context: Context): Long {
        // A result of 0 means no update time has been saved yet.
        return getPreferences(context).getLong(SP_KEY_LAST_UPDATE_TIME, 0)
    }

    fun saveLastUpdateTime(context: Context, lastUpdateTime: Long) {
        getPreferences(context)
            .edit()
            .putLong(SP_KEY_LAST_UPDATE_TIME, lastUpdateTime).apply()
    }

    /**
     * commit writes synchronously, so the environment name is on disk when this method returns.
     * The boolean that commit returns is ignored.
     */
    @SuppressLint("ApplySharedPref")
    fun saveApiEnvironment(context: Context, environmentApiName: String) {
        getPreferences(context)
            .edit()
            .putString(SP_KEY_ENVIRONMENT_API, environmentApiName)
            .commit()
    }

    fun getApiEnvironment(context: Context, defaultValue: String): String {
        // getString returns defaultValue when the key is absent. saveApiEnvironment only ever
        // stores non-null strings, so the non-null assertion holds in both cases.
        return getPreferences(context).getString(SP_KEY_ENVIRONMENT_API, defaultValue)!!
    }

    /**
     * Like saveApiEnvironment, this uses commit, so the flag is persisted before the method
     * returns. isRestarting reads false when the flag was never set.
     */
    @SuppressLint("ApplySharedPref")
    fun setIsRestarting(context: Context, isRestarting: Boolean) {
        getPreferences(context)
            .edit()
            .putBoolean(SP_KEY_IS_RESTARTING, isRestarting)
            .commit()
    }

    fun isRestarting(context: Context): Boolean {
        return getPreferences(context).getBoolean(SP_KEY_IS_RESTARTING, false)
    }

    /**
     * The key comes from the caller, for example one of the SP_KEY_*_ON_BOARDING_SEEN constants.
     */
    fun setOnBoardingValueForKey(onBoardingKey: String, value: Boolean, context: Context) {
        getPreferences(context).edit().putBoolean(onBoardingKey, value).apply()
    }

    fun getOnBoardingKeyValue(onBoardingKey: String, context: Context): Boolean {
        return getPreferences(context).getBoolean(onBoardingKey, false)
    }

    fun getPollQuestionAnswer(context: Context, questionId: Long): Long {
        // A result of -1 means no answer has been saved for this question.
        return getPreferences(context).getLong("$SP_KEY_POLL_ANSWER_PREFIX$questionId", -1)
    }

    fun savePollQuestionAnswer(context: Context, questionId: Long, answerId: Long) {
        getPreferences(context).edit()
            .putLong("$SP_KEY_POLL_ANSWER_PREFIX$questionId", answerId).apply()
    }

    @SuppressLint("ApplySharedPref")
    @WorkerThread
    fun setTestFeatureValueSync(context: Context, featureKey: String, value: Boolean) {
        getPreferences(context).edit().putBoolean(featureKey, value).commit()
    }

    fun getTestFeatureValue(context: Context, featureKey: String, defaultValue: Boolean): Boolean {
        return getPreferences(context).getBoolean(featureKey, defaultValue)
    }

    fun getSessionCount(context: Context): Int {
        // The count starts at 0. It changes only through setSessionCount, which stores whatever
        // value the caller passes.
        return getPreferences(context).getInt(SP_KEY_SESSION_COUNT, 0)
    }

    fun setSessionCount(context: Context, newCount: Int) {
        getPreferences(context)
            .edit()
            .putInt(SP_KEY_SESSION_COUNT, newCount).apply()
    }

    // ----------------------------------------------------------------------------------------------------------------
    // PRIVATE METHODS
    // ----------------------------------------------------------------------------------------------------------------
    private fun getPreferences(context: Context): SharedPreferences {
        // Every method resolves the preferences through this call, so all of them read and write
        // the same default file.
        return PreferenceManager.getDefaultSharedPreferences(context)
    }
}
