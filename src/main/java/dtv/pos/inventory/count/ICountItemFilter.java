package dtv.pos.inventory.count;

import java.util.List;

/**
 * An interface used to filter a list of {@code CountItemQueryResult}s.
 * 
 *
 */
public interface ICountItemFilter {

    /**
     * Filters the count items passed in.
     * 
     * @param argCountItems The query results to be filtered.
     * @return The query results that are to be shown.
     */
    List<CountItemQueryResult> filter(List<CountItemQueryResult> argCountItems);
}
