package com.garberia.domain.core

import java.lang.ref.WeakReference
import kotlin.reflect.KFunction

interface Observable<Observer> {

    val weakObservers: ArrayList<WeakReference<Observer>>

    /**
     * Removing first keeps each observer registered at most once.
     */
    fun subscribe(observer: Observer) {
        unsubscribe(observer)
        weakObservers.add(WeakReference(observer))
    }

    fun unsubscribe(observer: Observer) {
        // Cleared references return null and never match, so they stay in the list until
        // terminate.
        val index = weakObservers.indexOfFirst { it.get() == observer }
        if (index >= 0) {
            weakObservers.removeAt(index)
        }
    }

    /**
     * Observers whose referent was collected are skipped; func is called with the observer as
     * receiver. A snapshot is walked, so an observer may unsubscribe while it is notified.
     */
    fun notifyNoParamObservers(func: KFunction<Unit>) {
        weakObservers.toList().forEach {
            val weakObserver = it.get()
            if (weakObserver != null) {
                func.call(weakObserver)
            }
        }
    }

    fun <T> notify1ParamObservers(func: KFunction<Unit>, param: T) {
        weakObservers.toList().forEach {
            val weakObserver = it.get()
            if (weakObserver != null) {
                func.call(weakObserver, param)
            }
        }
    }

    /**
     * Drops every observer, live or not.
     */
    fun terminate() {
        weakObservers.clear()
    }

}
