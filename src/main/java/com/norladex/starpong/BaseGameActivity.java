/*
 * Wires a Play Games client into the activity: onCreate builds it with this activity as both
 * connection and failure listener, and sign-in begins only when beginUserInitiatedSignIn calls
 * connect. Connection results are forwarded to the two abstract hooks that subclasses implement.
 */
package com.norladex.starpong;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Play Games sign-in for the game's activity. A connection calls onSignInSucceeded, a failure
 * onSignInFailed.
 */
public abstract class BaseGameActivity extends Activity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    private GoogleApiClient mApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before getApiClient or isSignedIn, which otherwise see a null client.
        mApiClient = new GoogleApiClient.Builder(this, this, this).addApi(Games.API).build();
    }

    public GoogleApiClient getApiClient()
    {
        return mApiClient;
    }

    public boolean isSignedIn()
    {
        return mApiClient.isConnected();
    }

    public void beginUserInitiatedSignIn()
    {
        mApiClient.connect();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    @Override
    public void onConnected(Bundle connectionHint)
    {
        onSignInSucceeded();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        // The result is dropped; subclasses learn only that sign-in failed.
        onSignInFailed();
    }
}
