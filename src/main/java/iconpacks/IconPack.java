package iconpacks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.picker.IconPackHandler;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * An installed icon pack: the app with package id and label name. Its icons are the drawables the
 * pack lists in res/xml/drawable.xml or, failing that, res/xml/appfilter.xml.
 */
public class IconPack {
    public final String id;
    public final String name;
    private final Context context;

    public IconPack(Context context, String id, String name) {
        this.context = context;
        this.id = id;
        this.name = name;
    }

    /** Reads the pack's icon list on an I/O thread and emits each icon name once, in list order. */
    public Observable<IconEntry> getIcons() {
        return Observable.fromCallable(this::readIconNames)
                .flatMapIterable(names -> names)
                .map(iconName -> new IconEntry(id, iconName))
                .subscribeOn(Schedulers.io());
    }

    private List<String> readIconNames() throws Exception {
        Resources resources = context.getPackageManager().getResourcesForApplication(id);
        int xmlId = resources.getIdentifier("drawable", "xml", id);
        if (xmlId == 0) {
            xmlId = resources.getIdentifier("appfilter", "xml", id);
        }
        if (xmlId == 0) {
            throw new PackageManager.NameNotFoundException(name + " has no icon list");
        }
        Set<String> iconNames = new LinkedHashSet<>();
        XmlResourceParser parser = resources.getXml(xmlId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String drawable = parser.getAttributeValue(null, "drawable");
                    if (drawable != null && drawable.length() > 0) {
                        iconNames.add(drawable);
                    }
                }
            }
        } finally {
            parser.close();
        }
        return new ArrayList<>(iconNames);
    }

    /** One icon of a pack: its drawable name and the icon-pack URI that IconPackHandler loads. */
    public static class IconEntry {
        private final String packId;
        private final String name;

        public IconEntry(String packId, String name) {
            this.packId = packId;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getUri() {
            return IconPackHandler.iconPackUri(packId, name).toString();
        }
    }
}
