/*
 * Picasso request handler for icon-pack URIs. iconPackUri builds them with the package as
 * authority and the icon name as path, and load passes the whole URI to IconPackLoader.
 */
package app.picker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

import iconpacks.IconPackLoader;

public class IconPackHandler extends RequestHandler {
    private PackageManager packageManager;

    public IconPackHandler(Context context) {
        packageManager = context.getPackageManager();
    }

    @Override
    public Result load(Request data, int networkPolicy) throws IOException {
        Bitmap bitmap = IconPackLoader.loadIcon(data.uri);
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }

    public static Uri iconPackUri(String pkg, String iconName) {
        // The package and icon name go into separate URI parts, so both can be recovered from the
        // single URI.
        return new Uri.Builder().scheme("icon-pack").authority(pkg).path(iconName).build();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return "icon-pack".equals(data.uri.getScheme());
    }

}
