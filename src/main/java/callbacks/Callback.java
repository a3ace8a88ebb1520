package callbacks;

/** Receives a result. */
public interface Callback<T> {
    void run(T result);
}
