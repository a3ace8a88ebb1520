package factory;

/**
 * Makes a new object on every call.
 */
public interface ObjectFactory {
    Object create();
}
