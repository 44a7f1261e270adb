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
 * Inventory Locations loader.
 *
 */
public class InventoryLocationsLoader implements IReportParamChoiceLoader {

    /**
     * The query that gets the list of location ids and names.
     */
    private static final IQueryKey<Object[]> LIST_OF_LOCATIONS =
            new QueryKey<Object[]>("LIST_OF_LOCATIONS", Object[].class);

    /**
     * Queries for Inventory Locations for the current default organization.
     *
     * @return A list of selectable and formattable objects containing the
     *      inventory location ids and names.
     */
    @Override
    public List<? extends Object> getInstances() throws Exception {
        // The configured organization id goes through a string only to reuse the overload below.
        return getInstances(Long.toString(ConfigurationMgr.getOrganizationId()));
    }

    /**
     * Retrieves inventory locations.
     *
     * @param argOrganizationId The organization id.
     *
     * @return A list of selectable and formattable objects containing the
     *      inventory location ids and names.
     */
    public final List<SoftEnum> getInstances(String argOrganizationId) throws Exception {
        FormattableFactory ff = FormattableFactory.getInstance();
        // A null id falls back to the configured organization. A non-numeric id throws
        // NumberFormatException.
        Long orgId = (argOrganizationId == null
                ? ConfigurationMgr.getOrganizationId()
                : Long.parseLong(argOrganizationId));
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", orgId);
        // The store number property must be present and numeric, otherwise parsing throws. A value
        // of 0 leaves the location filter out of the query.
        long retailLocationId = Long.parseLong(System.getProperty("dtv.location.storeNumber"));
        if (retailLocationId != 0L) {
            params.put("argRetailLocId", retailLocationId);
        }
        List<Object[]> locations = DataFactory.getObjectByQueryNoThrow(LIST_OF_LOCATIONS, params);
        List<SoftEnum> result = new ArrayList<>(locations.size());

        for (Object[] e : locations) {
            // The third argument is the row's position in query order. It is fixed before sorting,
            // so after the sort these indexes are no longer in sequence.
            result.add(new SoftEnum(e[1].toString(), ff.getSimpleFormattable(e[0].toString()),
                    result.size()));
        }
        // Choices are presented in description order, not in query order.
        result.sort(Comparator.comparing(SoftEnum::getDescription));

        return result;
    }
}
