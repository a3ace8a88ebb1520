/*
 * Stand-in for the ads SDK behind the library's banner ads: no ad network is reached and no
 * banner is shown; the screens' pause and resume calls have nothing to do.
 */
package com.fenvolia.common;

import android.app.Activity;

public class AdManager {

    public AdManager(Activity activity, boolean showAds, boolean isLite) {
    }

    public void pauseBanner() {
    }

    public void resumeBanner() {
    }
}
