// Stand-in for the StartApp SDK's ads: no ad ever loads, so there is no splash and showing does
// nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }
}
