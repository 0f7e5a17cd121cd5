/*
 * Keeps push category choices in user preferences and a partner gateway in step with user toggles.
 * Every read takes the categories from the settings gateway and stamps each one with the
 * system-wide enabled flag and its stored checked value, or its default. A changed toggle is
 * saved, forwarded to the partner key if there is one, and applied to the category's include and
 * exclude lists one level deep. Observers in the shared weak list are then notified, and terminate
 * also ends the settings gateway.
 */
package com.garberia.domain.settings.push

import com.garberia.domain.core.UseCaseResult
import com.garberia.domain.core.UseCaseResultObserver
import com.garberia.domain.log.LogLevel
import com.garberia.domain.log.LogsGateway
import com.garberia.domain.preferences.UserPreferencesGateway
import com.garberia.domain.push.PushCategory
import com.garberia.domain.push.PushPartnerGateway
import java.lang.ref.WeakReference

class AppPushSettingsUseCaseImpl constructor(
    private val userPreferencesGateway: UserPreferencesGateway,
    private val pushSettingsGateway: PushSettingsGateway,
    private val pushPartnerGateway: PushPartnerGateway,
    private val logsGateway: LogsGateway
) : AppPushSettingsUseCase {

    /**
     * Observer list used by ObservableUseCase; weak references let observers be garbage-collected
     * without unregistering.
     */
    override val weakObservers = ArrayList<WeakReference<UseCaseResultObserver>>()

    override fun terminate() {
        super.terminate()
        pushSettingsGateway.terminate()
    }

    override fun arePushesEnabled(): Boolean = pushSettingsGateway.arePushesEnabled()

    override fun getPushCategories(): List<PushCategory> {
        val pushCategories = pushSettingsGateway.pushCategories
        val arePushesEnabled = arePushesEnabled()
        // Mutates the gateway's category objects in place, so every lookup resets isChecked from
        // preferences; isEnabled gets the same value for all categories.
        pushCategories.forEach { pushCategory ->
            pushCategory.isEnabled = arePushesEnabled
            pushCategory.isChecked = userPreferencesGateway.readBoolean(
                pushCategory.id,
                pushCategory.isCheckedDefault
            )
        }
        return pushCategories
    }

    override fun openSystemPushSwitch(): UseCaseResult {
        logsGateway.log(javaClass.simpleName, "openSystemPushSwitch()", LogLevel.V)
        // Performs no system call itself; the result only names SystemPushSettingsUseCase's class.
        return UseCaseResult(useCase = SystemPushSettingsUseCase::class.java)
    }

    override fun onPushCategorySelected(categoryId: String, isChecked: Boolean) {
        logsGateway.log(javaClass.simpleName, "onPushCategorySelected() categoryId=$categoryId isChecked=$isChecked", LogLevel.V)
        val pushCategory = findCategoryById(categoryId)
        // An unknown categoryId makes this throw NullPointerException before anything is saved.
        pushCategory!!
        // Selecting the value already stored is a no-op: nothing is saved and no observer is
        // notified.
        if (pushCategory.isChecked != isChecked) {
            updateItemCheckedValue(pushCategory, isChecked, true)
            val model = hashMapOf<String, Any>().apply {
                this["category_updated"] = true
            }
            notifyUseCaseResult(UseCaseResult(data = model))
        }
    }

    private fun updateItemCheckedValueById(categoryId: String?, isChecked: Boolean, updateRelatedItems: Boolean = false) {
        val pushCategory = findCategoryById(categoryId)
        pushCategory?.let {
            updateItemCheckedValue(pushCategory, isChecked, updateRelatedItems)
        }
    }

    private fun updateItemCheckedValue(pushCategory: PushCategory, isChecked: Boolean, updateRelatedItems: Boolean = false) {
        logsGateway.log(javaClass.simpleName, "updateItemCheckedValue() categoryId=${pushCategory.id} isChecked=$isChecked", LogLevel.V)
        pushCategory.isChecked = isChecked
        // Saving before handling related items matters because each related lookup calls
        // getPushCategories, which re-reads every checked value from preferences.
        updateSavedAndPartnerValues(pushCategory)
        if (updateRelatedItems) {
            updateIncludedExcludedItems(pushCategory)
        }
    }

    private fun updateSavedAndPartnerValues(pushCategory: PushCategory) {
        logsGateway.log(javaClass.simpleName, "updateSavedAndPartnerValues() categoryId=${pushCategory.id} isChecked=${pushCategory.isChecked}", LogLevel.V)
        // A null isChecked skips both the preference write and the partner update.
        pushCategory.isChecked?.let {
            // The preference key is the category id, the same key getPushCategories reads back.
            userPreferencesGateway.saveBoolean(pushCategory.id, it)
            pushCategory.partnerKey?.let { partnerKey ->
                pushPartnerGateway.updatePartnerKey(partnerKey, it)
            }
        }
    }

    // Checks or unchecks the categories linked to this one, without cascading further
    private fun updateIncludedExcludedItems(pushCategory: PushCategory) {
        logsGateway.log(javaClass.simpleName, "updateIncludedExcludedItems() categoryId=${pushCategory.id} ", LogLevel.V)

        // Non-null here because updateItemCheckedValue assigns isChecked just before this call.
        // Example: an id listed in both includeOnChecked and excludeOnChecked ends unchecked,
        // since exclusions run after inclusions.
        if (pushCategory.isChecked!!) {
            pushCategory.includeOnChecked?.forEach {
                updateItemCheckedValueById(it, true)
            }
            pushCategory.excludeOnChecked?.forEach {
                updateItemCheckedValueById(it, false)
            }
        } else {
            pushCategory.includeOnUnChecked?.forEach {
                updateItemCheckedValueById(it, true)
            }
            pushCategory.excludeOnUnChecked?.forEach {
                updateItemCheckedValueById(it, false)
            }
        }
    }

    /**
     * Returns null for a null or unmatched id; each call re-reads and refreshes the full category
     * list.
     */
    private fun findCategoryById(categoryId: String?) = getPushCategories().firstOrNull {
        it.id == categoryId
    }
}
