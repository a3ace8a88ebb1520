package callbacks;

/** Maps or tests one element: the predicates and mappers of ListPredicates and the pickers. */
public interface AppFilter<T, R> {
    R call(T item) throws Exception;
}
