/*
 * Declares an empty final class with no fields or methods.
 */
package com.google.android.gms.internal;

public final class i70 {
}
