// Stand-in for Play services' sign-in client (app/api in the vendor notes, 1.10), which
// app.api.ApiClientBuilder creates; nothing is called on it.
package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.internal.ClientSettings;

public final class zace {
    public zace(Context context, Handler handler, ClientSettings settings) {
    }
}
