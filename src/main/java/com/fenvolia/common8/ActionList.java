/*
 * An ArrayList of ActionEntry whose Object-typed lookups and removal first check the argument's
 * type, then delegate to typed methods that call ArrayList directly.
 */
package com.fenvolia.common8;

import java.util.ArrayList;

public final class ActionList extends ArrayList<ActionEntry> {

    public boolean containsAction(ActionEntry action) {
        return super.contains(action);
    }

    public int baseSize() {
        return super.size();
    }

    public int indexOfAction(ActionEntry element) {
        return super.indexOf(element);
    }

    public int lastIndexOfAction(ActionEntry element) {
        return super.lastIndexOf(element);
    }

    public boolean removeAction(ActionEntry element) {
        return super.remove(element);
    }

    /**
     * A non-ActionEntry argument, including null (instanceof is false for null), returns false
     * without searching, even if the list holds a null element.
     */
    public final boolean contains(Object element) {
        return element instanceof ActionEntry? this.containsAction((ActionEntry)element):false;
    }

    public final int indexOf(Object element) {
        return element instanceof ActionEntry? this.indexOfAction((ActionEntry)element):-1;
    }

    public final int lastIndexOf(Object element) {
        return element instanceof ActionEntry? this.lastIndexOfAction((ActionEntry)element):-1;
    }

    /**
     * Only remove(Object) is guarded; remove(int) still removes by position.
     */
    public final boolean remove(Object element) {
        return element instanceof ActionEntry? this.removeAction((ActionEntry)element):false;
    }

    /**
     * Delegates through baseSize, which calls super.size(), so the override never calls itself.
     */
    public final int size() {
        return this.baseSize();
    }
}
