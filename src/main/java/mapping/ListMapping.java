package mapping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Maps every element of a list to a new value, in order. */
public final class ListMapping {

    public interface Mapper<T, R> {
        R run(T item);
    }

    public static <T, R> List<R> map(Collection<? extends T> items, Mapper<T, R> mapper) {
        List<R> mapped = new ArrayList<>();
        for (T item : items) {
            mapped.add(mapper.run(item));
        }
        return mapped;
    }
}
