/*
 * Builds the UI layer's dependencies on request. injectApp must be called before
 * provideResourceProvider or provideMapViewFactory, which read the weakly held Application. Before
 * injection the lateinit access throws, and once the Application has been collected they throw
 * IllegalStateException. The other providers either create a new instance on each call or return a
 * shared object.
 */
package com.garberia.app.clean.ui.di

import android.app.Application
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.garberia.R
import com.garberia.app.clean.ui.common.helper.DarkModeHelper
import com.garberia.app.clean.ui.common.helper.DarkModeHelperImpl
import com.garberia.app.clean.ui.common.helper.FragmentViewModelFactory
import com.garberia.app.clean.ui.common.helper.FragmentViewModelFactoryImpl
import com.garberia.app.clean.ui.common.helper.ResourceProvider
import com.garberia.app.clean.ui.common.helper.ResourceProviderImpl
import com.garberia.app.clean.ui.core.FragmentHelper
import com.garberia.app.clean.ui.core.FragmentHelperImpl
import com.garberia.app.clean.ui.core.GlobalFragmentFactoryImpl
import com.garberia.app.clean.ui.core.ViewModelHelper
import com.garberia.app.clean.ui.core.ViewModelHelperImpl
import com.garberia.app.clean.ui.gdpr.DidomiSdk
import com.garberia.app.clean.ui.gdpr.DidomiSdkImpl
import com.garberia.app.clean.ui.map.MapViewFactory
import com.garberia.platform.impl.MapViewImpl
import java.lang.ref.WeakReference

object UiInternalModule {

    /**
     * Held weakly so this singleton object does not keep the Application alive.
     */
    private lateinit var weakApp: WeakReference<Application>

    fun injectApp(app: Application) {
        weakApp = WeakReference(app)
    }

    fun provideGlobalFragmentFactory(): FragmentFactory {
        // A new factory on each call, using only the default reflective instantiation.
        return GlobalFragmentFactoryImpl()
    }

    fun provideFragmentViewModelFactory(): FragmentViewModelFactory {
        return FragmentViewModelFactoryImpl
    }

    fun provideDarkModeHelper(): DarkModeHelper {
        return DarkModeHelperImpl
    }

    fun provideResourceProvider(): ResourceProvider {
        // Read on every call, so a later injectApp changes which Application is used.
        val application = weakApp.get() ?: throw IllegalStateException("Not attached to Application object!")
        return ResourceProviderImpl(application)
    }

    fun provideFragmentHelper(fragment: Fragment): FragmentHelper {
        return FragmentHelperImpl(fragment)
    }

    fun provideViewModelHelper(): ViewModelHelper {
        // Each call gets its own helper, so loading and error state is never shared between view
        // models.
        return ViewModelHelperImpl()
    }

    fun provideMapViewFactory(): MapViewFactory {
        // The Application is captured once here, and every map view made by the returned factory
        // reads its color from it.
        val application = weakApp.get() ?: throw IllegalStateException("Not attached to Application!")
        return object : MapViewFactory {

            override fun getMapView(parentFragment: Fragment, savedInstanceState: Bundle?): MapViewImpl {
                return MapViewImpl(
                    parentFragment = parentFragment,
                    color = ContextCompat.getColor(application, R.color.frequencies_color),
                )
            }
        }
    }

    //region GDPR
    fun provideDidomiSdk(): DidomiSdk {
        return DidomiSdkImpl()
    }
    //endregion
}
