/*
 * Exposes the Context passed at construction and derives the asset manager, a language receiver
 * and the default shared preferences from it, each as a singleton.
 */
package io.didomi.sdk.core.injection.module

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import io.didomi.sdk.receivers.LanguageReceiver
import io.didomi.sdk.testing.OpenForTesting
import javax.inject.Singleton

/**
 * A Module who provides [Context] dependencies
 */
@Module
@OpenForTesting
class ContextModule(private val context: Context) {

    @Provides
    @Singleton
    fun provideContext(): Context {
        return context
    }

    @Provides
    @Singleton
    fun provideAssetManager(): AssetManager {
        return context.assets
    }

    @Provides
    @Singleton
    fun provideLanguageReceiver(): LanguageReceiver {
        return LanguageReceiver(context)
    }

    @Provides
    @Singleton
    fun provideSharedPreferences(): SharedPreferences {
        // Uses the context's default preferences file, which the host app's own default
        // preferences also use; ConsentRepository receives this same instance.
        return PreferenceManager.getDefaultSharedPreferences(context)
    }
}
