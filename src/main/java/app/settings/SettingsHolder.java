/*
 * Holds one SettingsFactory, created when this holder class is first initialized.
 */
package app.settings;

/**
 * Holds the shared {@link SettingsFactory} instance.
 */
final class SettingsHolder {
    static final SettingsFactory instance = new SettingsFactory();
}
