/*
 * Runs the same LIST_OF_WORKCODES query for an organization and returns only the first column of
 * each row as the choice list.
 */
package dtv.pos.scheduling;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkCodesType implements IReportParamChoiceLoader {
    private static final IQueryKey<Object[]> LIST_OF_WORKCODES = new QueryKey("LIST_OF_WORKCODES", Object[].class);

    public List<? extends Object> getInstances() throws Exception {
        return getInstances(Long.toString(ConfigurationMgr.getOrganizationId()));
    }

    public final List<Object> getInstances(String argOrganizationId) {
        Map<String, Object> params = new HashMap<>();
        // Null selects the configured organization, so getInstances() and getInstances(null) query
        // the same organization.
        Long orgId = argOrganizationId == null ? ConfigurationMgr.getOrganizationId() : Long.parseLong(argOrganizationId);
        params.put("argOrganizationId", orgId);
        // Any ObjectNotFoundException from this query is not caught here, so it reaches the caller
        // instead of yielding an empty list.
        List<Object[]> workCodes = DataFactory.getObjectByQuery(LIST_OF_WORKCODES, params);
        List<Object> result = new ArrayList<>(workCodes.size());
        for (Object[] oa : workCodes) {
            result.add(oa[0]);
        }

        return result;
    }
}
