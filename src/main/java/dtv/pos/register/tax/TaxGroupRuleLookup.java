package dtv.pos.register.tax;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.services.TaxesServiceFactory;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Fetches tax group rules from the taxes service. The rules of a tax location are fetched once and
 * kept; a rule is found by its id "organization::tax group::tax location::rule sequence".
 */
public class TaxGroupRuleLookup {

    @Inject
    private Provider<TaxesServiceFactory> _factory;

    /** The rules of each tax location fetched so far, by tax location id. */
    private final Map<String, List<TaxGroupRule>> _rulesByLocation = new HashMap<>();
    /** Every rule fetched or added, by id. */
    private final Map<String, TaxGroupRule> _rulesById = new HashMap<>();

    /**
     * Keeps a rule that is not stored (e.g. of an original transaction from another store).
     *
     * @param argId the id the rule is found by
     * @param argTaxGroupRule the rule
     */
    public synchronized void addTransientTaxGroupRule(String argId, TaxGroupRule argTaxGroupRule) {
        _rulesById.put(argId, argTaxGroupRule);
    }

    /**
     * @param argTaxLocation a tax location
     * @return the rules of every tax group at the location, by group and sequence
     */
    public synchronized List<TaxGroupRule> get(TaxLocation argTaxLocation) {
        return new ArrayList<>(load(argTaxLocation.getTaxLocationId()));
    }

    /**
     * @param argTaxGroupId a tax group
     * @param argTaxLocation a tax location
     * @return the rules of the group at the location, by sequence
     */
    public synchronized List<TaxGroupRule> get(String argTaxGroupId, TaxLocation argTaxLocation) {
        List<TaxGroupRule> rules = new ArrayList<>();
        for (TaxGroupRule rule : load(argTaxLocation.getTaxLocationId())) {
            if (rule.getTaxGroupId().equals(argTaxGroupId)) {
                rules.add(rule);
            }
        }
        return rules;
    }

    /**
     * @param argTaxGroupId a tax group
     * @param argTaxLocationId a tax location
     * @param argSequence the rule sequence
     * @return the rule, null if there is none
     */
    public synchronized TaxGroupRule getTaxGroupRuleById(String argTaxGroupId, String argTaxLocationId,
            Integer argSequence) {
        String id = ConfigurationMgr.getOrganizationId() + "::" + argTaxGroupId + "::" + argTaxLocationId + "::"
                + argSequence;
        if (!_rulesById.containsKey(id)) {
            load(argTaxLocationId);
        }
        return _rulesById.get(id);
    }

    private List<TaxGroupRule> load(String argTaxLocationId) {
        List<TaxGroupRule> rules = _rulesByLocation.get(argTaxLocationId);
        if (rules == null) {
            rules = _factory.get().getServiceApi().getTaxGroupRules(argTaxLocationId, null, null).get();
            _rulesByLocation.put(argTaxLocationId, rules);
            for (TaxGroupRule rule : rules) {
                _rulesById.put(rule.getObjectIdAsString(), rule);
            }
        }
        return rules;
    }
}
