// Stand-in for Play services' ConnectionResult (play-services-base, not served here).
package com.google.android.gms.common;

/**
 * Play services' ConnectionResult has getErrorCode and hasResolution; this one has no getter, so
 * the code it holds can't be read back.
 */
public final class ConnectionResult
{
    private final int errorCode;

    public ConnectionResult(int errorCode)
    {
        this.errorCode = errorCode;
    }
}
