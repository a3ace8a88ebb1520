/*
 * Tears down the owner's playback: if a session exists it is stopped and then released, in that
 * order, and afterwards the owner's reference is cleared with setReference(null).
 */
package com.google.android.gms.internal;

final class CloseRunnable
  implements Runnable
{
  private AdController owner;

  CloseRunnable(AdController adController)
  {
    this.owner = adController;
  }

  @Override
  public final void run()
  {
    if (owner.session != null)
    {
      owner.session.stop();
      owner.session.release();
    }
    owner.setReference(null);
  }
}
