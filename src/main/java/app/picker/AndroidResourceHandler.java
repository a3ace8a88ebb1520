/*
 * Picasso request handler that serves android.resource URIs. It turns the whole URI string into a
 * bitmap through the package manager captured at construction.
 */
package app.picker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.fenvolia.common.web.ImageManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

public class AndroidResourceHandler extends RequestHandler {
    private PackageManager packageManager;

    public AndroidResourceHandler(Context context) {
        packageManager = context.getPackageManager();
    }

    @Override
    public Result load(Request data, int networkPolicy) throws IOException {
        Bitmap bitmap = null;
        try {
            bitmap = ImageManager.getAndroidResourceBitmap(packageManager, data.uri.toString(), null, null);
        } catch (PackageManager.NameNotFoundException e) {
            // a missing resource leaves the bitmap null
        }
        // The result is always reported as loaded from disk, and when the resource lookup failed
        // the bitmap passed here is null.
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // Only the scheme is compared, so any android.resource URI is claimed whatever its package
        // or path.
        return "android.resource".equals(data.uri.getScheme());
    }

}
