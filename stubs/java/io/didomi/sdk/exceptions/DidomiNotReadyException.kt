// Stand-in for the consent SDK's not-ready exception.
package io.didomi.sdk.exceptions

class DidomiNotReadyException : Exception("The consent SDK is not ready")
