/*
 * Reports whether the device is a tablet or a smartphone.
 */
package com.garberia.domain.core

interface DeviceInfoGateway {

    fun isTablet(): Boolean

    fun isSmartphone(): Boolean

}
