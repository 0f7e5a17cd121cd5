/*
 * The contract between the push settings fragment and its view model: bindViewOwner registers the
 * callbacks first, and results come back only through them.
 */
package com.garberia.app.clean.ui.settings.push

import android.os.Bundle
import com.garberia.domain.push.PushCategory

public interface SettingsPushViewModel {

    /**
     * The fragment calls this once per view, then calls refresh.
     */
    public fun bindViewOwner(
        viewOwner: Any,
        onScreenUpdate: (bundle: Bundle) -> Unit,
        onSwitchUpdate: (titleResId: Int, btnTextResId: Int) -> Unit,
        onCategoriesDescriptionVisibilityChange: (Boolean) -> Unit,
        onCategoriesUpdate: (categoryList: List<PushCategory>) -> Unit,
        onError: (message: String?) -> Unit
    )

    public fun refresh()

    public fun onSystemPushSettingsClicked()

    public fun onPushCategoryClicked(itemId: String, isChecked: Boolean)
}
