/*
 * Supplies the device-type label that the hit sender appends to the user agent.
 */
package fr.elrevel.mesure.library.android;

public interface DeviceTypeProvider {
    String getDeviceType();
}
