package com.fenvolia.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.fenvolia.common.web.ImageManagerKt;

import java.io.File;
import java.io.IOException;

import callbacks.Callback;

/**
 * The library's file-path utility: turns picked URIs into file paths, adds or removes the file://
 * scheme, copies picked files into the app's own storage and decodes image files and resources.
 */
public class FilePathUtil {
    private static final String FILE_SCHEME_PREFIX = "file://";

    /**
     * True for text that is a web address (http or https), i.e. something to download rather than
     * to show as text.
     */
    public static boolean isDownloadable(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    /**
     * Turns an absolute file path into a file:// URL so that image loaders accept it. Anything else
     * (URLs, URIs of other schemes, null) is returned unchanged.
     */
    public static String toFileUrl(String path) {
        if (path != null && path.startsWith("/")) {
            return FILE_SCHEME_PREFIX + path;
        }
        return path;
    }

    /**
     * A path as the image list shows it: absolute file paths get the file:// scheme.
     */
    public static String fixFilePathNonNull(String path) {
        return toFileUrl(path);
    }

    /**
     * Strips the file:// scheme, giving back the plain file path; other strings are returned
     * unchanged.
     */
    public static String removeFileScheme(String path) {
        if (path != null && path.startsWith(FILE_SCHEME_PREFIX)) {
            return path.substring(FILE_SCHEME_PREFIX.length());
        }
        return path;
    }

    public static String removeFilePrefixNotNull(String path) {
        return removeFileScheme(path);
    }

    /**
     * The file path behind a picked path or URI: plain paths as they are, file:// URLs without
     * the scheme, and content:// URIs (storage and media documents, or media store entries)
     * through the file they point at. Null when there is no such file path (e.g. web URLs or
     * other apps' resources).
     */
    public static String resolvePathString(Context context, String pathString) {
        if (pathString == null) {
            return null;
        }
        if (pathString.startsWith("/")) {
            return pathString;
        }
        Uri uri = Uri.parse(pathString);
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return uri.getPath();
        }
        if (!"content".equals(scheme)) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] typeAndId = DocumentsContract.getDocumentId(uri).split(":", 2);
            if (typeAndId.length < 2) {
                return null;
            }
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                if ("primary".equalsIgnoreCase(typeAndId[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + typeAndId[1];
                }
                return null;
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                Uri contentUri;
                if ("image".equals(typeAndId[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(typeAndId[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(typeAndId[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return queryDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{typeAndId[1]});
            }
            return null;
        }
        return queryDataColumn(context, uri, null, null);
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0) {
                    return cursor.getString(column);
                }
            }
        } catch (RuntimeException e) {
            // providers without a data column refuse the projection
        }
        return null;
    }

    /**
     * Copies the content at uri into the app's internal files directory under fileName and returns
     * the copy's path. On failure onError gets the exception and the result is null.
     */
    public static String saveToInternalFile(Context context, Uri uri, String fileName, Callback<IOException> onError) {
        File file = new File(context.getFilesDir(), fileName);
        try {
            ImageManagerKt.toFile(context.getContentResolver().openInputStream(uri), file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            onError.run(e);
            return null;
        }
    }

    public static Bitmap getBitmapResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** The image file at path, or null if it can't be decoded. */
    public static Bitmap decodeBitmapFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
