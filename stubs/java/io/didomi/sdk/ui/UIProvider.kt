// Stand-in for the consent SDK's UI providers: a plain notice dialog (agree / disagree / more) and a plain
// preferences dialog (a switch per purpose and per vendor; save, agree to all, disagree to all).
package io.didomi.sdk.ui

import android.app.AlertDialog
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.Didomi
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent

interface UIProvider {
    fun showNotice(activity: FragmentActivity, didomi: Didomi) {
        val known = didomi.vendorRepository
        AlertDialog.Builder(activity)
            .setTitle("Vos choix de confidentialité")
            .setMessage("Nous et nos partenaires utilisons des traceurs pour mesurer l'audience et améliorer nos services.")
            .setCancelable(false)
            .setPositiveButton("Accepter") { _, _ ->
                didomi.trigger(NoticeClickAgreeEvent())
                didomi.choose(known.getRequiredPurposeIds(), known.getRequiredVendorConsentIds())
            }
            .setNegativeButton("Refuser") { _, _ ->
                didomi.trigger(NoticeClickDisagreeEvent())
                didomi.choose(emptySet(), emptySet())
            }
            .setNeutralButton("En savoir plus") { _, _ ->
                didomi.trigger(NoticeClickMoreInfoEvent())
                showPreferences(activity, didomi)
            }
            .show()
    }

    fun showPreferences(activity: FragmentActivity, didomi: Didomi) {
        val known = didomi.vendorRepository
        val token = didomi.consentRepository.getConsentToken()
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        fun switches(title: String, ids: Set<String>, on: Set<String>, agree: () -> Any, disagree: () -> Any): Map<String, Switch> {
            list.addView(TextView(activity).apply { text = title })
            return ids.associateWith { id ->
                Switch(activity).apply {
                    text = id
                    isChecked = id in on
                    setOnCheckedChangeListener { _, checked -> didomi.trigger(if (checked) agree() else disagree()) }
                    list.addView(this)
                }
            }
        }
        val purposes = switches("Finalités", known.getRequiredPurposeIds(), token.enabledPurposes.keys,
            ::PreferencesClickPurposeAgreeEvent, ::PreferencesClickPurposeDisagreeEvent)
        val vendors = switches("Partenaires", known.getRequiredVendorConsentIds(), token.enabledVendors.keys,
            ::PreferencesClickVendorAgreeEvent, ::PreferencesClickVendorDisagreeEvent)
        fun checked(switches: Map<String, Switch>) = switches.filterValues { it.isChecked }.keys
        AlertDialog.Builder(activity)
            .setTitle("Préférences")
            .setView(ScrollView(activity).apply { addView(list) })
            .setCancelable(false)
            .setPositiveButton("Enregistrer") { _, _ ->
                didomi.trigger(PreferencesClickSaveChoicesEvent())
                didomi.choose(checked(purposes), checked(vendors))
            }
            .setNeutralButton("Tout accepter") { _, _ ->
                didomi.trigger(PreferencesClickAgreeToAllEvent())
                didomi.choose(purposes.keys, vendors.keys)
            }
            .setNegativeButton("Tout refuser") { _, _ ->
                didomi.trigger(PreferencesClickDisagreeToAllEvent())
                didomi.choose(emptySet(), emptySet())
            }
            .show()
    }
}

class MobileUIProvider : UIProvider

class TVUIProvider : UIProvider

class UIStateRepository
