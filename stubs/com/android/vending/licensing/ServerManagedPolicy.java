/*
 * Stand-in for the Android licence-verification library's (LVL) ServerManagedPolicy (outside
 * code that no package registry serves), written from its caller app/license/LicenseGate.
 */
package com.android.vending.licensing;

import android.content.Context;

/** The policy that decides from the licence server's answers; its state is kept obfuscated. */
public class ServerManagedPolicy {
    private final Context context;
    private final AESObfuscator obfuscator;

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
        this.context = context;
        this.obfuscator = obfuscator;
    }
}
