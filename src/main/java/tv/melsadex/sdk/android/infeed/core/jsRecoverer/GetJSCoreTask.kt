/*
 * Loads the stored adcore.js text off the main thread and hands it, or null, to the callback on
 * the main thread.
 */
package tv.melsadex.sdk.android.infeed.core.jsRecoverer

import android.content.Context
import android.os.AsyncTask
import java.lang.ref.WeakReference

internal class GetJSCoreTask(
  private val mCallback: (value: String?) -> Unit
) :
  AsyncTask<WeakReference<*>?, Void, String>() {
  /**
   * Only the first argument is read, and its referent must be a Context; a null or cleared
   * reference yields null.
   */
  override fun doInBackground(vararg weakContexts: WeakReference<*>?): String? =
    (weakContexts[0]?.get() as Context?)?.let { context ->
      return AdCoreStorage.getAdCoreJs(context)
    }

  override fun onPostExecute(result: String?) = mCallback(result)
}
