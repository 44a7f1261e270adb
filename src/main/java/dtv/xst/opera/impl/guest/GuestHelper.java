package dtv.xst.opera.impl.guest;

import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryResultList;

import java.util.Map;

import javax.inject.Inject;

/**
 * Looks up hotel guests for room charges.
 */
public class GuestHelper {
    @Inject
    private IGuestServices _guestServices;

    /**
     * Finds the guests that match the search values.
     * @param argParams the search and posting values (see {@link IGuestServices#searchGuests(Map)})
     * @return the guests
     */
    public IQueryResultList<IGuestQueryResult> searchForGuests(Map<String, Object> argParams) {
        return new QueryResultList<>(IGuestQueryResult.class, _guestServices.searchGuests(argParams));
    }
}
