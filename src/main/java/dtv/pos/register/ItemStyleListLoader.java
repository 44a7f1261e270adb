/*
 * Supplies report parameter choices by running the LIST_OF_STYLES query for an organization and
 * returning the first column of each row.
 */
package dtv.pos.register;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemStyleListLoader implements IReportParamChoiceLoader {

    private static final IQueryKey<Object[]> LIST_OF_STYLES =
            new QueryKey<>("LIST_OF_STYLES", Object[].class);

    @Override
    public List<? extends Object> getInstances() throws Exception {
        return getInstances(Long.toString(ConfigurationMgr.getOrganizationId()));
    }

    public final List<Object> getInstances(String argOrganizationId) {

        // A null id falls back to the configured organization; a non-numeric id makes parseLong
        // throw NumberFormatException.
        Long orgId = argOrganizationId == null ? ConfigurationMgr.getOrganizationId() : Long.parseLong(argOrganizationId);

        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", orgId);

        List<Object[]> styles = DataFactory.getObjectByQuery(LIST_OF_STYLES, params);
        List<Object> result = new ArrayList<>(styles.size());
        // Only column 0 of each row is kept; any further columns are dropped.
        for (Object[] oa : styles) {
            result.add(oa[0]);
        }

        return result;
    }
}
