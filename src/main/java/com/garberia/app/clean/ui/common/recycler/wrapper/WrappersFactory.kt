/*
 * Turns domain items into recycler wrappers for display. getWrappersFromBusinessObjects walks the
 * input once and pairs each settings item type with its wrapper class, so the result keeps the
 * input order.
 */
package com.garberia.app.clean.ui.common.recycler.wrapper

import com.garberia.app.legacy.recycler.wrapper.SettingsApplicationWrapper
import com.garberia.app.legacy.recycler.wrapper.SettingsHeaderWrapper
import com.garberia.app.legacy.recycler.wrapper.SettingsLinkWrapper
import com.garberia.app.legacy.recycler.wrapper.SettingsSimpleInfoWrapper
import com.garberia.app.legacy.recycler.wrapper.base.AbsWrapper
import com.garberia.domain.core.WrapperBusinessObject
import com.garberia.domain.settings.SettingsApplicationItem
import com.garberia.domain.settings.SettingsHeaderItem
import com.garberia.domain.settings.SettingsLinkItem
import com.garberia.domain.settings.SettingsSimpleInfoItem

import java.util.ArrayList

/**
 * Creates the matching wrapper for each known type of WrapperBusinessObject; other types are skipped.
 */
object WrappersFactory {

    fun getWrappersFromBusinessObjects(wrappersBusinessObjects: List<WrapperBusinessObject>): List<AbsWrapper<*>> {
        val wrappers = ArrayList<AbsWrapper<*>>()
        for (wrappersBusinessObject in wrappersBusinessObjects) {
            // The when has no else branch, so an item of any other type adds nothing; e.g. header,
            // unknown, link yields two wrappers, header then link. The first matching is check
            // wins if an item matches more than one type.
            when (wrappersBusinessObject) {
                is SettingsHeaderItem -> wrappers.add(SettingsHeaderWrapper(wrappersBusinessObject))
                is SettingsLinkItem -> wrappers.add(SettingsLinkWrapper(wrappersBusinessObject))
                is SettingsApplicationItem -> wrappers.add(SettingsApplicationWrapper(wrappersBusinessObject))
                is SettingsSimpleInfoItem -> wrappers.add(SettingsSimpleInfoWrapper(wrappersBusinessObject))
            }
        }

        return wrappers
    }
}
