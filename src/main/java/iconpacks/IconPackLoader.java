package iconpacks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.web.ImageManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds the installed icon packs: the apps with an activity answering the launcher-theme action
 * "org.adw.launcher.THEMES". The packs found are kept until a load asks for a fresh look-up.
 */
public class IconPackLoader {
    private static final String ACTION_ICON_PACK = "org.adw.launcher.THEMES";
    private static IconPackLoader instance;

    private List<IconPack> packs;

    public static synchronized IconPackLoader getInstance() {
        if (instance == null) {
            instance = new IconPackLoader();
        }
        return instance;
    }

    /** Emits each installed icon pack, querying the package manager on an I/O thread. */
    public Observable<IconPack> load(boolean forceReload) {
        return Observable.fromCallable(() -> getPacks(forceReload))
                .flatMapIterable(list -> list)
                .subscribeOn(Schedulers.io());
    }

    private synchronized List<IconPack> getPacks(boolean forceReload) {
        if (packs == null || forceReload) {
            Context context = CommonApplication.getInstance();
            PackageManager packageManager = context.getPackageManager();
            List<IconPack> found = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(ACTION_ICON_PACK), 0)) {
                String id = info.activityInfo.packageName;
                if (ids.contains(id)) continue;
                ids.add(id);
                found.add(new IconPack(context, id, info.activityInfo.applicationInfo.loadLabel(packageManager).toString()));
            }
            packs = found;
        }
        return packs;
    }

    /**
     * Loads the icon named by an icon-pack URI (package as authority, drawable name as path, as
     * built by IconPackHandler.iconPackUri).
     */
    public static Bitmap loadIcon(Uri uri) throws IOException {
        String packId = uri.getAuthority();
        String iconName = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
        try {
            Resources resources = CommonApplication.getInstance().getPackageManager().getResourcesForApplication(packId);
            int drawableId = resources.getIdentifier(iconName, "drawable", packId);
            if (drawableId == 0) {
                throw new IOException("Icon " + iconName + " not found in " + packId);
            }
            return ImageManager.drawableToBitmap(resources.getDrawable(drawableId, null));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException("Icon pack " + packId + " is not installed", e);
        }
    }
}
