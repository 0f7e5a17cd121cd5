// Stand-in for the consent SDK's events repository: holds the listeners and hands each event to them.
package io.didomi.sdk.events

import io.didomi.sdk.functionalinterfaces.DidomiEventListener
import java.util.concurrent.CopyOnWriteArraySet

class EventsRepository {
    val listeners = CopyOnWriteArraySet<DidomiEventListener>()

    /**
     * Unlisted event types, such as SyncDoneEvent, reach no listener in this stub, while the SDK
     * calls each event's matching listener method.
     */
    fun triggerEvent(event: Any) = listeners.forEach { l ->
        when (event) {
            is ReadyEvent -> l.ready(event)
            is ErrorEvent -> l.error(event)
            is ShowNoticeEvent -> l.showNotice(event)
            is HideNoticeEvent -> l.hideNotice(event)
            is NoticeClickAgreeEvent -> l.noticeClickAgree(event)
            is NoticeClickDisagreeEvent -> l.noticeClickDisagree(event)
            is NoticeClickMoreInfoEvent -> l.noticeClickMoreInfo(event)
            is PreferencesClickSaveChoicesEvent -> l.preferencesClickSaveChoices(event)
            is PreferencesClickAgreeToAllEvent -> l.preferencesClickAgreeToAll(event)
            is PreferencesClickDisagreeToAllEvent -> l.preferencesClickDisagreeToAll(event)
            is PreferencesClickPurposeAgreeEvent -> l.preferencesClickPurposeAgree(event)
            is PreferencesClickPurposeDisagreeEvent -> l.preferencesClickPurposeDisagree(event)
            is PreferencesClickVendorAgreeEvent -> l.preferencesClickVendorAgree(event)
            is PreferencesClickVendorDisagreeEvent -> l.preferencesClickVendorDisagree(event)
            is ConsentChangedEvent -> l.consentChanged(event)
        }
    }
}
