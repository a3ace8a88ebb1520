/*
 * Server-side Binder stub for the mobile ads settings interface. onTransact first offers each call
 * to handleTransaction, then dispatches codes 1 to 8 to the abstract setters and getters. For each
 * code it reads any arguments from parcelType and writes a no-exception marker plus any result to
 * roles.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MobileAdsSettingManagerStub extends BinderStub
  implements MobileAdsSettingManager
{
  public MobileAdsSettingManagerStub()
  {
  	attachInterface(this, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
  }

  @Override
  public boolean onTransact(int breakString, Parcel parcelType, Parcel roles, int index) 
  	throws RemoteException
  {
    // Any transaction that handleTransaction accepts never reaches the switch below.
    if (handleTransaction(breakString, parcelType, roles, index)) {
      return true;
    }
	float flatBuffer =0;
	String reason = null;
    switch (breakString)
    {
    // Unknown codes return false, so Binder reports them as not handled.
    default:
      return false;
    case 1:
      initialize();
      roles.writeNoException();
      break;
    case 2:
      flatBuffer = parcelType.readFloat();
      setFloatSetting(flatBuffer);
      roles.writeNoException();
      break;
    case 3:
      reason = parcelType.readString();
      setStringSetting(reason);
      roles.writeNoException();
      break;
    case 4:
      boolean enabled = ParcelUtil.readBoolean(parcelType);
      setBooleanSetting(enabled);
      roles.writeNoException();
      break;
    // Cases 5 and 6 read the same two kinds of value in opposite order (wrapper then string,
    // versus string then wrapper), and each order must match its sender.
    case 5:
      ObjectWrappers.ObjectWrapper objectWrapper = ObjectWrappers.ObjectWrapper.ObjectWrapperStub.asInterface(parcelType.readStrongBinder());
      String wrappedValue = parcelType.readString();
      
      applyWrappedSetting(objectWrapper, wrappedValue);
      roles.writeNoException();
      break;
    case 6:
      String settingValue = parcelType.readString();
      IBinder binder = parcelType.readStrongBinder();
      applySettingWithWrapper(settingValue, ObjectWrappers.ObjectWrapper.ObjectWrapperStub.asInterface(binder));
      roles.writeNoException();
      break;
    case 8:
      boolean currentFlag = getBooleanSetting();
      // For getter codes the no-exception marker precedes the result, because the caller reads
      // them in that order.
      roles.writeNoException();
      ParcelUtil.writeBoolean(roles, currentFlag);
      break;
    // As the last case, 7 falls through to the common return true without a break.
    case 7:
      flatBuffer = getFloatSetting();
      roles.writeNoException();
      roles.writeFloat(flatBuffer);
    }

    return true;
  }
}
