package functions;

/**
 * Works out a value, e.g. whether something may go ahead, when it is asked for; it may throw.
 */
public interface Condition<T> {
    T call() throws Exception;
}
