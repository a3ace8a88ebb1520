/*
 * Immutable row data holding one string; the no-argument constructor leaves the value null.
 */
package app.info;

public final class ValueItem extends ItemBase{
    private final String value;

    public ValueItem(String value) {
        this.value = value;
    }
    public ValueItem() {
        this(null);
    }

    public final String getValue() {
        return value;
    }
}
