package com.fenvolia.common.web;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.FilePathUtil;
import com.fenvolia.common.IconIds;
import com.fenvolia.common.MiscUtilsKt;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.picker.AndroidResourceHandler;
import app.picker.AppIconHandler;
import app.picker.IconPackHandler;
import app.rx.RxSchedulers;
import callbacks.Callback;

/**
 * The library's image loader: gets bitmaps from file paths, file:// and content:// URIs,
 * android.resource:// URIs, app icons, icon packs and http(s) URLs (through Picasso), scales them,
 * and keeps downloaded images in the cache directory, where ContentProviderImageManager serves
 * them. The loading itself is done by the functions of ImageManager.kt.
 */
public class ImageManager {
    private static Picasso picasso;

    /** The Picasso instance that also understands app-icon:, icon-pack: and android.resource: URIs. */
    public static synchronized Picasso getPicasso() {
        if (picasso == null) {
            Context context = CommonApplication.getInstance();
            picasso = new Picasso.Builder(context)
                    .addRequestHandler(new AppIconHandler(context))
                    .addRequestHandler(new IconPackHandler(context))
                    .addRequestHandler(new AndroidResourceHandler(context))
                    .build();
        }
        return picasso;
    }

    /**
     * The image at path scaled to width x height, or null when it can't be loaded. Blocks while
     * loading, so it must not run on the main thread.
     */
    public static Bitmap getImage(Context context, String path, int width, int height) {
        return ImageManagerKt.loadImage(path, IconIds.icon_default, null, width, height);
    }

    /** The image at path in its own size, or null when it can't be loaded. */
    public static Bitmap getImage(Context context, String path) {
        return ImageManagerKt.loadImage(path, IconIds.icon_default, null, null, null);
    }

    /**
     * Loads the image at url in the background and hands it (or null) to callback. Without
     * useCache, a copy kept in memory from an earlier load is dropped first.
     */
    public static void getImage(Context context, String url, Callback<Bitmap> callback, Integer width, Integer height, boolean useCache) {
        RxSchedulers.runInBackground(() -> {
            if (!useCache) {
                getPicasso().invalidate(FilePathUtil.toFileUrl(url));
            }
            callback.run(ImageManagerKt.loadImage(url, IconIds.icon_default, null, width, height));
        });
    }

    public static Icon getIcon(Context context, String path, int width, int height) {
        return ImageManagerKt.toIcon(path, width, height);
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return ImageManagerKt.bitmapResizeNonNull(bitmap, width, height);
    }

    /** Without a bitmap or a size the bitmap is returned as it is. */
    public static Bitmap resize(Bitmap bitmap, Integer width, Integer height) {
        if (bitmap == null || width == null || height == null) {
            return bitmap;
        }
        return resize(bitmap, width.intValue(), height.intValue());
    }

    /** The drawable's bitmap, or the drawable drawn at its intrinsic size; null for no drawable. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // drawables without an intrinsic size (e.g. plain colours) report -1
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getAndroidResourceBitmap(Context context, String uri) throws PackageManager.NameNotFoundException {
        return getAndroidResourceBitmap(context.getPackageManager(), uri, null, null);
    }

    public static Bitmap getAndroidResourceBitmap(Context context, String uri, Integer width, Integer height) throws PackageManager.NameNotFoundException {
        return getAndroidResourceBitmap(context.getPackageManager(), uri, width, height);
    }

    /**
     * The drawable named by android.resource://package/type/name or android.resource://package/id,
     * scaled when a size is given. Throws NameNotFoundException when the package or the resource
     * does not exist.
     */
    public static Bitmap getAndroidResourceBitmap(PackageManager packageManager, String uri, Integer width, Integer height) throws PackageManager.NameNotFoundException {
        Uri resourceUri = Uri.parse(uri);
        String packageName = resourceUri.getAuthority();
        Resources resources = packageManager.getResourcesForApplication(packageName);
        List<String> segments = resourceUri.getPathSegments();
        int resId = 0;
        if (segments.size() == 1 && TextUtils.isDigitsOnly(segments.get(0))) {
            resId = Integer.parseInt(segments.get(0));
        } else if (segments.size() == 2) {
            resId = resources.getIdentifier(segments.get(1), segments.get(0), packageName);
        }
        if (resId == 0) {
            throw new PackageManager.NameNotFoundException(uri);
        }
        return resize(drawableToBitmap(resources.getDrawable(resId)), width, height);
    }

    /** The icon of the installed app packageName, scaled when a size is given; null if it isn't installed. */
    public static Bitmap getAppIcon(PackageManager packageManager, String packageName, Integer width, Integer height) {
        try {
            return resize(drawableToBitmap(packageManager.getApplicationIcon(packageName)), width, height);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Shows bitmap at size x size on imageView or, without a bitmap, loads url into it; with
     * neither the view is cleared.
     */
    public static void setImageOnView(ImageView imageView, Bitmap bitmap, String url, int size) {
        if (bitmap == null && url != null) {
            getPicasso().load(FilePathUtil.toFileUrl(url)).resize(size, size).centerInside().into(imageView);
            return;
        }
        // a recycled view may still be waiting for an earlier url
        getPicasso().cancelRequest(imageView);
        imageView.setImageBitmap(bitmap == null ? null : resize(bitmap, size, size));
    }

    /** Where the cached image fileName is (or would be) kept. */
    public static String getCachedImage(Context context, String fileName) {
        return MiscUtilsKt.getCacheFile(context, fileName, null).getAbsolutePath();
    }

    /**
     * In the background, makes sure url is cached as fileName (downloading it again with
     * forceDownload) and hands the cached image, scaled when a size is given, to callback; null
     * if it couldn't be had.
     */
    public static void getCacheImageBitmap(Context context, String url, String fileName, Callback<Bitmap> callback, boolean forceDownload, Integer width, Integer height) {
        RxSchedulers.runInBackground(() -> {
            Bitmap bitmap = null;
            try {
                File file = cacheImage(context, url, fileName, forceDownload);
                bitmap = resize(FilePathUtil.decodeBitmapFile(file.getAbsolutePath()), width, height);
            } catch (IOException e) {
                e.printStackTrace();
            }
            callback.run(bitmap);
        });
    }

    /**
     * In the background, makes sure url is cached as fileName and hands its content:// URI (served
     * by ContentProviderImageManager) to callback; null if it couldn't be had.
     */
    public static void getCacheImageContent(Context context, String url, String fileName, Callback<Uri> callback) {
        RxSchedulers.runInBackground(() -> {
            Uri uri = null;
            try {
                cacheImage(context, url, fileName, false);
                uri = ContentProviderImageManager.GetContentUri(context, fileName, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            callback.run(uri);
        });
    }

    /** A content URI of a cached PNG copy of the image at path, for other apps to read; null if it can't be loaded. */
    public static Uri getImageLocalDataUri(Context context, String path) {
        Bitmap bitmap = getImage(context, path);
        if (bitmap == null) {
            return null;
        }
        return ImageManagerKt.getCacheUri(bitmap, context, null, null, null, null);
    }

    private static File cacheImage(Context context, String url, String fileName, boolean forceDownload) throws IOException {
        File file = new File(getCachedImage(context, fileName));
        if (forceDownload || !file.exists()) {
            InputStream input;
            if (FilePathUtil.isDownloadable(url)) {
                input = new HttpRequest().getHttpStream(url);
            } else {
                input = context.getContentResolver().openInputStream(Uri.parse(FilePathUtil.toFileUrl(url)));
            }
            if (input == null) {
                throw new IOException("Couldn't get " + url);
            }
            ImageManagerKt.toFile(input, file);
        }
        return file;
    }
}
