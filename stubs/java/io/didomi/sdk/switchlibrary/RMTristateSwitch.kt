// Stand-in for the consent SDK's switch view: a plain two-state Switch that tells its observers.
package io.didomi.sdk.switchlibrary

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

class RMTristateSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Switch(context, attrs) {
    private val observers = mutableListOf<(RMTristateSwitch, Boolean) -> Unit>()

    init {
        setOnCheckedChangeListener { _, checked -> observers.forEach { it(this, checked) } }
    }

    fun addSwitchObserver(observer: (RMTristateSwitch, Boolean) -> Unit) {
        observers.add(observer)
    }
}
