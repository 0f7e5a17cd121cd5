// Stand-in for Prebid Mobile's (Admax fork) Host: the bid server choice.
package org.prebid.mobile;

public enum Host { ADMAX }
