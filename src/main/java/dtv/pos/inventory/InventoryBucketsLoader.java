package dtv.pos.inventory;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.i18n.FormattableFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.pos.reporting.fill.SoftEnum;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Returns the inventory bucketId report parameter choice, sorted alphabetically by SoftEnum description.
 */
public class InventoryBucketsLoader implements IReportParamChoiceLoader {

    private static final IQueryKey<Object[]> LIST_OF_BUCKETS = new QueryKey("LIST_OF_BUCKETS", Object[].class);

    /**
     * @see dtv.pos.iframework.reporting.IReportParamChoiceLoader#getInstances()
     */
    @Override
    public List<? extends Object> getInstances() throws Exception {
        return getInstances(Long.toString(ConfigurationMgr.getOrganizationId()));
    }

    /**
     * This version allows for any param name on the report to be pulled correctly instead of pulling organization id only
     *
     * @param argOrganizationId the organization id, or null for the configured one
     * @return the bucket choices, sorted by description
     * @throws Exception if the organization id or store number cannot be parsed
     */
    public final List<SoftEnum> getInstances(String argOrganizationId) throws Exception {
        FormattableFactory ff = FormattableFactory.getInstance();
        Long orgId = argOrganizationId == null ? ConfigurationMgr.getOrganizationId() : Long.parseLong(argOrganizationId);

        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", orgId);

        // The store number comes from a system property; if it is missing or non-numeric,
        // parseLong throws NumberFormatException.
        long retailLocationId = Long.parseLong(System.getProperty("dtv.location.storeNumber"));

        // A store number of 0 leaves argRetailLocId out of the query parameters.
        if (retailLocationId != 0) {
            params.put("argRetailLocId", retailLocationId);
        }
        List<Object[]> bins = DataFactory.getObjectByQueryNoThrow(LIST_OF_BUCKETS, params);

        List<SoftEnum> result = new ArrayList<>(bins.size());
        for (Object[] oa : bins) {
            // Indexes are assigned in query order, before the sort. For example, rows returned as
            // "B", "A" get 0 and 1, then sort to "A"(1), "B"(0).
            result.add(new SoftEnum(oa[1].toString(), ff.getSimpleFormattable(oa[0].toString()), result.size()));
        }

        // Sorting by description makes the list order independent of query order.
        result.sort(Comparator.comparing(SoftEnum::getDescription));

        return result;
    }
}
