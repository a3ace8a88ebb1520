// Stand-in for the ads SDK's creator of StringParcelable (family C in the vendor notes): reads
// what StringParcelable.writeToParcel writes through SafeParcelWriter; field 15 is the value.
// Kept in its own file because it names StringParcelable, one of the vendored files.
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

final class StringParcelableCreator implements Parcelable.Creator<StringParcelable> {
    @Override
    public StringParcelable createFromParcel(Parcel parcel) {
        int end = ih.a(parcel);
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((header & 0xFFFF) == 15) {
                value = ih.readString(parcel, header);
            } else {
                ih.i(parcel, header);
            }
        }
        ih.h(parcel, end);
        return new StringParcelable(value);
    }

    @Override
    public StringParcelable[] newArray(int size) {
        return new StringParcelable[size];
    }
}
