// Stand-in for Prebid Mobile's (Admax fork) fetchDemand callback.
package org.prebid.mobile;

public interface OnCompleteListener {
    void onComplete(ResultCode resultCode);
}
