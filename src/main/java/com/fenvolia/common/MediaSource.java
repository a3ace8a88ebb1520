/*
 * Classifies a path or URI string by its prefix and records where its media lives. The constructor
 * checks prefixes in a fixed order: file, http, android.resource, app-icon, icon-pack, content
 * URIs mentioning contact, then anything else. It sets one flag and a path, and creates a File for
 * file, http and fallback sources. HTTP sources map to a local file under the app's files
 * directory named by nameFromUri, so exists and isInFilesDir report whether that local copy is
 * present.
 */
package com.fenvolia.common;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class MediaSource {
    private boolean androidResourceFlag;
    private boolean appIconFlag;
    private boolean iconPackFlag;
    private boolean contactFlag;
    private Context context;
    private File file;
    private boolean fileFlag;
    private boolean httpFlag;
    private boolean otherFlag;
    private String path;

    public MediaSource(Context context, String pathOrUri) {
        this(context, pathOrUri, nameFromUri(pathOrUri));
    }

    public static String nameFromUri(String uriString) {
        if (uriString != null) {
            Uri uri = Uri.parse(uriString);
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                return pathSegments.get(pathSegments.size() - 1);
            }
            String query = uri.getEncodedQuery();
            if (Util.isNotEmpty(query)) {
                return query;
            }
            return UUID.randomUUID().toString();
        }
        return null;
    }

    public MediaSource(Context context, String pathOrUri, String optionalName) {
        this.context = context;
        if (pathOrUri != null) {
            // Order matters: "https" also starts with "http" and lands in that branch, and a
            // content URI without "contact" falls through to the last branch as a File.
            if (pathOrUri.startsWith("file")) {
                fileFlag = true;
                path = FilePathUtil.removeFileScheme(pathOrUri);
                file = new File(path);
            } else if (pathOrUri.startsWith("http")) {
                httpFlag = true;
                // The remote URL is not kept; the path is where a local copy would sit, e.g.
                // filesDir + "/a.png".
                path = localPath(optionalName);
                file = new File(path);
            } else if (pathOrUri.startsWith("android.resource")) {
                setAndroidResource(true);
                path = pathOrUri;
            } else if (pathOrUri.startsWith("app-icon")) {
                setAppIcon(true);
                // replace strips every occurrence of "app-icon:", not only the leading one.
                path = pathOrUri.replace("app-icon:", "");
            } else if (pathOrUri.startsWith("icon-pack")) {
                setIconPack(true);
                path = pathOrUri;
            } else if (pathOrUri.startsWith("content") && pathOrUri.contains("contact")) {
                setContact(true);
                path = pathOrUri;
            } else {
                // Unrecognised strings, including non-contact content URIs, are treated as plain
                // file paths.
                otherFlag = true;
                path = pathOrUri;
                file = new File(path);
            }
        }
    }

    /**
     * Joins with a single slash, so a partPath that starts with "/" produces a double slash.
     */
    public static String buildFilesPath(Context context, String partPath) {
        return context.getFilesDir() + "/" + partPath;
    }

    private String localPath(String partPath) {
        return buildFilesPath(context, partPath);
    }

    public boolean exists() {
        return (file != null && file.exists()) || (getPath() != null && getPath().startsWith("content://"));
    }

    public String getPath() {
        return path;
    }

    public boolean isAndroidResource() {
        return androidResourceFlag;
    }

    public boolean isAppIcon() {
        return appIconFlag;
    }

    public boolean isIconPack() {
        return iconPackFlag;
    }

    public boolean isInFilesDir() {
        // exists() is evaluated first, so a null path short-circuits before startsWith is reached.
        return exists() && path.startsWith(context.getFilesDir().toString());
    }

    public boolean isHttp() {
        return httpFlag;
    }

    public void setAndroidResource(boolean androidResourceFlag) {
        this.androidResourceFlag = androidResourceFlag;
    }

    public void setAppIcon(boolean appIconFlag) {
        this.appIconFlag = appIconFlag;
    }

    public void setContact(boolean contactFlag) {
        this.contactFlag = contactFlag;
    }

    public void setIconPack(boolean iconPackFlag) {
        this.iconPackFlag = iconPackFlag;
    }
}
