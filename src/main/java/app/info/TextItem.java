/*
 * Row data holding one public text string, set at construction.
 */
package app.info;

public class TextItem extends ItemBase {
    public String text;
    public TextItem(String text) {
        this.text = text;
    }
}
