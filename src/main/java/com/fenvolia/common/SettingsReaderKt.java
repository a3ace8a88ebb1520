/*
 * Reads every row of a system settings table through the content resolver. Each row becomes a
 * column map, is converted to a Setting by going through JSON, and is paired with its SettingType.
 * An unparsable URI gives an empty list.
 */
package com.fenvolia.common;

import android.content.Context;
import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SettingsReaderKt {
    private static final List<SettingWithType> readSettingsFromProvider(Context context, SettingType type) {
        Uri uri = MiscUtilsKt.parseUriOrNull("content://settings/" + type.getTableName());
        List result;
        if (uri != null) {
            // Mask 16 removes the row limit, so the 0 passed as maxRows is ignored; the nulls are
            // passed as they are, since bits 2, 4 and 8 are not set.
            Iterable<HashMap<String, Serializable>> rows = MiscUtilsKt.queryCursorRowsWithDefaults(context, uri, null, null, null, 0, 16, null);
            Collection<Setting> settings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rows, 10));
            Iterator<HashMap<String, Serializable>> rowIterator = rows.iterator();

            while (rowIterator.hasNext()) {
                HashMap<String, Serializable> row = rowIterator.next();
                // The JSON round trip lets Gson bind the column names to the fields of Setting.
                String json = JsonUtilsKt.toJson(row);
                Setting setting = GsonProvider.getGson().fromJson(json, Setting.class);
                settings.add(setting);
            }
            result = new ArrayList<SettingWithType>(CollectionsKt.collectionSizeOrDefault(settings, 10));
            Iterator<Setting> settingIterator = settings.iterator();

            while (settingIterator.hasNext()) {
                Setting setting = settingIterator.next();
                SettingWithType settingWithType = new SettingWithType(type, setting);
                result.add(settingWithType);
            }
        } else {
            result = CollectionsKt.emptyList();
        }
        return result;
    }

    public static final List getSettings(Context context, SettingType type) {
        return readSettingsFromProvider(context, type);
    }
}
