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

    public MediaSource(Context context2, String path2) {
        this(context2, path2, nameFromUri(path2));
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

    public MediaSource(Context context2, String path2, String optionalName) {
        context = context2;
        if (path2 != null) {
            if (path2.startsWith("file")) {
                fileFlag = true;
                path = FilePathUtil.removeFileScheme(path2);
                file = new File(path);
            } else if (path2.startsWith("http")) {
                httpFlag = true;
                path = localPath(optionalName);
                file = new File(path);
            } else if (path2.startsWith("android.resource")) {
                setAndroidResource(true);
                path = path2;
            } else if (path2.startsWith("app-icon")) {
                setAppIcon(true);
                path = path2.replace("app-icon:", "");
            } else if (path2.startsWith("icon-pack")) {
                setIconPack(true);
                path = path2;
            } else if (path2.startsWith("content") && path2.contains("contact")) {
                setContact(true);
                path = path2;
            } else {
                otherFlag = true;
                path = path2;
                file = new File(path);
            }
        }
    }

    public static String buildFilesPath(Context context2, String partPath) {
        return context2.getFilesDir() + "/" + partPath;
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
        return exists() && path.startsWith(context.getFilesDir().toString());
    }

    public boolean isHttp() {
        return httpFlag;
    }

    public void setAndroidResource(boolean androidResourceFlag2) {
        androidResourceFlag = androidResourceFlag2;
    }

    public void setAppIcon(boolean appIconFlag2) {
        appIconFlag = appIconFlag2;
    }

    public void setContact(boolean contactFlag2) {
        contactFlag = contactFlag2;
    }

    public void setIconPack(boolean iconPackFlag2) {
        iconPackFlag = iconPackFlag2;
    }
}
