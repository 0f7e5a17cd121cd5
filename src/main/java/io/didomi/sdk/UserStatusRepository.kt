/*
 * Builds a UserStatus snapshot from the current consent token by merging the user's choices with
 * essential purposes and the required purpose and vendor lists. getUserConsentStatus is the public
 * entry point: it passes the essential-only vendor set to the consent and legitimate-interest
 * vendor helpers, combines their results, and adds raw token sets alongside. Each category is an
 * Ids pair of enabled and disabled sets. Missing strings and dates become empty strings.
 */
package io.didomi.sdk

import io.didomi.sdk.models.UserStatus
import io.didomi.sdk.models.UserStatus.Ids
import io.didomi.sdk.models.UserStatus.Purposes
import io.didomi.sdk.models.UserStatus.Vendors
import io.didomi.sdk.resources.DateHelper
import io.didomi.sdk.user.UserRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class UserStatusRepository @Inject constructor(
    private val consentRepository: ConsentRepository,
    private val userRepository: UserRepository,
    private val vendorRepository: VendorRepository
) {

    /**
     * Fetched from the repository on every access and never cached, so one status computation
     * reads it many times.
     */
    private val consentToken: ConsentToken
        get() = consentRepository.getConsentToken()

    private fun computePurposeIds(): Ids {
        // Example: essential {a}, consent {b} and legitimate interest {c} give enabled {a,b,c}.
        // With required {a,b,c,d}, disabled is {d}.
        val userAndEssentialEnabledConsentPurposeIds =
            consentRepository.getRequiredEssentialPurposesIds()
                .toSet()
                .plus(consentToken.enabledPurposes.keys.toSet())
                .plus(consentToken.enabledLegitimatePurposes.keys.toSet())

        return Ids(
            // enabled ones: all constants and those selected by the user
            enabled = userAndEssentialEnabledConsentPurposeIds,
            // disabled ones
            disabled = vendorRepository.getRequiredPurposeIds().minus(userAndEssentialEnabledConsentPurposeIds)
        )
    }

    private fun computeConsentVendorIds(vendorIDsWithEssentialPurposesOnly: Set<String>): Ids {

        // A vendor counts as consent-enabled only when the token enables it and the repository
        // reports ENABLE for the vendor and its required purposes. Vendors with only essential
        // purposes are added regardless.
        val userEnabledConsentVendorIds = consentToken.enabledVendors.keys.toSet()
            .filter { id ->
                consentRepository.getUserConsentStatusForVendorAndRequiredPurposes(id) == ConsentStatus.ENABLE
            }
            .toSet()
            .plus(vendorIDsWithEssentialPurposesOnly)

        // Disabled is the required consent vendors minus the enabled ones. Enabled ids outside the
        // required list stay in enabled.
        return Ids(
            // disabled ones
            disabled = vendorRepository.getRequiredVendorConsentIds().minus(userEnabledConsentVendorIds),
            // enabled ones: all constants and those selected by the user
            enabled = userEnabledConsentVendorIds
        )
    }

    private fun computeLegIntVendorIds(vendorIDsWithEssentialPurposesOnly: Set<String>): Ids {

        // Same filtering as the consent helper, but against legitimate-interest status.
        val userEnabledLegitimateInterestIds = consentToken.enabledLegitimateVendors.keys.filter { id ->
            consentRepository.getUserLegitimateInterestStatusForVendorAndRequiredPurposes(id) == ConsentStatus.ENABLE
        }
            .toSet()
            .plus(vendorIDsWithEssentialPurposesOnly)

        return Ids(
            enabled = userEnabledLegitimateInterestIds,
            disabled = vendorRepository.getRequiredVendorLegIntIds().minus(userEnabledLegitimateInterestIds)
        )
    }

    // Vendors can be listed in both enabled lists, but we need to explicitly disable them
    // if they have been manually added in the disabled lists.
    private fun combineVendorIds(ids1: Ids, ids2: Ids): Ids {
        // Example: consent enabled {v1,v2} and disabled {v3}, legitimate interest enabled {v3} and
        // disabled {v2}, give enabled {v1}.
        val enabledVendorIds = ids1.enabled
            .plus(ids2.enabled)
            .minus(ids1.disabled)
            .minus(ids2.disabled)

        // if a vendor is not listed in either of both lists, it's added to the disabled vendor ids
        val disabledVendorIds = vendorRepository.getRequiredVendorConsentIds()
            .plus(vendorRepository.getRequiredVendorLegIntIds())
            .minus(enabledVendorIds)

        return Ids(
            enabled = enabledVendorIds,
            disabled = disabledVendorIds
        )
    }

    /**
     * Computes the purposes and vendors list for each category and returns the user status model
     * */
    fun getUserConsentStatus(): UserStatus {
        // Fetched once and shared by both vendor helpers.
        val vendorIDsWithEssentialPurposesOnly = vendorRepository.getVendorIDsWithEssentialPurposesOnly()
        val consentVendorIds = computeConsentVendorIds(vendorIDsWithEssentialPurposesOnly)
        val legIntVendorIds = computeLegIntVendorIds(vendorIDsWithEssentialPurposesOnly)

        // Raw token sets, without essential purposes merged in.
        val consent = Ids(
            enabled = consentToken.enabledPurposes.keys.toSet(),
            disabled = consentToken.disabledPurposes.keys.toSet()
        )

        val computePurposeIds = computePurposeIds()
        val essentialPurposeIds = consentRepository.getRequiredEssentialPurposesIds()
        // Positional order: computed global purposes, consent, legitimate interest, essential ids.
        val purposes = Purposes(
            computePurposeIds,
            consent,
            Ids(
                enabled = consentToken.enabledLegitimatePurposes.keys.toSet(),
                disabled = consentToken.disabledLegitimatePurposes.keys.toSet()
            ),
            essentialPurposeIds
        )

        // Positional order: combined global vendors, computed consent, computed legitimate
        // interest, then the raw token consent and legitimate-interest sets.
        val vendors = Vendors(
            combineVendorIds(consentVendorIds, legIntVendorIds),
            consentVendorIds,
            legIntVendorIds,
            Ids(
                enabled = consentToken.enabledVendors.keys.toSet(),
                disabled = consentToken.disabledVendors.keys.toSet()
            ),
            Ids(
                enabled = consentToken.enabledLegitimateVendors.keys.toSet(),
                disabled = consentToken.disabledLegitimateVendors.keys.toSet()
            )
        )

        // Null strings become empty strings.
        val additionalConsentString = consentRepository.getGoogleAdditionalConsent() ?: ""
        val consentString = consentRepository.getConsentString() ?: ""

        return UserStatus(
            purposes = purposes,
            vendors = vendors,
            userId = userRepository.getUserId(),
            created = DateHelper.toISOString(consentToken.created) ?: "",
            lastSynced = DateHelper.toISOString(consentToken.updated) ?: "",
            tcString = consentString,
            acString = additionalConsentString
        )
    }
}
