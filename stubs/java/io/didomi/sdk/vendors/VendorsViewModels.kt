// Stand-in for the consent SDK's vendor view models and TV vendor detail listener.
package io.didomi.sdk.vendors

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.didomi.sdk.Vendor
import io.didomi.sdk.VendorRepository
import io.didomi.sdk.models.DeviceStorageDisclosure

class DeviceStorageDisclosuresViewModel : ViewModel() {
    var disclosuresList: List<DeviceStorageDisclosure>? = null
    var selectedIndex = 0
}

interface TVOnVendorDetailListener {
    fun onDeviceStorageDisclosuresClicked()

    fun onConsentClicked()
}

class TVVendorsViewModel : ViewModel() {
    val consentDataProcessingTitle: CharSequence = "Consentement"
    val selectedVendorConsentState = MutableLiveData<Int>()

    fun onDetailVendorSwitchToggled(isChecked: Boolean) {
        selectedVendorConsentState.value = if (isChecked) 2 else 0
    }
}

class VendorsViewModel(vendorRepository: VendorRepository) : ViewModel() {
    val allRequiredVendors: List<Vendor> = vendorRepository.requiredVendors
    val allVendorsText: CharSequence = "Tous les partenaires"
    val title: CharSequence = "Partenaires"

    fun shouldHandleAllVendorsState() = true

    fun getText(): String? = null
}
