package dtv.pos.inventory;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.i18n.FormattableFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.pos.reporting.fill.SoftEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Returns the SoftEnum List for inventory action code report parameter choice.
 */
public class InventoryActionCodesLoader implements IReportParamChoiceLoader {
    
    private static final IQueryKey<Object[]> ACTION_CODE_QUERY = new QueryKey(
            "LIST_OF_INV_ACTION_CODES", Object[].class);

    /**
     * @see dtv.pos.iframework.reporting.IReportParamChoiceLoader#getInstances()
     */
    @Override
    public List<? extends Object> getInstances() throws Exception {
        // The configured organization id is passed as a string, and the overload parses it back to
        // a long.
        return getInstances(Long.toString(ConfigurationMgr.getOrganizationId()));
    }

    /**
     * This version allows for any param name on the report to be pulled correctly instead of pulling organization id only
     * 
     * @param argOrganizationId the organization id, or null for the configured one
     * @return the action code choices
     * @throws Exception if the organization id cannot be parsed
     */
    public final List<SoftEnum> getInstances(String argOrganizationId)
            throws Exception {
        FormattableFactory ff = FormattableFactory.getInstance();

        // A null id means the configured organization; a non-numeric string throws
        // NumberFormatException.
        Long orgId = argOrganizationId == null ? ConfigurationMgr.getOrganizationId() : Long.parseLong(argOrganizationId);
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", orgId);
        List<Object[]> actionCodes = DataFactory.getObjectByQueryNoThrow(ACTION_CODE_QUERY, params);

        List<SoftEnum> result = new ArrayList<>(actionCodes.size());
        // Each row's second column is the code and its first column is looked up as a formattable
        // key. The index argument is the running list size, so entries number 0, 1, 2 in query
        // order.
        for (Object[] oa : actionCodes) {            
            result.add(new SoftEnum(oa[1].toString(), ff.getSimpleFormattable(oa[0].toString()), result.size()));     
        }

        return result;
    }
}
