// Stand-in for small consent SDK helpers: device context, executor, log, focus listener, vendor texts.
package io.didomi.sdk

import android.content.Context
import android.content.pm.PackageManager
import io.didomi.sdk.vendors.TVVendorsViewModel

class ContextHelper(private val context: Context, parameters: DidomiInitializeParameters) {
    fun isAndroidTV() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

    fun getSdkVersionName() = "stand-in"
}

object DidomiExecutor {
    @JvmStatic
    fun getInstance() = this
}

object Log {
    private const val TAG = "Didomi"

    fun w(message: String) {
        android.util.Log.w(TAG, message)
    }

    fun e(message: String, throwable: Throwable) {
        android.util.Log.e(TAG, message, throwable)
    }

    fun i(message: String, throwable: Throwable? = null) {
        android.util.Log.i(TAG, message, throwable)
    }
}

interface OnFocusRecyclerViewListener

object VendorsAdapterUtils {
    fun textConsentFromSwitchState(isChecked: Boolean, model: TVVendorsViewModel): CharSequence =
        if (isChecked) "Activé" else "Désactivé"
}
