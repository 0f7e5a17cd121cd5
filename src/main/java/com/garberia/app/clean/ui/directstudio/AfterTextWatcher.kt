/*
 * Gives beforeTextChanged and onTextChanged empty default bodies, so an implementing object only
 * has to override afterTextChanged while still receiving every TextWatcher call.
 */
package com.garberia.app.clean.ui.directstudio

import android.text.Editable
import android.text.TextWatcher

/**
 * [TextWatcher] for callers that only need [afterTextChanged].
 */
@Suppress("EmptyMethod")
interface AfterTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?)
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
