// Stand-in for the ads SDK's Binder/AIDL and Parcel helpers under readable names (family C in the
// vendor notes), as MediationRewardedVideoAdListenerProxy, MobileAdsSettingManagerStub and
// StringParcelable use them: RemoteProxy, BinderStub and ParcelUtil (readable faces of rr, sr,
// tr), the remote interfaces MediationRewardedVideoAdListener, MobileAdsSettingManager and
// ObjectWrappers.ObjectWrapper, RewardedVideoItem, AbstractSafeParcelable and SafeParcelWriter.
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

class RemoteProxy extends rr {
    RemoteProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    Parcel obtainData() {
        return w();
    }

    void sendTransaction(int code, Parcel data) throws RemoteException {
        L(code, data);
    }
}

abstract class BinderStub extends sr {
    boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return zza(code, data, reply, flags);
    }
}

final class ParcelUtil {
    static void writeStrongInterface(Parcel parcel, IInterface value) {
        tr.b(parcel, value);
    }

    static void writeParcelable(Parcel parcel, Parcelable value) {
        tr.c(parcel, value);
    }

    static boolean readBoolean(Parcel parcel) {
        return tr.e(parcel);
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}

final class ObjectWrappers {
    interface ObjectWrapper extends IInterface {
        final class ObjectWrapperStub {
            /** The local wrapper if the binder is one, else a wrapper of the remote binder. */
            static ObjectWrapper asInterface(IBinder binder) {
                if (binder == null) {
                    return null;
                }
                if (binder instanceof ObjectWrapper) {
                    return (ObjectWrapper) binder;
                }
                return () -> binder;
            }
        }
    }
}

interface MediationRewardedVideoAdListener extends IInterface {
    void onAdOpened(ObjectWrappers.ObjectWrapper context) throws RemoteException;

    void onAdClosed(ObjectWrappers.ObjectWrapper context) throws RemoteException;

    void onAdLeftApplication(ObjectWrappers.ObjectWrapper context) throws RemoteException;

    void onVideoCompleted(ObjectWrappers.ObjectWrapper context) throws RemoteException;

    void onAdFailedToLoad(ObjectWrappers.ObjectWrapper context, int errorCode) throws RemoteException;

    void onVideoPlaybackStarted(ObjectWrappers.ObjectWrapper context) throws RemoteException;

    void onRewarded(ObjectWrappers.ObjectWrapper context, RewardedVideoItem reward) throws RemoteException;

    void onAdLoaded(ObjectWrappers.ObjectWrapper context) throws RemoteException;

    void onVideoStarted(ObjectWrappers.ObjectWrapper context) throws RemoteException;
}

interface MobileAdsSettingManager extends IInterface {
    void initialize() throws RemoteException;

    void setFloatSetting(float value) throws RemoteException;

    void setStringSetting(String value) throws RemoteException;

    void setBooleanSetting(boolean value) throws RemoteException;

    void applyWrappedSetting(ObjectWrappers.ObjectWrapper wrapper, String value) throws RemoteException;

    void applySettingWithWrapper(String value, ObjectWrappers.ObjectWrapper wrapper) throws RemoteException;

    boolean getBooleanSetting() throws RemoteException;

    float getFloatSetting() throws RemoteException;
}

/** Its fields aren't known here, so it writes none. */
final class RewardedVideoItem implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}

abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}

/** Writes the layout ih reads (see BinderStandIns). */
final class SafeParcelWriter {
    /** Writes a length placeholder; returns where the object's fields start. */
    static int beginObjectHeader(Parcel parcel) {
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    static void writeString(Parcel parcel, int field, String value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        parcel.writeInt(field);
        int start = beginObjectHeader(parcel);
        parcel.writeString(value);
        finishObjectHeader(parcel, start);
    }

    /** Fills in the length written by beginObjectHeader. */
    static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
