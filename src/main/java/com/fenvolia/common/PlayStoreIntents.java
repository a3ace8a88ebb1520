package com.fenvolia.common;

import android.content.Intent;
import android.net.Uri;

/** Intents that open an app's page in the Play Store. */
public final class PlayStoreIntents {

    public static Intent forPackage(String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
