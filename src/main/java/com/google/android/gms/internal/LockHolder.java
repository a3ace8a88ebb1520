/*
 * Holds a private lock object and a ready flag that starts false.
 */
package com.google.android.gms.internal;

@RuntimeRetained
public final class LockHolder
{
  private final Object lock = new Object();
  private boolean ready = false;
}
