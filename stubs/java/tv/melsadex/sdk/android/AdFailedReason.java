// Stand-in for the in-read ad SDK's AdFailedReason: why a load found no ad.
package tv.melsadex.sdk.android;

public class AdFailedReason {
    public static final int ERROR_NOTFILLED = 3;
    private final int errorCode;

    public AdFailedReason(int errorCode) { this.errorCode = errorCode; }

    public int getErrorCode() { return errorCode; }
}
