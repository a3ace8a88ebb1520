/*
 * An ArrayList that also reads a saved scroll position from preferences, keyed by its runtime
 * class name followed by a caller-supplied id. size and remove(int) are final and route through
 * getCount and removeAt, so subclasses change that behaviour by overriding those two methods.
 */
package app.ui;

import com.fenvolia.common.PreferenceDelegate;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public class PersistentItemList<T>
        extends ArrayList<T> {
    private final PreferenceDelegate savedPositionDelegate;

    public PersistentItemList(String uniqueId, Collection<? extends T> existing) {
        // The superclass copies existing before the null checks below run.
        super(existing);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uniqueId, "uniqueId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(existing, "existing");
        Class type = SavedPosition.class;
        // Mask 3 gives the default position (0, 0).
        SavedPosition defaultPosition = new SavedPosition(0, 0, 3, null);
        // Because getClass() runs on the concrete object, the key uses the subclass's name; for
        // example a PersistentItemList built with id "x" gets the key
        // "app.ui.PersistentItemListx".
        String key = this.createUniqueKey(uniqueId);
        this.savedPositionDelegate = new PreferenceDelegate(type, defaultPosition, true, key, "savedPosition");
    }

    // Default-argument constructor: empty id and a new empty list unless given
    public PersistentItemList(String uniqueId, Collection existing, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Mask bit 1 replaces the id with an empty string, and bit 2 replaces the collection with
        // a new empty ArrayList.
        this((mask & 1) != 0 ? "" : uniqueId, (mask & 2) != 0 ? (Collection) (new ArrayList()) : existing);
    }

    public PersistentItemList() {
        this((String) null, (Collection) null, 3, (kotlin.jvm.internal.DefaultConstructorMarker) null);
    }

    static final kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[]{Reflection.property1(new PropertyReference1Impl(PersistentItemList.class, "savedPosition", "getSavedPosition()Lcom/fenvolia/common/viewmodel/SavedPosition;", 0))};

    private final String createUniqueKey(String uniqueId) {
        StringBuilder builder = new StringBuilder();
        builder.append(this.getClass().getName());
        builder.append(uniqueId);
        return builder.toString();
    }

    public final SavedPosition getSavedPosition() {
        return (SavedPosition) this.savedPositionDelegate.getValue(this, properties[0]);
    }

    public int getCount() {
        return super.size();
    }

    public Object removeAt(int index) {
        return super.remove(index);
    }

    @Override
    public final int size() {
        // Whatever a subclass returns from getCount becomes the size reported here.
        return getCount();
    }

    @Override
    public final T remove(int index) {
        return (T) this.removeAt(index);
    }
}
