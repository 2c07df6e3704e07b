// Stand-in for the AdMob SDK's AdListener: only the callbacks this app overrides. No ad ever
// loads, so none of them is called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
