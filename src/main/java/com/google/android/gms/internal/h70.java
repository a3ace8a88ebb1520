/*
 * Rebuilds a g70 from a parcel by reading tagged entries up to the end bound given by ih.a. Each
 * entry's header holds a field id in its low 16 bits. Ids 1 to 6 fill two flags, three ints and an
 * o40, and any other id is passed to ih.i. Fields that never appear keep their defaults of 0,
 * false or null. The values reach the constructor in the order int, flag, int, flag, int, options.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class h70 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ih.a(parcel);
        int firstInt = 0;
        boolean firstFlag = false;
        o40 options = null;
        int secondInt = 0;
        int thirdInt = 0;
        boolean secondFlag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Masking with 65535 keeps the low 16 bits; for example, header 0x00040003 gives id 3,
            // which is read into secondInt.
            switch (65535 & header) {
                case 1:
                    firstInt = ih.m(parcel, header);
                    break;
                case 2:
                    firstFlag = ih.l(parcel, header);
                    break;
                case 3:
                    secondInt = ih.m(parcel, header);
                    break;
                case 4:
                    secondFlag = ih.l(parcel, header);
                    break;
                case 5:
                    thirdInt = ih.m(parcel, header);
                    break;
                case 6:
                    options = ih.c(parcel, header, o40.CREATOR);
                    break;
                default:
                    ih.i(parcel, header);
                    break;
            }
        }
        ih.h(parcel, end);
        return new g70(firstInt, firstFlag, secondInt, secondFlag, thirdInt, options);
    }

    @Override
    public final Object[] newArray(int size) {
        // Elements of the new array are null until filled.
        return new g70[size];
    }
}
