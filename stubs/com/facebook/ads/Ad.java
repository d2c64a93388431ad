// Stand-in for Facebook Audience Network's Ad (audience-network-sdk, not served here).
package com.facebook.ads;

public interface Ad
{
}
