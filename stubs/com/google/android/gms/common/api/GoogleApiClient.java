// Stand-in for Play services' GoogleApiClient (play-services-base, not served here). No account or
// server is reached: connect() reports, on the main looper, a player who signs in, unless a test set
// failNextConnect.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient
{
    /** Set by a test: the next connect fails with this result. */
    public static ConnectionResult failNextConnect = null;

    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected = false;

    private GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
    {
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    /**
     * Play services' connect() does nothing while the client is already connected; this one posts
     * a new onConnected for every call.
     */
    public void connect()
    {
        final ConnectionResult failure = failNextConnect;
        failNextConnect = null;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                if (failure != null)
                {
                    failedListener.onConnectionFailed(failure);
                }
                else
                {
                    connected = true;
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public boolean isConnected()
    {
        return connected;
    }

    public interface ConnectionCallbacks
    {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener
    {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder
    {
        private final ConnectionCallbacks callbacks;
        private final OnConnectionFailedListener failedListener;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
        {
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        /**
         * Play services' build() throws unless addApi was called at least once; here the API is
         * ignored and nothing is checked.
         */
        public Builder addApi(Api api)
        {
            return this;
        }

        public GoogleApiClient build()
        {
            return new GoogleApiClient(callbacks, failedListener);
        }
    }
}
