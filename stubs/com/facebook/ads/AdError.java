// Stand-in for Facebook Audience Network's AdError (audience-network-sdk, not served here).
package com.facebook.ads;

public class AdError
{
    private final int errorCode;

    public AdError(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
