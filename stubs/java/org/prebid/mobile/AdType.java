// Stand-in for Prebid Mobile's (Admax fork) AdType.
package org.prebid.mobile;

public enum AdType { BANNER, INTERSTITIAL }
