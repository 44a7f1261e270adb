package dtv.xst.pricing.refresh;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pricing2.PricingDeal;
import dtv.util.common.CommonConstants;
import dtv.xst.dao.prc.IDeal;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.pricing.XSTPricingDescriptor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Loads the deals of the store that are in effect from yesterday to some days ahead.
 */
public class DtxDealRefreshStrategy extends DtxRefreshStrategyBase {

    /** The deals of a store whose days overlap a range. */
    protected static final IQueryKey<IDeal> LOAD_DEALS_QUERY = new QueryKey<>("PRICING_DEALS", IDeal.class);

    /** How many days ahead deals are loaded for. */
    protected int _daysAhead = 1;

    /** @param argDaysAhead how many days ahead deals are loaded for */
    public void setDaysAhead(int argDaysAhead) {
        _daysAhead = argDaysAhead;
    }

    @Override
    public void refresh() {
        List<PricingDeal> deals = new ArrayList<>();
        for (IDeal deal : loadSingles()) {
            deals.add(translate(deal, RetailPriceModifierReasonCode.DEAL));
        }
        _deals = deals;
    }

    /**
     * Turns a stored deal into the deal the engine applies.
     * @param argDeal the stored deal
     * @param argReason what its price changes are recorded as (DEAL, or ENTITLEMENT for a coupon's deal)
     * @return the deal
     */
    public PricingDeal translate(IDeal argDeal, RetailPriceModifierReasonCode argReason) {
        return translateDeal(argDeal, new XSTPricingDescriptor(argDeal.getDealId(), argReason,
            argDeal.getDescription(), argDeal.getTaxabilityCode()));
    }

    /**
     * Loads the stored deals of the store that are not deferred (the store number is the system property
     * dtv.location.storeNumber) that are in effect from a day ago to {@link #_daysAhead} days ahead.
     * @return the stored deals
     */
    protected List<IDeal> loadSingles() {
        Map<String, Object> params = new TreeMap<>();
        params.put("argRetailLocationId", CommonConstants.getRetailLocationId());
        params.put("argDeferred", Boolean.FALSE); // deferred (document) deals: DocumentRefreshStrategy
        params.put("argExpirationDateGreaterThan", new Date(System.currentTimeMillis() - 1000L * 60 * 60 * 24));
        params.put("argEffectiveDateLessThan",
            new Date(System.currentTimeMillis() + 1000L * 60 * 60 * 24 * _daysAhead));
        return DataFactory.getObjectByQueryNoThrow(LOAD_DEALS_QUERY, params);
    }
}
