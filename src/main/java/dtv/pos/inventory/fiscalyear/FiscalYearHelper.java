/*
 * Fetches the fiscal year record for one organization and year through the FISCAL_YEAR named
 * query. It returns the first row or null.
 */
package dtv.pos.inventory.fiscalyear;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.xst.dao.inv.IFiscalYear;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Queries the database for fiscal year dates.
 */
public class FiscalYearHelper {

    private static final IQueryKey<IFiscalYear> FISCAL_YEAR = new QueryKey<IFiscalYear>("FISCAL_YEAR",
            IFiscalYear.class);

    /**
     * Queries the database for fiscal dates.
     */
    public static IFiscalYear getFiscalDates(long organizationId, int argFiscalYear) {
        List<IFiscalYear> fiscalList = new ArrayList<IFiscalYear>();
        Map<String, Object> params = new HashMap<String, Object>();
        // These map keys must match the parameter names the FISCAL_YEAR query expects.
        params.put("argFiscalYear", argFiscalYear);
        params.put("argOrganizationId", organizationId);
        fiscalList = DataFactory.getObjectByQueryNoThrow(FISCAL_YEAR, params);
        // When several rows match, only the first in the query's result order is returned; an
        // empty list yields null.
        return fiscalList.size() > 0 ? fiscalList.get(0) : null;
    }
}
