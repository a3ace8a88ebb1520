package com.fenvolia.common;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on shared storage.
 */
public final class StorageDirs {

    /** The root of the shared (external) storage. */
    public static File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    /** Creates the directory and any missing parents; an existing directory is left as it is. */
    public static void makeDirectories(File directory) {
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
    }
}
