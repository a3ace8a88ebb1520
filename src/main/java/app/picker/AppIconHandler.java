/*
 * Picasso request handler for app-icon URIs. appIconUri builds such a URI from a package name, and
 * load reads the package back to fetch that app's icon through the captured package manager.
 */
package app.picker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fenvolia.common.web.ImageManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

public class AppIconHandler extends RequestHandler {
    private PackageManager packageManager;

    public AppIconHandler(Context context) {
        packageManager = context.getPackageManager();
    }

    @Override
    public Result load(Request data, int networkPolicy) throws IOException {
        // For app-icon:com.example.app the scheme-specific part is com.example.app, the package
        // that appIconUri put there.
        String packageName = data.uri.getSchemeSpecificPart();
        Bitmap bitmap = ImageManager.getAppIcon(packageManager, packageName, null, null);
        // Unlike AndroidResourceHandler, nothing is caught here, so the result of getAppIcon
        // passes straight through.
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }

    public static Uri appIconUri(String pkg) {
        return Uri.fromParts("app-icon", pkg, null);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return "app-icon".equals(data.uri.getScheme());
    }

}
