/*
 * Hosts the feature-toggle list. A FeatureRecyclerAdapter is wired to TestFeaturesViewModel, so
 * provider values flow in through LiveData and switch flips flow back to updateFeatureValue.
 * Values are fetched again on every resume, and the floating button calls AbsApplication.killApp.
 */
package com.garberia.app.legacy.feature.ui

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.garberia.R
import com.garberia.app.clean.ui.core.BaseFragment
import com.garberia.app.legacy.application.AbsApplication

class TestFeaturesFragment : BaseFragment(R.layout.fragment_test_features) {

    lateinit var viewModel: TestFeaturesViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context ?: return

        val recyclerView = view.findViewById<RecyclerView>(R.id.testFeaturesRecyclerView)

        // onResume reads this lateinit field, so it relies on onViewCreated running before
        // onResume in the fragment lifecycle.
        viewModel = ViewModelProviders.of(this).get(TestFeaturesViewModel::class.java)
        viewModel.isLoading.observe(viewLifecycleOwner, {})
        val featureRecyclerAdapter = FeatureRecyclerAdapter { _, feature, value ->
            viewModel.updateFeatureValue(feature, value)
        }
        recyclerView.adapter = featureRecyclerAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        // Observing with viewLifecycleOwner ties the observer to the view, so a recreated view
        // does not stack extra observers on the same adapter.
        viewModel.featureValuePairs.observe(viewLifecycleOwner) {
            featureRecyclerAdapter.setFeatureValues(it)
        }

        val fab = view.findViewById<FloatingActionButton>(R.id.fab)
        fab.setOnClickListener {
            AbsApplication.killApp(context, true)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshFeatureValues()
    }
}
