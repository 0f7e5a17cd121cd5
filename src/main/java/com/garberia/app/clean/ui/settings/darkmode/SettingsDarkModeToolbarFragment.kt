/*
 * Hosts the dark mode settings screen under a custom toolbar. onCreateView takes the view from
 * BaseFragment, then places SettingsDarkModeFragment into the container and forwards this
 * fragment's arguments to it. onViewCreated shows a white back button and, only when the arguments
 * carry a "title" string, sets and shows that toolbar title.
 */
package com.garberia.app.clean.ui.settings.darkmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.helper.AppToolBarHelper

/**
 * Fragment to show the toolbar and the settings dark mode fragment
 * */
class SettingsDarkModeToolbarFragment : BaseFragment(R.layout.fragment_toolbar) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The child is given by class, so the child fragment manager instantiates it through its
        // fragment factory.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                SettingsDarkModeFragment::class.java,
                arguments
            ).commit()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.context?.let { context ->
            AppToolBarHelper.showCustomToolbarBackButton(
                fragment = this,
                backBtnStyle = AppToolBarHelper.ToolbarBackButtonStyle.BACK,
                color = ContextCompat.getColor(context, android.R.color.white)
            )

            // Without a title argument the toolbar title is neither set nor shown.
            arguments?.getString("title")?.let {
                AppToolBarHelper.setCustomToolbarTitle(this, it)
                AppToolBarHelper.showCustomToolBarTitle(this)
            }
        }
    }
}
