// Stand-in for Facebook Audience Network's AdListener (audience-network-sdk, not served here).
package com.facebook.ads;

public interface AdListener
{
    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);
}
