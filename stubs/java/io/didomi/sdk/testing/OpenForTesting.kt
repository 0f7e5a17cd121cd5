// Stand-in for the consent SDK's test marker annotation.
package io.didomi.sdk.testing

annotation class OpenForTesting
