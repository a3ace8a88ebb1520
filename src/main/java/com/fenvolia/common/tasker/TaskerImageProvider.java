/*
 * Saves bitmaps as PNG files in the app's "icons" folder on external storage and reads stored
 * images back as Base64 text. Each file is named from a task name, a state code and an optional
 * filename. addImage reuses an existing file unless alwaysCompute is set, and returns the absolute
 * path, or null on any caught failure.
 */
package com.fenvolia.common.tasker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.fenvolia.common.StorageDirs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TaskerImageProvider {

    public static String addImage(Context context, String taskName, Drawable image, int stateCode, boolean alwaysCompute, String filename) {
        // The cast to BitmapDrawable happens before the other overload's try block, so a
        // non-bitmap drawable throws ClassCastException to the caller instead of returning null.
        return addImage(context, taskName, stateCode, alwaysCompute, ((BitmapDrawable) image).getBitmap(), filename);
    }

    private static String createExternalStoragePrivateFile(Context context, String filename, byte[] data, boolean alwaysCompute) throws IOException {
        File imageFile = getImageFile(filename);
        // An existing file is kept as is, yet the caller has already compressed the PNG bytes
        // before this check.
        if (!imageFile.exists() || alwaysCompute) {
            OutputStream fos = new FileOutputStream(imageFile);
            fos.write(data);
            fos.flush();
            fos.close();
        }

        return imageFile.getAbsolutePath();
    }


    /**
     * Reads the whole file into memory in 1 KB chunks and returns the bytes.
     */
    private static byte[] getExternalStoragePrivateFile(Context context, String filePath) throws IOException {

        File file = new File(filePath);

        try (InputStream inputStream = new FileInputStream(file)) {

            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }

            return byteBuffer.toByteArray();
        }
    }

    public static String getImageBase64(Context c, String imageFilename) {
        imageFilename = imageFilename.replace("file://", "");
        byte[] image = null;
        try {
            image = getExternalStoragePrivateFile(c, imageFilename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (image != null)
            return Base64.encodeToString(image, Base64.DEFAULT);
        else
            return null;
    }

    /**
     * Creates the icons directory as a side effect, so getImagePath and imageAlreadyPersisted also
     * create it.
     */
    private static File getImageFile(String filename) {
        File directory = new File(StorageDirs.getExternalStorageDir(), com.fenvolia.common.Util.getAppDirectoryName() + "/icons");
        File imageFile = new File(directory, filename);
        StorageDirs.makeDirectories(directory);
        return imageFile;
    }

    public static String getImagePath(Context context, String taskName, int stateCode, String filename) {
        return getImageFile(getImageId(taskName, stateCode, filename)).getAbsolutePath();
    }

    public static boolean imageAlreadyPersisted(Context c, String taskName, int stateCode, String filename) {
        File f = getImageFile(getImageId(taskName, stateCode, filename));
        return f != null && f.exists();
    }

    public static String addImage(Context context, String taskName, int stateCode, boolean alwaysCompute, Bitmap image, String filename) {
        if (image == null) return null;
        String imageId = getImageId(taskName, stateCode, filename);

        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            return createExternalStoragePrivateFile(context, imageId, byteArray, alwaysCompute);
        } catch (FileNotFoundException exNotFound) {
            exNotFound.printStackTrace();
        } catch (IOException exIo) {
            exIo.printStackTrace();
        } catch (ClassCastException exClass) {
            exClass.printStackTrace();
        }

        return null;
    }

    /**
     * For example, task "Alarm", state 2 and filename "big" give "Alarm__2_big". When
     * Util.isEmpty(filename) is true, the name is just "Alarm__2".
     */
    private static String getImageId(String taskName, int stateCode, String filename) {
        return taskName + "__" + stateCode +

                (com.fenvolia.common.Util.isEmpty(filename) ? "" : "_" + filename);
    }


}
