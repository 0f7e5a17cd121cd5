/*
 * Hosts the push settings screen under a toolbar. Its onCreateView puts SettingsPushFragment into
 * the container and passes it the same arguments. After that, onViewCreated shows a white back
 * button and sets a title only if the arguments hold a "title" string.
 */
package com.garberia.app.clean.ui.settings.push

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.helper.AppToolBarHelper

public class SettingsPushToolbarFragment : BaseFragment(R.layout.fragment_toolbar) {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view comes from the layout passed to BaseFragment, which must contain
        // fragmentContainer.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The transaction uses replace rather than add, so running it again swaps in a fresh child
        // fragment instead of stacking a second one.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, SettingsPushFragment::class.java, arguments)
            .commit()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.context?.let { context ->
            AppToolBarHelper.showCustomToolbarBackButton(
                this,
                AppToolBarHelper.ToolbarBackButtonStyle.BACK, ContextCompat.getColor(
                    context,
                    android.R.color.white
                )
            )
            // With no arguments or no title, the title is left as it is.
            arguments?.let { bundle ->
                bundle.getString("title")?.let {
                    AppToolBarHelper.setCustomToolbarTitle(this, text = it)
                    AppToolBarHelper.showCustomToolBarTitle(this)
                }
            }
        }
    }
}
