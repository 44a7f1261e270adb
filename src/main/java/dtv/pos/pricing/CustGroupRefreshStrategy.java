/*
 * Loads single deals for a refresh: one query selects deals that are not deferred, belong to the
 * store number in a system property, expire after one day ago and start before a set number of
 * days ahead.
 */
package dtv.pos.pricing;

import dtv.data2.access.DataFactory;
import dtv.xst.dao.prc.IDeal;
import dtv.xst.pricing.refresh.DtxDealRefreshStrategy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Strategy for loading deal data from the database in support of refreshing deal data.
 */
public class CustGroupRefreshStrategy extends DtxDealRefreshStrategy {

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<IDeal> loadSingles() {
        List<IDeal> result = new ArrayList<IDeal>();
        int daysAhead = _daysAhead;
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("argDeferred", Boolean.FALSE);
        // The store number property must hold an integer; if it is absent or not numeric, parseInt
        // throws NumberFormatException.
        params.put("argRetailLocationId", Integer.parseInt(System
                .getProperty("dtv.location.storeNumber")));
        params.put("argExpirationDateGreaterThan",
                new Date(System.currentTimeMillis() - 1000L * 60 * 60 * 24));
        // The 1000L literal keeps the product in long arithmetic; with daysAhead of 7 the bound is
        // now plus 604,800,000 ms.
        params.put("argEffectiveDateLessThan",
                new Date(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * daysAhead));
        List<IDeal> deals = DataFactory.getObjectByQueryNoThrow(LOAD_DEALS_QUERY, params);
        result.addAll(deals);

        return result;
    }

}
