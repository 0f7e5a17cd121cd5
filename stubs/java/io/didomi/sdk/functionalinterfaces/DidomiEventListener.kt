// Stand-in for the consent SDK's listener and callback interfaces.
package io.didomi.sdk.functionalinterfaces

import io.didomi.sdk.events.*

fun interface DidomiCallable {
    fun call()
}

interface DidomiEventListener {
    fun ready(event: ReadyEvent?) {}
    fun error(event: ErrorEvent?) {}
    fun showNotice(event: ShowNoticeEvent?) {}
    fun hideNotice(event: HideNoticeEvent?) {}
    fun noticeClickAgree(event: NoticeClickAgreeEvent?) {}
    fun noticeClickDisagree(event: NoticeClickDisagreeEvent?) {}
    fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent?) {}
    fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent?) {}
    fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent?) {}
    fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent?) {}
    fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent?) {}
    fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent?) {}
    fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent?) {}
    fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent?) {}
    fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent?) {}
    fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent?) {}
    fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent?) {}
    fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent?) {}
    fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent?) {}
    fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent?) {}
    fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent?) {}
    fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent?) {}
    fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent?) {}
    fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent?) {}
    fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent?) {}
    fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent?) {}
    fun consentChanged(event: ConsentChangedEvent?) {}
    fun syncError(event: SyncErrorEvent?) {}
    fun syncDone(event: SyncDoneEvent?) {}
}
