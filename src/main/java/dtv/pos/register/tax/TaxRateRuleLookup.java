/*
 * Gathers the tax rate rules for one tax group rule from the taxes service and lays the service's
 * overrides over them. The merged set is cached per group rule, together with the time it was
 * fetched for. The two-argument get serves that set from the cache or refills it through
 * lookupRateRule. The three-argument get narrows it to the rules TaxRateRuleHelper accepts for the
 * amount and the current time.
 */
package dtv.pos.register.tax;

import dtv.pos.framework.tax.ITaxRuleDTO;
import dtv.pos.services.TaxesServiceFactory;
import dtv.util.DateUtils;
import dtv.util.IDateTimeProvider;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxRateRule;
import dtv.xst.cleandto.tax.TaxRateRuleOverride;
import dtv.xst.dao.tax.TaxRateRuleId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

public class TaxRateRuleLookup {

    @Inject
    private Provider<TaxesServiceFactory> _factory;

    /**
     * Keyed by the group rule as TaxGroupRule defines equality. The pair's left side is the exact
     * time the right-side map was fetched for, and each group rule holds at most one entry.
     */
    protected final Map<TaxGroupRule, Pair<Date, Map<TaxRateRuleId, ITaxRuleDTO>>> ruleCache_ = new HashMap<>();

    /**
     * @return list of {@link ITaxRuleDTO}s that are valid
     */
    public List<ITaxRuleDTO> get(TaxGroupRule argTaxGroupRule, BigDecimal argTaxableAmount, IDateTimeProvider argDateProvider) {
        List<ITaxRuleDTO> results = new ArrayList<>();
        List<ITaxRuleDTO> merged = get(argTaxGroupRule, argDateProvider);

        // A rule is kept only when TaxRateRuleHelper accepts it for both the taxable amount and
        // the provider's current time. An empty merged list yields an empty result.
        for (ITaxRuleDTO taxRateRule : merged) {
            if (TaxRateRuleHelper.doesTaxRuleApply(taxRateRule, argTaxableAmount) &&
                TaxRateRuleHelper.doesTaxRuleApply(taxRateRule, argDateProvider.getDateTime())) {
                results.add(taxRateRule);
            }
        }
        
        return results;
    }
    
    /**
     * @return list of {@link ITaxRuleDTO}s
     */
    public List<ITaxRuleDTO> get(TaxGroupRule argTaxGroupRule, IDateTimeProvider argDateProvider) {
        Map<TaxRateRuleId, ITaxRuleDTO> merged = null;
        Pair<Date, Map<TaxRateRuleId, ITaxRuleDTO>> cached = ruleCache_.get(argTaxGroupRule);
        if (cached != null) {
            // Reuse needs an exact Date match, so a provider that returns a different time on each
            // call misses the cache every time and triggers fresh service calls.
            if (argDateProvider.getDateTime().equals(cached.getLeft())) {
                merged = cached.getRight();
            } else {
                ruleCache_.remove(argTaxGroupRule);
            }
        }

        if (merged == null) {
            merged = lookupRateRule(argTaxGroupRule, argDateProvider);
            ruleCache_.put(argTaxGroupRule, new ImmutablePair<>(argDateProvider.getDateTime(), merged));
        }

        // Copies the values into a new list so callers can add or remove items without touching
        // the cached map, though the DTO objects themselves are shared with the cache.
        return new ArrayList<ITaxRuleDTO>(merged.values());
    }

    /**
     * Calls out to the taxes service API to obtain tax related information.
     * 
     * @return The merged map of ITaxRuleDTOs given the merging of TaxRateRules
     *         and TaxRateRuleOverrides
     */
    protected Map<TaxRateRuleId, ITaxRuleDTO> lookupRateRule(TaxGroupRule argTaxGroupRule, IDateTimeProvider argDateProvider) {
        Map<TaxRateRuleId, ITaxRuleDTO> merged = new HashMap<>();

        List<TaxRateRule> trlList =
            _factory.get().getServiceApi().getTaxRateRules(argTaxGroupRule.getTaxLocationId(), argTaxGroupRule.getTaxGroupId(), argTaxGroupRule.getTaxRuleSequence(), DateUtils.convertToLocalDateTime(argDateProvider.getDateTime()), null).get();

        // Base rules go in first so the override loop below can replace any that share a key.
        // Reversing the two loops would let base rules win, for example keeping the base rule when
        // both exist for location L, group G, rule sequence 1, rate sequence 2.
        for (TaxRateRule rule : trlList) {
            merged.put(makeMapKey(rule), new TaxRateRuleDTO(rule));
        }

        List<TaxRateRuleOverride> trloList =
            _factory.get().getServiceApi().getTaxRateRuleOverrides(argTaxGroupRule.getTaxLocationId(), argTaxGroupRule.getTaxGroupId(), argTaxGroupRule.getTaxRuleSequence(), DateUtils.convertToLocalDateTime(argDateProvider.getDateTime()),
                null).get();

        // overrides replace rate rules with the same key
        for (TaxRateRuleOverride rule : trloList) {
            merged.put(makeMapKey(rule), new TaxRateRuleOverrideDTO(rule));
        }
        return merged;
    }

    /**
     * The key holds only group id, location id, rule sequence and rate-rule sequence. Organization
     * id and dates are left out, so two records differing only there collide and the later one
     * wins.
     */
    private TaxRateRuleId makeMapKey(TaxRateRule rateRule) {
        TaxRateRuleId id = new TaxRateRuleId();
        id.setTaxGroupId(rateRule.getTaxGroupId());
        id.setTaxLocationId(rateRule.getTaxLocationId());
        id.setTaxRateRuleSequence(rateRule.getTaxRateRuleSequence());
        id.setTaxRuleSequence(rateRule.getTaxRuleSequence());

        return id;
    }

    /**
     * Builds the key used in the merged map from the attributes of the
     * {@link TaxRateRuleOverride}.
     * 
     * @return {@link TaxRateRuleId} from the {@link TaxRateRuleOverride}
     */
    private TaxRateRuleId makeMapKey(TaxRateRuleOverride rateRule) {
        TaxRateRuleId id = new TaxRateRuleId();
        id.setTaxGroupId(rateRule.getTaxGroupId());
        id.setTaxLocationId(rateRule.getTaxLocationId());
        id.setTaxRateRuleSequence(rateRule.getTaxRateRuleSequence());
        id.setTaxRuleSequence(rateRule.getTaxRuleSequence());

        return id;
    }
}
