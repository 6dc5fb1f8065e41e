// Stand-in for the ad service's banner: loading serves at once a placeholder, the view drawn in one
// solid colour at the size its layout gives, and tells the listener; pause, resume and destroy are logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    static final String TAG = "Ads";
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.rgb(255, 193, 7));
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void pause() {
        Log.i(TAG, "banner paused");
    }

    public void resume() {
        Log.i(TAG, "banner resumed");
    }

    public void destroy() {
        Log.i(TAG, "banner destroyed");
    }
}
