// Stand-in for the ad service's interstitial: loading makes it loaded at once; show() shows a plain
// full-screen placeholder once, after which it is no longer loaded until the next load.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class InterstitialAd {
    private final Context context;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        Log.i(AdView.TAG, "interstitial loaded");
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        View placeholder = new View(context);
        placeholder.setBackgroundColor(Color.rgb(33, 150, 243));
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.show();
    }
}
