package dtv.pos.order;

import dtv.xst.xom.impl.order.OrderType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.retail.xstore.inv.lookup.ILocationResult;

import org.apache.commons.lang3.StringUtils;

/**
 * Include only locations in the same country as the current store.
 */
public class DefaultLocationFilter implements ILocationFilter {
    private String _currentCountry;
    private boolean _borderControlEnabled;

    /**
     * The store country is compared with each location's country; border control turns the filter
     * on.
     */
    public DefaultLocationFilter(String argThisStoreCountry, boolean argBorderControlEnabled) {
        _currentCountry = argThisStoreCountry;
        _borderControlEnabled = argBorderControlEnabled;
    }

    @Override
    public List<? extends ILocationResult> filter(List<? extends ILocationResult> argLocations, String argOrderType) {
        // Works on a copy, so the caller's list is never changed. Every location is returned when
        // filtering does not apply.
        List<ILocationResult> filteredResults = new ArrayList<>(argLocations);

        // Only return locations that are in the same country when:
        // Border control is enabled.
        // Order type is store pickup.
        if (_borderControlEnabled && OrderType.forName(argOrderType).equals(OrderType.STANDARD_PICKUP)) {
            // Removal applies only to standard pickup with border control on. Countries are
            // compared ignoring case, so a location with no country is dropped unless the store
            // country is also null.
            for (Iterator<ILocationResult> it = filteredResults.iterator(); it.hasNext();) {
                ILocationResult location = it.next();
                if (!StringUtils.equalsIgnoreCase(_currentCountry, location.getCountry())) {
                    it.remove();
                }
            }
        }

        return filteredResults;
    }
}
