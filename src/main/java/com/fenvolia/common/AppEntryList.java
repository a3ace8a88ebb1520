/*
 * A list of AppEntry that can look up the first entry whose value equals a given string.
 */
package com.fenvolia.common;

import java.util.ArrayList;
import java.util.Collection;

public class AppEntryList extends ArrayList<AppEntry> {

    public AppEntryList() {
    }

    public AppEntry findByName(String value) {
        for (AppEntry entry : this) {
            // An entry with a null value would throw here. A null argument matches nothing. With
            // duplicate values the earliest entry wins, and null means no match.
            if (entry.getValue().equals(value)) {
                return entry;
            }

        }
        return null;
    }

    public AppEntryList(Collection<? extends AppEntry> collection) {
        super(collection);
    }
}
