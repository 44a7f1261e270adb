/*
 * Loads the organization's work codes through the LIST_OF_WORKCODES query and turns each returned
 * row into a SoftEnum report-parameter choice, with the no-argument entry point delegating using
 * the configured organization id.
 */
package dtv.pos.scheduling;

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

public class WorkCodesLoader implements IReportParamChoiceLoader {
    private static final IQueryKey<Object[]> LIST_OF_WORKCODES = new QueryKey("LIST_OF_WORKCODES", Object[].class);

    public List<? extends Object> getInstances() throws Exception {
        return getInstances(Long.toString(ConfigurationMgr.getOrganizationId()));
    }

    public final List<SoftEnum> getInstances(String argOrganizationId) {
        FormattableFactory ff = FormattableFactory.getInstance();
        // A null id falls back to the configured organization, while a non-numeric string makes
        // parseLong throw NumberFormatException.
        Long orgId = argOrganizationId == null ? ConfigurationMgr.getOrganizationId() : Long.parseLong(argOrganizationId);
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", orgId);
        List<Object[]> workCodes = DataFactory.getObjectByQueryNoThrow(LIST_OF_WORKCODES, params);
        List<SoftEnum> result = new ArrayList<>(workCodes.size());
        for (Object[] oa : workCodes) {
          // Column 1 becomes the choice value and column 0 its display text, and result.size()
          // taken before the add numbers the choices 0, 1, 2 in query order.
          result.add(new SoftEnum(oa[1].toString(), ff.getSimpleFormattable(oa[0].toString()), result.size()));
        }
        return result;
    }
}
