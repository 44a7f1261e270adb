/*
 * Reads tax exemption records for the configured organization: one record by its id, or a list for
 * a party through the named TAX_EXEMPTIONS query.
 */
package dtv.pos.register.tax;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.tax.TaxExemptionId;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaxExemptionLookup {

    private static final IQueryKey<ITaxExemption> TAX_EXEMPTIONS =
        new QueryKey<>("TAX_EXEMPTIONS", ITaxExemption.class);

    public ITaxExemption getTaxEmptionById(String argTaxExemptionId) {
        // The key pairs the configured organization id with the given exemption id, so the lookup
        // stays within the current organization.
        TaxExemptionId id = new TaxExemptionId();

        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setTaxExemptionId(argTaxExemptionId);
        return (ITaxExemption) DataFactory.getObjectById(id);
    }

    public List<ITaxExemption> getTaxExemptions(long argPartyId, Date argDate, String argReasonCode,
        String argCountry) {
        Map<String, Object> params = new HashMap<String, Object>();

        // The party id is always sent. The date, reason code and country keys are added only when
        // non-null, so a null argument leaves its key out of the map entirely.
        params.put("argPartyId", argPartyId);
        if (argDate != null) {
            params.put("argExpDate", argDate);
        }
        if (argReasonCode != null) {
            params.put("argReasonCode", argReasonCode);
        }
        if (argCountry != null) {
            params.put("argCountry", argCountry);
        }
        return DataFactory.getObjectByQuery(TAX_EXEMPTIONS, params);
    }

}
