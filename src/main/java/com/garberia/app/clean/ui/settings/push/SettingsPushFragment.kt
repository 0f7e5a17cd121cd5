/*
 * Shows the push notification settings screen: a row for the system push setting and a list of
 * push categories. User clicks on the row or on a category go to the view model. The view model
 * sends results back through the callbacks registered in bindViewOwner. Those callbacks change the
 * switch texts, the description visibility and the adapter list, or show an error toast. The view
 * model is bound in onActivityCreated and refreshed on every resume.
 */
package com.garberia.app.clean.ui.settings.push

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.garberia.app.clean.ui.navigation.MainNavigationActivity
import com.garberia.databinding.FragmentSettingsPushBinding
import com.garberia.domain.push.PushCategory

public class SettingsPushFragment : Fragment() {

    /**
     * This stays null until onActivityCreated. If a test sets it first, that instance is kept and
     * vmImpl is never created.
     */
    @VisibleForTesting
    private var viewModel: SettingsPushViewModel? = null

    private var _binding: FragmentSettingsPushBinding? = null
    /**
     * This throws if used before onCreateView or after onDestroyView, so callbacks must only run
     * while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * The view model is created on first access and scoped to this fragment. Its factory gets the
     * fragment's arguments.
     */
    private val vmImpl: SettingsPushViewModelImpl by viewModels {
        SettingsPushViewModelImpl.Factory(this, arguments)
    }

    /**
     * The adapter is a fragment property, so the same adapter is reused when the view is
     * recreated.
     */
    private val pushCategoriesAdapter by lazy { PushCategoryAdapter() }

    public companion object {
        public fun newInstance(): SettingsPushFragment {
            return SettingsPushFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsPushBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the reference to the destroyed view hierarchy.
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.settingsPushCategoriesRecycler.apply {
            layoutManager = LinearLayoutManager(this@SettingsPushFragment.context)
            adapter = pushCategoriesAdapter
        }
        // Any view model that is already set is left as it is.
        if (viewModel == null) {
            viewModel = vmImpl
        }
        binding.settingsSystemPushSwitchBtn.setOnClickListener {
            onSystemPushSettingsClicked()
        }
        binding.settingsSystemPushSwitchText.setOnClickListener {
            onSystemPushSettingsClicked()
        }
        pushCategoriesAdapter.setOnCategoryChangeListener { itemId, isChecked ->
            onPushCategoryClicked(itemId, isChecked)
        }
        // Binding happens after the list and the listeners are set up. Screen requests are sent on
        // to MainNavigationActivity.staticShowScreen with the bundle from the view model.
        viewModel?.bindViewOwner(this, { bundle -> MainNavigationActivity.staticShowScreen(bundle) }, ::updateSwitch, ::updateCategoriesDescriptionVisibility, ::updateCategoryList, ::updateError)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after onActivityCreated, so the state
        // is reloaded each time the screen comes back.
        viewModel?.refresh()
    }

    @VisibleForTesting
    private fun onSystemPushSettingsClicked() {
        viewModel?.onSystemPushSettingsClicked()
    }

    @VisibleForTesting
    private fun onPushCategoryClicked(itemId: String, isChecked: Boolean) {
        viewModel?.onPushCategoryClicked(itemId, isChecked)
    }

    @VisibleForTesting
    private fun updateSwitch(titleResId: Int, btnTextResId: Int) {
        binding.settingsSystemPushSwitchTitle.setText(titleResId)
        binding.settingsSystemPushSwitchText.setText(btnTextResId)
    }

    @VisibleForTesting
    private fun updateCategoriesDescriptionVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.settingsPushCategoriesDescription.visibility = View.VISIBLE
        } else {
            // GONE also removes the space the description takes up in the layout.
            binding.settingsPushCategoriesDescription.visibility = View.GONE
        }
    }

    @VisibleForTesting
    private fun updateCategoryList(categoryList: List<PushCategory>) {
        pushCategoriesAdapter.updateItemList(categoryList)
    }

    @VisibleForTesting
    private fun updateError(message: String?) {
        // A null message is ignored and no toast is shown.
        message?.let {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        }
    }
}
