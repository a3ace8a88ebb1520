/*
 * Serves cached image files to other apps as read-only content URIs. GetContentUri builds a URI
 * whose authority is the app's package name, so it only reaches this provider when the provider is
 * registered under that authority. openFile maps the URI's last path segment to a cached file
 * through ImageManager.getCachedImage. Every other ContentProvider operation returns null or 0.
 */
package com.fenvolia.common.web;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class ContentProviderImageManager extends ContentProvider {
	
	public ContentProviderImageManager(){}
	
	public static Uri GetContentUri(Context c, String filePath, boolean createIfNonExistant)
	{
		return Uri.parse("content://" + c.getPackageName() + String.format("/%s", filePath));
	}
	
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Any mode other than exactly "r", for example "rw", yields null instead of a descriptor.
		if (!"r".equals(mode))
			return null;
		String fileName = uri.getLastPathSegment();
		String path = ImageManager.getCachedImage(getContext(), fileName);
        File file = new File(path);
        // A missing cache file returns null rather than throwing FileNotFoundException.
        if (file.exists()) {
        	return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        } else {
            return null;
        }
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
