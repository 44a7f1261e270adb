/*
 * Supplies report parameter choices listing the till ids of the current store, by running the
 * LIST_OF_TILLS query and keeping only the first column of each row.
 */
package dtv.pos.till;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * lists the tills of the current store
 */
public class TillListLoader implements IReportParamChoiceLoader {
    
    private static final IQueryKey<Object[]> LIST_OF_TILLS =
        new QueryKey<Object[]>("LIST_OF_TILLS", Object[].class);

    /**
     * {@inheritDoc}
     */
    public List<? extends Object> getInstances() throws Exception {
        // The configured organization id is passed as text and parsed back by the overload.
        return getInstances(Long.toString(ConfigurationMgr.getOrganizationId()));
    }

    /**
     * Queries the database and returns a collection of Tills.
     * 
     * @param argOrganizationId - the organization whose tills to return instances from
     * @return the till ids
     */
    public final List<Object> getInstances(String argOrganizationId) {
        
        // A null argument falls back to the configured organization; any other value must parse as
        // a long or NumberFormatException is thrown.
        Long orgId =
            argOrganizationId == null
                ? ConfigurationMgr.getOrganizationId()
                : Long.parseLong(argOrganizationId);

        Map<String, Object> params = new HashMap<String, Object>();        
        // The store comes from the system property dtv.location.storeNumber rather than from the
        // argument; if it is unset or not numeric, Long.parseLong throws NumberFormatException.
        long retailLocationId = Long.parseLong(System.getProperty("dtv.location.storeNumber"));
        params.put("argOrganizationId", orgId);
        params.put("argRetailLocationId", retailLocationId);
        List<Object[]> tillIDs = DataFactory.getObjectByQueryNoThrow(LIST_OF_TILLS, params);
        List<Object> result = new ArrayList<Object>(tillIDs.size());
        for (Object[] oa : tillIDs) {
            result.add(oa[0]);
        }
        return result;
    }
}
