/*
 * Checks a web service for a newer update notice and hands it to showUpdate. checkForUpdates gates
 * on a stored time, fetchUpdateInfoAsync runs the fetch on a new thread, and fetchUpdateInfo
 * compares the server's version number with the one cached in PreferenceStorage. It downloads the
 * content only when the server's version is higher, and otherwise reuses the cached content.
 */
package app.update;

import android.content.Context;

import callbacks.Callback;

import com.fenvolia.common.GsonProvider;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.Util;
import com.fenvolia.common.web.HttpRequest;

public class UpdateInfo {
    private static UpdateInfo fetchUpdateInfo(Context context){
        int newVersion = -1;
        try {
            // Any failure, or a reply that isn't a number, leaves -1, which makes the whole method
            // return null.
            newVersion = Util.parseInt(new HttpRequest().sendGet(getVersionUrl(context)).getResult(), -1);
        } catch (Exception e) {

        }

        UpdateInfo updateInfo = null;
        if (newVersion != -1) {
            int oldVersion = -1;
            String contentUrl = null;
            String content = null;
            try {
                oldVersion = getCachedVersion(context);
                // E.g. server 5 with cache 4 (or nothing cached, -1) downloads fresh content;
                // server 5 with cache 5 reuses the cached text.
                if (newVersion>oldVersion){
                    contentUrl = getContentUrl(context);
                    content = new HttpRequest().sendGet(contentUrl).getResult();
                }
                else{
                    content = getCachedContent(context);
                }
                updateInfo = GsonProvider.getGson().fromJson(content, UpdateInfo.class);
                // The version is stored only after the content was fetched and parsed, so a failed
                // download is tried again on the next check.
                if (newVersion>oldVersion)
                    cacheVersion(context, newVersion);
            } catch (Exception e) {
                return updateInfo;
            }
            try {
                if (updateInfo != null) {
                    // Runs after every successful parse, not only for a newer version, and
                    // receives the version cached before this call.
                    updateInfo.onNewVersion(context, oldVersion);
                }
                cacheContent(context, content);
            } catch (Exception e) {

            }
        }
        return updateInfo;
    }

    private static void fetchUpdateInfoAsync(final Context context, final Callback<UpdateInfo> callback){
        new Thread(){
            public void run(){
                UpdateInfo updateInfo = fetchUpdateInfo(context);
                // The callback runs on this background thread, so showUpdate is called off the
                // main thread.
                callback.run(updateInfo);
            }
        }.start();
    }

    public static void checkForUpdates(final Context context){
        // A stored time in 1970 is set to now, so the first check waits three days from the first
        // call.
        if (PreferenceStorage.getTime(context, "showAppUpdates").year  ==1970)
            PreferenceStorage.setNow(context, "showAppUpdates");
        if (PreferenceStorage.isPastDays(context, "showAppUpdates", 3, false, true)){
            fetchUpdateInfoAsync(context, new Callback<UpdateInfo>() {
                public void run(UpdateInfo updateInfo) {
                    if (updateInfo!=null)
                        updateInfo.showUpdate(context);
                }
            });
        }
    }

    public void onNewVersion(Context context, int oldVersion) {

    }

    public void showUpdate(Context context) {
    }

    private static String getCachedContent(Context context){
        return PreferenceStorage.getString(context, "/content");
    }

    private static int getCachedVersion(Context context){
        return PreferenceStorage.getInt(context, "/version", -1);
    }

    private static String getContentUrl(Context context) {
        return "https://updates.example/AppUpdates/" + context.getPackageName() + "/content";
    }

    private static String getVersionUrl(Context context) {
        return "https://updates.example/AppUpdates/" + context.getPackageName() + "/version";
    }

    private static void cacheContent(Context context, String content){
        PreferenceStorage.setString(context, "/content", content);
    }

    private static void cacheVersion(Context context, int version){
        PreferenceStorage.setInt(context, "/version", version);
    }
}
