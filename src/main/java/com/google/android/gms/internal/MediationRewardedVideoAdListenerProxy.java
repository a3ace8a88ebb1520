/*
 * Client-side Binder proxy for a rewarded-video mediation listener. Each callback obtains a
 * parcel, writes the wrapped object as a strong interface and sends a transaction whose code
 * identifies the callback. The codes are 1 loaded, 3 opened, 4 closed, 5 completed, 6 video
 * started, 7 rewarded, 9 failed, 10 left application and 11 playback started.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediationRewardedVideoAdListenerProxy extends RemoteProxy
  implements MediationRewardedVideoAdListener
{
  /**
   * The descriptor string passed here must match the one used by the receiving stub, or the
   * interface check on the other side fails.
   */
  MediationRewardedVideoAdListenerProxy(IBinder remote)
  {
    super(remote, "com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
  }

  @Override
  public final void onAdOpened(ObjectWrappers.ObjectWrapper context)
    throws RemoteException
  {
    Parcel parcel = obtainData();
    ParcelUtil.writeStrongInterface(parcel, context);
    // The transaction code, not the method name, decides which callback runs remotely, so changing
    // a code number breaks the pairing with the receiver.
    sendTransaction(3, parcel);
  }

  @Override
  public final void onAdClosed(ObjectWrappers.ObjectWrapper context)
    throws RemoteException
  {
    Parcel parcel = obtainData();
    ParcelUtil.writeStrongInterface(parcel, context);
    sendTransaction(4, parcel);
  }

  @Override
  public final void onAdLeftApplication(ObjectWrappers.ObjectWrapper context)
    throws RemoteException
  {
    Parcel parcel = obtainData();
    ParcelUtil.writeStrongInterface(parcel, context);
    sendTransaction(10, parcel);
  }

  @Override
  public final void onVideoCompleted(ObjectWrappers.ObjectWrapper context)
    throws RemoteException
  {
    Parcel parcel = obtainData();
    ParcelUtil.writeStrongInterface(parcel, context);
    sendTransaction(5, parcel);
  }

  @Override
  public final void onAdFailedToLoad(ObjectWrappers.ObjectWrapper context, int errorCode)
    throws RemoteException
  {
    Parcel parcel = obtainData();
    // Write order is the wire format: the wrapper comes first and then the error code, and the
    // receiver must read them in the same order.
    ParcelUtil.writeStrongInterface(parcel, context);
    parcel.writeInt(errorCode);
    sendTransaction(9, parcel);
  }

  @Override
  public final void onVideoPlaybackStarted(ObjectWrappers.ObjectWrapper objectWrapper) throws RemoteException {
    Parcel parcel = obtainData();
    ParcelUtil.writeStrongInterface(parcel, objectWrapper);
    sendTransaction(11, parcel);
  }

  @Override
  public final void onRewarded(ObjectWrappers.ObjectWrapper context, RewardedVideoItem reward)
    throws RemoteException
  {
    Parcel parcel = obtainData();
    ParcelUtil.writeStrongInterface(parcel, context);
    // The reward is written after the wrapper as a Parcelable, so it travels as a second argument
    // of transaction 7.
    ParcelUtil.writeParcelable(parcel, reward);
    sendTransaction(7, parcel);
  }

  @Override
  public final void onAdLoaded(ObjectWrappers.ObjectWrapper context)
    throws RemoteException
  {
    Parcel parcel = obtainData();
    ParcelUtil.writeStrongInterface(parcel, context);
    sendTransaction(1, parcel);
  }

  @Override
  public final void onVideoStarted(ObjectWrappers.ObjectWrapper context)
    throws RemoteException
  {
    Parcel parcel = obtainData();
    ParcelUtil.writeStrongInterface(parcel, context);
    sendTransaction(6, parcel);
  }
}
