package com.garberia.platform

import android.app.Application

import androidx.annotation.WorkerThread

/**
 * This interface is used to prepare all services of the platform on a thread with a heavy IO usage
 */
internal interface PlatformServices {

    /**
     * Create or setup all services that are required by the application. This call must be done in a thread meant for
     * heavy IO tasks.
     */
    @WorkerThread
    fun prepareInstalledServices(app: Application)
}
