/*
 * Row data holding one public name, set through the constructor.
 */
package app.info;

public class NameItem extends ItemBase{
    public String name;

    public NameItem(String name) {
        this.name = name;
    }
}
