/*
 * Picker entry for an app: the key is its package name, the subtitle its title, and the image an
 * app-icon URI served by AppIconHandler.
 */
package app.picker;

public class AppItem extends TagItem {
    public AppItem(String title, String packageName) {
        super(packageName, title, AppIconHandler.appIconUri(packageName).toString());
        this.packageName = packageName;
    }

    private String packageName;

}
