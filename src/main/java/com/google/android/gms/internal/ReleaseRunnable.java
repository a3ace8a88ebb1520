/*
 * If the owner holds a resource, it is released and the field is nulled, so a second run does
 * nothing.
 */
package com.google.android.gms.internal;

final class ReleaseRunnable
  implements Runnable
{
  private AdOwner owner;

  ReleaseRunnable(AdOwner adOwner)
  {
    this.owner = adOwner;
  }

  @Override
  public final void run()
  {
    if (owner.resource != null)
    {
      owner.resource.release();
      owner.resource = null;
    }
  }
}
