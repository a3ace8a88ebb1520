/*
 * Stand-in for the Android licence-verification library's (LVL) AESObfuscator (outside code that
 * no package registry serves), written from its caller app/license/LicenseGate.
 */
package com.android.vending.licensing;

/** The salt and identities that a policy's stored licence answers are tied to. */
public class AESObfuscator {
    private final byte[] salt;
    private final String applicationId;
    private final String deviceId;

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        this.salt = salt;
        this.applicationId = applicationId;
        this.deviceId = deviceId;
    }
}
