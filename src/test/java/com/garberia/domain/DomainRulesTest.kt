/*
 * Tests three domain rules with hand-built gateway fakes and no Android runtime. Each test wires a
 * use case to fakes that record what they are given. It then checks the use case's result together
 * with what reached the fakes. The proxy helper answers only named methods, and inline objects are
 * used where an interface needs properties or suspend methods.
 */
package com.garberia.domain

import com.garberia.domain.analytics.TechnicalStatisticsGateway
import com.garberia.domain.core.BuildDataGateway
import com.garberia.domain.forceupdate.ForceUpdateUseCaseImpl
import com.garberia.domain.frequency.FrequenciesGateway
import com.garberia.domain.frequency.FrequencyMapUseCaseImpl
import com.garberia.domain.frequency.entity.Frequency
import com.garberia.domain.location.AbsLocation
import com.garberia.domain.location.GpsCoordinates
import com.garberia.domain.location.LocationGateway
import com.garberia.domain.log.LogsGateway
import com.garberia.domain.preferences.UserPreferencesGateway
import com.garberia.domain.push.PushCategory
import com.garberia.domain.push.PushPartnerGateway
import com.garberia.domain.remoteconf.RemoteConfigGateway
import com.garberia.domain.settings.SystemAppStoreUseCase
import com.garberia.domain.settings.push.AppPushSettingsUseCaseImpl
import com.garberia.domain.settings.push.PushSettingsGateway
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.lang.reflect.Proxy

class DomainRulesTest {

    /** A gateway whose named methods answer as given; every other call returns null. */
    private inline fun <reified T> fake(vararg answers: Pair<String, (Array<Any?>) -> Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answers.toMap()[method.name]?.invoke(args ?: arrayOf())
        } as T

    @Test
    fun pushCategoriesAllAndAlertsOnlyExcludeEachOther() {
        // saved backs the preference fake and partner records what reaches the partner gateway, so
        // both sides can be checked after one selection.
        val saved = HashMap<String, Any>()
        val partner = HashMap<String, Any>()
        // readBoolean answers the saved value, falling back to its second argument; saveBoolean
        // stores under the first.
        val prefs = fake<UserPreferencesGateway>(
            "readBoolean" to { a -> saved[a[0]] ?: a[1] },
            "saveBoolean" to { a -> saved[a[0] as String] = a[1]!! })
        // Two categories that exclude each other, with all checked by default.
        val categories = object : PushSettingsGateway {
            override val pushCategories
                get() = listOf(
                    PushCategory("all", "optin_all", "Tout", isCheckedDefault = true, excludeOnChecked = setOf("alerts_only")),
                    PushCategory("alerts_only", "optin_only_breaking_news", "Alertes", isCheckedDefault = false, excludeOnChecked = setOf("all")))
            override fun terminate() {}
            override fun arePushesEnabled() = true
        }
        val useCase = AppPushSettingsUseCaseImpl(prefs, categories,
            object : PushPartnerGateway { override fun updatePartnerKey(partnerKey: String, value: Any) { partner[partnerKey] = value } },
            fake<LogsGateway>())

        useCase.onPushCategorySelected("alerts_only", true)

        // Expects selecting alerts_only to uncheck all through excludeOnChecked, giving false then
        // true in declaration order.
        assertEquals(listOf(false, true), useCase.getPushCategories().map { it.isChecked })
        // Both partner keys must be pushed with their new values and nothing else.
        assertEquals(mapOf("optin_all" to false, "optin_only_breaking_news" to true), partner)
    }

    @Test
    fun forceUpdateOpensTheStoreOfTheAppBrandOrFails() {
        val brand = fake<BuildDataGateway>("getAppBrandName" to { _ -> "brandA" })
        val stats = fake<TechnicalStatisticsGateway>()
        // The store URLs exist only for brandA; any other brand gets null for both.
        val storeUrls = fake<RemoteConfigGateway>(
            "getLocalUrl" to { a -> if (a[0] == "brandA") "market://details?id=a" else null },
            "getExternalUrl" to { a -> if (a[0] == "brandA") "https://store.example/a" else null })

        val result = ForceUpdateUseCaseImpl(brand, storeUrls, stats).onUpdateRequested()
        assertEquals(SystemAppStoreUseCase::class.java, result.switchToUseCase)
        // The data map carries both URLs under local_url and external_url for the store use case.
        assertEquals(mapOf("local_url" to "market://details?id=a", "external_url" to "https://store.example/a"), result.data)

        val otherBrand = fake<BuildDataGateway>("getAppBrandName" to { _ -> "brandB" })
        // brandB finds no URLs, so the result names no next use case and carries the error
        // message.
        val failure = ForceUpdateUseCaseImpl(otherBrand, storeUrls, stats).onUpdateRequested()
        assertNull(failure.switchToUseCase)
        assertEquals("Store URLs not found!", failure.error?.message)
    }

    @Test
    fun frequencyMarkersSkipIncompleteEntriesAndStartFromParis() = runBlocking {
        var askedFrom: AbsLocation? = null
        val location = object : LocationGateway {
            // The gateway records the location it is asked from and returns a marker object for
            // the test to look for.
            override suspend fun getVendorLastKnownLocation(location: AbsLocation?): Any? { askedFrom = location; return "vendor" }
            override suspend fun getLastKnownGpsCoordinates(location: AbsLocation?): GpsCoordinates? = null
            override suspend fun searchLocations(keyWord: String, maxResults: Int): List<GpsCoordinates>? = null
            override fun terminate() {}
        }
        // Every frequency shares one position; only the value and the town change.
        fun frequency(value: String?, town: String?) = object : Frequency {
            override val frequencyValue = value
            override val townName = town
            override val longitude = 5.37
            override val latitude = 43.3
        }
        val frequencies = object : FrequenciesGateway {
            override suspend fun loadFrequencies(forceRefresh: Boolean) =
                listOf(frequency("99.2", "Marseille"), frequency(null, "Aix"), frequency("101.1", null))
            override fun terminate() {}
        }

        // The non-null assertion fails the test if no marker list comes back.
        val markers = FrequencyMapUseCaseImpl(location, frequencies).loadMarkers(false)!!

        // Title is the town and snippet the frequency value, and the incomplete entries are
        // dropped.
        assertEquals(listOf("Marseille" to "99.2"), markers.map { it.title to it.snippet })
        // The position comes from the frequency as latitude then longitude: 43.3, 5.37.
        assertEquals(GpsCoordinates(43.3, 5.37), markers[0].gpsCoordinates)
        assertEquals("vendor", markers[0].vendorLocation)
        // Expects the vendor lookup to start from these Paris coordinates when no location was
        // given.
        assertEquals(GpsCoordinates(48.856638, 2.352241), askedFrom?.coordinates)
    }
}
