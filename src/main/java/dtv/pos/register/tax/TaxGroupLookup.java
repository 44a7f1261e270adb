/*
 * Looks up tax groups through the taxes service and caches them per instance under an
 * "organization::group" key. Callers can also place a group in that cache directly. Tax-to-group
 * mappings are fetched from the service on every call.
 */
package dtv.pos.register.tax;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.services.TaxesServiceFactory;
import dtv.xst.cleandto.tax.TaxGroup;
import dtv.xst.cleandto.tax.TaxTaxGroupMapping;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.ws.rs.NotFoundException;

public class TaxGroupLookup {

    @Inject
    private Provider<TaxesServiceFactory> _factory;

    private Map<String, TaxGroup> _taxGroupCache = new HashMap<>();

    /**
     * Stored under argId exactly as given, so getById finds the group only if the caller passes
     * the composite key, for example "1::STATE" for organization 1 and group STATE.
     */
    public void addTransientTaxGroup(String argId, TaxGroup argTaxGroup) {
        _taxGroupCache.put(argId, argTaxGroup);
    }

    public TaxGroup getById(String argTaxGroupId) {
        StringBuilder id = new StringBuilder(String.valueOf(ConfigurationMgr.getOrganizationId()));

        // For organization 1 and group "STATE" the key is "1::STATE"; the same string is used for
        // the cache check, the service call and the cache insert.
        id.append("::").append(argTaxGroupId);
        if (_taxGroupCache.containsKey(id.toString())) {
            return _taxGroupCache.get(id.toString());
        }

        TaxGroup tg = null;

        try {
            tg = _factory.get().getServiceApi().getTaxGroupById(id.toString());
        } catch (NotFoundException e) {
            // unknown tax group: null is returned
        }
        // Unknown groups are not cached, so each repeated lookup of a missing id calls the service
        // again.
        if (tg != null) {
            _taxGroupCache.put(id.toString(), tg);
        }
        return tg;
    }

    public List<TaxTaxGroupMapping> getTaxTaxGroupMappings(String argTaxGroupId,
        long argRetailLocationId) {
        return _factory.get().getServiceApi()
            .getTaxTaxGroupMappings(argRetailLocationId, argTaxGroupId, null).get();
    }

}
