package app.info;

/** Base of the items that the AutoApps broadcasts carry. */
public abstract class ItemBase {
}
