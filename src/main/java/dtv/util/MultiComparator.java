package dtv.util;

import java.util.Comparator;

/**
 * Compares by several comparators in turn: the first that tells the objects apart decides.
 *
 * @param <T> the compared type
 */
public class MultiComparator<T> implements Comparator<T> {
    private final Comparator<T>[] comparators_;

    /**
     * @param argComparators the comparators, in order
     */
    public MultiComparator(Comparator<T>[] argComparators) {
        comparators_ = argComparators;
    }

    @Override
    public int compare(T argA, T argB) {
        for (Comparator<T> c : comparators_) {
            int result = c.compare(argA, argB);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
