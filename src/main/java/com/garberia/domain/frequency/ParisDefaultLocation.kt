/*
 * Fixed AbsLocation named PARIS at 48.856638, 2.352241, passed as the default for the vendor
 * location lookup.
 */
package com.garberia.domain.frequency

import com.garberia.domain.location.AbsLocation
import com.garberia.domain.location.GpsCoordinates

internal class ParisDefaultLocation : AbsLocation
{
    override val name: String = "PARIS"
    override val coordinates: GpsCoordinates = GpsCoordinates(48.856638, 2.352241)
}
