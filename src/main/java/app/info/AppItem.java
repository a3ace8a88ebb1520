/*
 * Row data holding an AppInfo and a flag saying whether that app is enabled.
 */
package app.info;

public class AppItem extends ItemBase {
    public boolean enabled;
    public AppInfo app;
}
