// Stand-in for the sign-in and games service's client. No player is signed in on this device unless a
// test signs one in (kept in the app's preferences): then connect() connects; else it fails with a result
// that needs sign-in, resolved by the sign-in screen.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private String player = null;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Only tests call this: signs the player of that name in on this device. */
    public static void signInOnDevice(Context context, String playerName) {
        account(context).edit().putString("player", playerName).commit();
    }

    private static SharedPreferences account(Context context) {
        return context.getSharedPreferences("games-account", Context.MODE_PRIVATE);
    }

    GoogleApiClient(Builder builder) {
        context = builder.context;
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
    }

    public Context getContext() {
        return context;
    }

    /** The name of the player this client is connected as, or null when not connected. */
    public String getConnectedPlayer() {
        return player;
    }

    public void connect() {
        player = account(context).getString("player", null);
        if (player == null) {
            failedListener.onConnectionFailed(
                    new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, new Intent(ACTION_SIGN_IN)));
            return;
        }
        callbacks.onConnected(null);
    }

    public void disconnect() {
        player = null;
    }

    public boolean isConnected() {
        return player != null;
    }

    public static final class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks connectionCallbacks) {
            callbacks = connectionCallbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListener = listener;
            return this;
        }

        public Builder addApi(String api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
