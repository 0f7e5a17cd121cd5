// Stand-in for Prebid Mobile's (Admax fork) ResultCode of a demand fetch.
package org.prebid.mobile;

/**
 * Holds two values only, while Prebid Mobile's ResultCode also has error codes such as TIMEOUT.
 */
public enum ResultCode { SUCCESS, NO_BIDS }
