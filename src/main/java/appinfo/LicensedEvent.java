package appinfo;

/** Posted on the default EventBus when AutoApps reports that this app is licensed. */
public class LicensedEvent {
}
