package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.security.StationState;
import dtv.pos.register.tax.ITaxStrategy;
import dtv.pos.register.tax.TaxStrategyFactory;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;

import java.util.List;

import javax.inject.Inject;

/**
 * Met when every tax group rule at the station's retail location uses a price-tax-inclusive
 * strategy.
 */
public class PriceTaxInclusiveCondition extends AbstractInvertableCondition {

    @Inject
    protected StationState _stationState;
    @Inject
    protected TaxStrategyFactory _taxStrategyFactory;
    @Inject
    protected ITaxHelper _taxHelper;

    /**
     * Starts true, so a location with no tax group rules counts as tax inclusive.
     */
    protected boolean isPriceTaxInclusive_ = true;
    /**
     * Set after the first evaluation. Later calls return the stored result and ignore the source,
     * so rule changes are not seen by this instance.
     */
    protected boolean isPriceTaxInclusiveCheckComplete_ = false;

    /**
     * Retrieve the tax group rules for this tax location.
     *
     * @return List<TaxGroupRule>
     */
    public List<TaxGroupRule> getTaxGroupRules() {
        TaxLocation loc = _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());
        return _taxHelper.getGroupRules(loc);
    }

    /**
     * Creates a strategy for argTaxGroupRule.
     *
     * @param argTaxGroupRule - the tax group rule for which to create the tax strategy
     * @return ITaxStategy - the tax strategy for the tax group rule
     */
    public ITaxStrategy getTaxStrategy(TaxGroupRule argTaxGroupRule) {
        return _taxStrategyFactory.createTaxStrategy(argTaxGroupRule.getTaxTypeCode());
    }

    /**
     * Condition met if the tax strategies of all tax group rules for the retail location are price tax inclusive.
     * The result is computed once and then reused.
     *
     * @param argSource
     * @return boolean
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (!isPriceTaxInclusiveCheckComplete_) {
            List<TaxGroupRule> rules = getTaxGroupRules();
            if (!rules.isEmpty()) {
                for (TaxGroupRule rule : rules) {
                    // Stops at the first non-inclusive strategy. One such rule makes the whole
                    // condition false.
                    if (!getTaxStrategy(rule).isPriceTaxInclusive()) {
                        isPriceTaxInclusive_ = false;
                        break;
                    }
                }
            }
            isPriceTaxInclusiveCheckComplete_ = true;
        }
        return isPriceTaxInclusive_;
    }
}
