/*
 * Subclasses supply the map through a() and accept a string through b(). toString turns the map
 * into Base64 text of its Java serialization, and the static c turns such text back into a map.
 */
package com.google.android.gms.internal;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Stores a map as a Base64 string of its Java serialization.
 */
public abstract class rh<K, V> {
    private static final String a = "rh";

    /**
     * Returns null for null or empty input, or when the bytes can't be read or name an unknown
     * class. The cast is unchecked, so any other object type throws a ClassCastException that
     * isn't caught.
     */
    protected static <K, V> HashMap<K, V> c(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // Flag 0 is Base64.DEFAULT, the same flag toString uses when encoding.
                return (HashMap) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str.getBytes(), 0))).readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            Log.d(a, "decode object failure");
        }
        return null;
    }

    protected abstract HashMap<K, V> a();

    protected abstract void b(String str);

    @Override
    public String toString() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(a());
            // Closing flushes buffered object data into the byte array before it is read.
            objectOutputStream.close();
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
        } catch (IOException e) {
            // Returns null if writing fails, for example when the map holds a value that isn't
            // serializable, since NotSerializableException is an IOException.
            return null;
        }
    }
}
