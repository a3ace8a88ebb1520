package callbacks;

/** Receives a result made of three values. */
public interface Callback3<A, B, C> {
    void run(A first, B second, C third);
}
