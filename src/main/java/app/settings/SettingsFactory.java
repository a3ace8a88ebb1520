/*
 * Factory that returns a fresh StreamSettings on every call, through either the static method or
 * the ObjectFactory create hook. getInstance returns the one shared holder instance.
 */
package app.settings;

import factory.ObjectFactory;

/**
 * Creates new {@link StreamSettings} instances.
 */
public final class SettingsFactory implements ObjectFactory {
    public static SettingsFactory getInstance() {
        return SettingsHolder.instance;
    }

    public static StreamSettings createSettings() {
        return new StreamSettings();
    }

    @Override
    public final Object create() {
        return createSettings();
    }
}
