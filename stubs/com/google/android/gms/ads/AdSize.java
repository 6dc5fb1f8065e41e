// Stand-in for the ad service: a banner's size; the banner takes the size its layout gives it.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
