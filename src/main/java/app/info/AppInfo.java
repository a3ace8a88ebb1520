/*
 * Describes one app by package name, display name and launch activity, and resolves these against
 * the device's PackageManager. The persisted fields use short Gson keys. Context, resources and
 * the install flags are transient and filled lazily on first use, so a deserialized instance needs
 * setContext before any lookup. getEffectivePackageName chooses between the primary and fallback
 * package, and resources, launch activity, launch intent, equality and hash all build on that
 * choice.
 */
package app.info;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.fenvolia.common.PlayStoreIntents;
import com.fenvolia.common.PreferenceKeys;
import com.squareup.picasso.Transformation;

public class AppInfo {
    private static GrayscaleTransformation grayscaleTransform = new GrayscaleTransformation();

    private transient Context context;
    private transient Drawable icon = null;
    /**
     * The one-letter names "l", "p" and "n" are the JSON keys Gson uses for these three fields;
     * changing one means existing JSON no longer fills that field.
     */
    @com.google.gson.annotations.SerializedName("l")
    private String fallbackPackageName;
    /**
     * Tri-state caches, shared with fallbackPackageInstalled: null means not yet checked,
     * otherwise the result of the first PackageManager lookup, kept for this object's lifetime.
     */
    private transient Boolean packageInstalled = null;
    private transient Resources resources = null;
    private transient PackageInfo packageInfo = null;
    @com.google.gson.annotations.SerializedName("p")
    private String packageName;
    private transient Boolean fallbackPackageInstalled = null;

    @com.google.gson.annotations.SerializedName("n")
    private String appName;
    private transient String launchActivityClass;

    public String getLaunchActivityClass() {
        // Falls back to the string resource "launch_activity_class" in the effective package's
        // resources. When getIdentifier finds nothing it returns 0, getString then throws, the
        // exception is printed and the field keeps its old value.
        if ("".equals(launchActivityClass) || launchActivityClass == null) {
            try {
                launchActivityClass = getResources().getString(getResourceId("launch_activity_class", "string"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return launchActivityClass;
    }

    public AppInfo setLaunchActivityClass(String launchActivityClass) {
        this.launchActivityClass = launchActivityClass;
        return this;
    }

    public AppInfo setAppName(String name) {
        appName = name;
        return this;
    }

    public AppInfo setPackageName(String name) {
        this.packageName = name;
        return this;
    }

    @Override
    public String toString()
    {
        return getAppName();
    }

    public Intent createLaunchIntent()
    {
        String packageName = getEffectivePackageName();
        // Neither package is installed, so the caller gets the intent from PlayStoreIntents for
        // the effective package name, which is the fallback when one is set.
        if (!isInstalled())
        {
            return PlayStoreIntents.forPackage(packageName);
        }

        Intent launchIntent;

        if (getLaunchComponent() != null){
            launchIntent = new Intent();
            launchIntent.setComponent(getLaunchComponent());
        }
        else
        {
            launchIntent = createPackageLaunchIntent();
        }

        return launchIntent;
    }

    public ComponentName getLaunchComponent(){
        String launchActivityClass = getLaunchActivityClass();
        // For example, package "com.example.app" with class "com.example.app.Main" gives that
        // ComponentName; an empty or unresolvable class gives null.
        if (launchActivityClass != null && !"".equals(launchActivityClass)){
            return new ComponentName(getEffectivePackageName(), launchActivityClass);
        }
        return null;

    }

    private Intent createPackageLaunchIntent()
    {
        // getLaunchIntentForPackage returns null when the package has no launcher activity, so
        // createLaunchIntent can return null too.
        return getContext().getPackageManager().getLaunchIntentForPackage(getEffectivePackageName());
    }

    private static class GrayscaleTransformation implements Transformation {
        public GrayscaleTransformation() {
        }

        @Override public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, source.getConfig());
            Canvas c = new Canvas(bmpGrayscale);
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            c.drawBitmap(source, 0, 0, paint);
            // Picasso expects the source to be recycled when a different bitmap is returned;
            // source must not be used after this.
            source.recycle();
            return bmpGrayscale;
        }

        /**
         * Picasso puts this string into its cache key, which keeps grayscale results apart from
         * unmodified ones.
         */
        @Override public String key() { return "grayscaleTransformation()"; }
    }
    public String getAppName() {
        // Same lazy lookup as getLaunchActivityClass, using the "app_name" string resource; on
        // failure the stack trace is printed and null may be returned, which toString then returns
        // as well.
        if ("".equals(appName) || appName == null){
            try {
                appName = getResources().getString(getResourceId("app_name","string"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return appName;
    }

    public AppInfo()
    {

    }

    // Uses the primary package unless a fallback exists and the primary is not installed
    public String getEffectivePackageName() {
        // Without a fallback, the primary is returned unchecked. With a fallback, the fallback is
        // returned whenever the primary is not installed, whether or not the fallback itself is
        // installed.
        if (getFallbackPackageName() == null) return packageName;

        if (isPackageInstalled()) return packageName;

        if (isFallbackPackageInstalled()) return fallbackPackageName;

        return fallbackPackageName;
    }

    private String getFallbackPackageName() {
        return fallbackPackageName;
    }

    public Resources getResources() throws PackageManager.NameNotFoundException {
        // Loaded once for the effective package and then kept. NameNotFoundException propagates
        // when that package is absent, leaving the field null so the next call tries again.
        if (resources == null) {
            String packageName = getEffectivePackageName();
            PackageManager pm = getContext().getPackageManager();
            resources = pm.getResourcesForApplication(packageName);
        }
        return resources;
    }

    private int getResourceId(String name, String defType) throws PackageManager.NameNotFoundException {
        return getResources().getIdentifier(name,defType,getEffectivePackageName());

    }

    public boolean isPackageInstalled() {
        if (packageInstalled == null) {
            Context context = getContext();
            PackageManager packageManager = context.getPackageManager();
            try {
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                packageInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                packageInstalled = false;
            }
        }
        return packageInstalled;
    }

    public boolean isFallbackPackageInstalled() {
        if (fallbackPackageInstalled == null) {
            String fallbackPackageName = this.fallbackPackageName;
            if (fallbackPackageName != null) {
                Context context = getContext();
                PackageManager packageManager = context.getPackageManager();
                try {
                    packageManager.getPackageInfo(fallbackPackageName, PackageManager.GET_ACTIVITIES);
                    fallbackPackageInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    fallbackPackageInstalled = false;
                }
            }else{
                fallbackPackageInstalled = false;
            }
        }
        return fallbackPackageInstalled;
    }

    public boolean isInstalled() {
        return isPackageInstalled() || isFallbackPackageInstalled();
    }

    public AppInfo(Context context)
    {
        this.setContext(context);

        // The name and launch activity come from this app's own string resources via
        // PreferenceKeys ids, and the package is the running app's, so the instance describes the
        // app that hosts it.
        String appName = getContext().getString(PreferenceKeys.appName);
        String packageName = getContext().getPackageName();
        String launchActivityClass = getContext().getString(PreferenceKeys.launchActivityClass);
        this
                .setPackageName(packageName)
                .setAppName(appName)
                ;
        this.setLaunchActivityClass(launchActivityClass);

    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode both use the effective package name, so they query PackageManager
        // and need a context; two entries that differ only in app name or launch class compare
        // equal.
        if (!(o instanceof AppInfo)) return false;
        return ((AppInfo)o).getEffectivePackageName().equals(this.getEffectivePackageName());
    }

    @Override
    public int hashCode() {
        return this.getEffectivePackageName().hashCode();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
