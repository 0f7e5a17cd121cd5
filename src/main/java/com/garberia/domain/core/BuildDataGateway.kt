/*
 * Reads app build data: version name and code, SDK level, and brand.
 */
package com.garberia.domain.core

interface BuildDataGateway {

    fun getAppVersionName(): String

    fun getAppVersionCode(): Int

    fun getAppSdkInt(): Int

    fun getAppBrandName(): String

}
