/*
 * Parcelable wrapper around one string. writeToParcel writes the value under field id 15, between
 * the begin and finish calls of an object header.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

@RuntimeRetained
public final class StringParcelable
  extends AbstractSafeParcelable
{
  public static final Parcelable.Creator<StringParcelable> CREATOR = new StringParcelableCreator();
  public final String value;

  StringParcelable(String value)
  {
    this.value = value;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int index)
  {
    // The position returned here must be handed to finishObjectHeader after every field is
    // written, so the header can be completed.
    int position = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 15, this.value, false);
    SafeParcelWriter.finishObjectHeader(parcel, position);
  }
}
