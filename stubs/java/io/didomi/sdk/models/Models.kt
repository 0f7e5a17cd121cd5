// Stand-in for consent SDK model types that the fragments name only as types.
package io.didomi.sdk.models

class ConsentStatus

class DeviceStorageDisclosure
