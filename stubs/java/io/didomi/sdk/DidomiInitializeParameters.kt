// Stand-in for the consent SDK's initialize parameters.
package io.didomi.sdk

class DidomiInitializeParameters(val apiKey: String, val disableDidomiRemoteConfig: Boolean = false)
