// Stand-in for Play services' Api (play-services-base, not served here): an API that a client asks for.
package com.google.android.gms.common.api;

public final class Api
{
}
