/*
 * Decides whether each external tracking, ad or push library may run, and passes some on/off
 * switches on to their helpers. Most checks combine a lazily fetched remote value with a local
 * flag held in this instance, and both must be true. A few checks read only the local flag.
 * Setters change the local flags, and several also call into a helper or into the application's
 * adjustProvider. The flags live only in memory, so each new instance starts with all of them
 * true.
 */
package com.garberia.app.legacy.application

import android.app.Activity
import android.content.Context
import com.garberia.app.clean.app.di.StatisticsModule
import com.garberia.app.clean.app.di.WebDataModule
import com.garberia.app.legacy.analytics.evdevio.EvdevioHelper
import com.garberia.app.legacy.analytics.xiti.XitiHelper
import com.garberia.app.legacy.push.helper.PushHelper
import com.garberia.app.legacy.utils.Loggable
import com.garberia.domain.remoteconf.RemoteConfigGateway

/**
 * Class to handle libs config.
 * This class manages configuration related to tracking or other external libs.
 * The class is the go to class to check if a configuration or library is enabled or not,
 * combining the remote config with local flags.
 */
class LibsProvider(private val application: AbsApplication) : Loggable {

    /**
     * The gateway is resolved on the first read of a combined getter, not when the class is
     * constructed, so building this object makes no call into WebDataModule.
     */
    private val remoteConfigValuesGateway: RemoteConfigGateway by lazy { WebDataModule.provideRemoteConfigGateway() }
    // Local flags so we can mirror local changes
    private var localXitiEnabled = true
    /**
     * Every local flag starts true, so until a setter runs, a combined getter returns just the
     * remote value.
     */
    private var localMelsadexEnabled = true
    private var localSmartAdEnabled = true
    private var localOutbrainEnabled = true
    private var localOneNextEnabled = true
    private var localBatchEnabled = true
    private var localAdjustEnabled = true
    private var localEvdevioEnabled = true
    private var localFreeWheelEnabled = true
    private var localFirebaseEnabled = true
    private var localHuaweiEnabled = true
    private var localBrightcoveEnabled = true

    /**
     * Both sides must agree: with remote true and the local flag true the result is true, but a
     * false on either side gives false.
     */
    val isXitiRemotelyEnabled: Boolean
        get() = remoteConfigValuesGateway.isXitiEnabled && localXitiEnabled

    val isMelsadexEnabled: Boolean
        get() = remoteConfigValuesGateway.isMelsadexEnabled && localMelsadexEnabled

    val isSmartAdEnabled: Boolean
        get() = remoteConfigValuesGateway.isSmartAdEnabled && localSmartAdEnabled

    val isOutbrainEnabled: Boolean
        get() = remoteConfigValuesGateway.isOutbrainEnabled && localOutbrainEnabled

    val isOneNextEnabled: Boolean
        get() = remoteConfigValuesGateway.isOneNextEnabled && localOneNextEnabled

    val isBatchEnabled: Boolean
        get() = remoteConfigValuesGateway.isBatchEnabled && localBatchEnabled

    val isAdjustEnabled: Boolean
        get() = remoteConfigValuesGateway.isAdjustEnabled && localAdjustEnabled

    val isFreeWheelEnabled: Boolean
        get() = remoteConfigValuesGateway.isFreeWheelEnabled && localFreeWheelEnabled

    /**
     * Firebase, Huawei, Evdevio and Brightcove are governed by their local flag only; no
     * remote value is consulted.
     */
    fun isFirebaseEnabled(): Boolean =
        localFirebaseEnabled

    val isHuaweiEnabled: Boolean
        get() = localHuaweiEnabled

    val isEvdevioEnabled: Boolean
        get() = localEvdevioEnabled

    val isBrightcoveEnabled: Boolean
        get() = localBrightcoveEnabled


    /**
     * A false argument returns at once. It does not undo an earlier exempt mode, and it leaves
     * every local flag as it is.
     */
    fun setXitiExemptVisitorMode(fromUserConsent: Boolean) {
        if (!fromUserConsent) {
            return
        }
        XitiHelper.setExemptVisitorMode()
    }

    fun setMelsadex(enabled: Boolean) {
        localMelsadexEnabled = enabled
    }

    fun setSmartAd(enabled: Boolean) {
        localSmartAdEnabled = enabled
    }

    fun setOutbrain(enabled: Boolean) {
        localOutbrainEnabled = enabled
    }

    fun setOneNext(enabled: Boolean) {
        localOneNextEnabled = enabled
    }


    /**
     * Only the local flag is cleared, so isBatchEnabled reads false. PushHelper is not called
     * here; optOutBatch does that.
     */
    fun disableBatch(context: Context, wipeData: Boolean = false) {
        localBatchEnabled = false
    }

    fun enableBatch() {
        localBatchEnabled = true
    }

    /**
     * Opt out Batch.
     *
     * @param wipeData forwarded to the push helper opt-out
     */
    fun optOutBatch(context: Context, wipeData: Boolean = false) {
        // The local Batch flag is left as it is, so isBatchEnabled can still read true after an
        // opt-out.
        PushHelper.optOut(context, wipeData)
    }

    /**
     * Opt in Batch.
     * @param activity
     */
    fun optInBatch(activity: Activity) {
        PushHelper.optIn(activity)
    }

    /**
     * Whichever mode is chosen, the local flag ends up true, so isAdjustEnabled then follows the
     * remote value alone.
     */
    fun setAdjustOnlineMode(enabled: Boolean, context: Context) {
        localAdjustEnabled = true
        if (enabled) {
            application.adjustProvider.setOnline(context)
        } else {
            application.adjustProvider.setOffline(context)
        }
    }

    /**
     * The provider is switched first and the flag is recorded afterwards, so if enable or disable
     * throws, the flag keeps its old value.
     */
    fun setAdjust(enabled: Boolean, context: Context) {
        if (enabled) {
            application.adjustProvider.enable(context)
        } else {
            application.adjustProvider.disable(context)
        }
        localAdjustEnabled = enabled
    }

    /**
     * The helper is switched before the flag is stored. If the helper throws, isEvdevioEnabled
     * keeps its old value.
     */
    fun setEvdevio(enabled: Boolean) {
        if (enabled) {
            EvdevioHelper.enable()
        } else {
            EvdevioHelper.disable()
        }
        localEvdevioEnabled = enabled
    }

    fun setFreeWheel(enabled: Boolean) {
        localFreeWheelEnabled = enabled
    }

    /**
     * setHuawei toggles the same technical statistics gateway, so whichever of the two setters
     * runs last decides the gateway's state. Each setter still keeps its own local flag.
     */
    fun setFirebase(enabled: Boolean) {
        StatisticsModule.provideTechnicalStatisticsGateway().enableTechStats(enabled)
        localFirebaseEnabled = enabled
    }

    fun setHuawei(enabled: Boolean) {
        StatisticsModule.provideTechnicalStatisticsGateway().enableTechStats(enabled)
        localHuaweiEnabled = enabled
    }

    fun setBrightcove(enabled: Boolean) {
        localBrightcoveEnabled = enabled
    }
}
