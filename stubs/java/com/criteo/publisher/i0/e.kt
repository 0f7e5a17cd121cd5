// Stand-in for an internal log message of the Criteo Publisher SDK (obfuscated name i0.e).
package com.criteo.publisher.i0

class e @JvmOverloads constructor(val message: String, val throwable: Throwable? = null)
