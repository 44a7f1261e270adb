/*
 * Adapts the shared tax helper to taxes calculated by an external system. Instead of relying on
 * configured tax group rules, it builds one TaxGroupRule per authority id the first time that id
 * is seen and caches it. It then copies that rule's group id, location id and rule sequence onto
 * sale tax modifiers and tax lines, so later override calculations can look the rule up again.
 * Subclasses supply new tax system locations. The rule cache and sequence counter are instance
 * state, shared by every method that resolves a rule.
 */
package dtv.pos.register.tax.ext;

import dtv.data2.access.DataFactory;
import dtv.pos.framework.tax.ITaxSystemLocation;
import dtv.pos.iframework.security.StationState;
import dtv.pos.register.tax.ITaxStrategy;
import dtv.pos.register.tax.TaxHelper;
import dtv.pos.register.tax.TaxStrategyFactory;
import dtv.xst.cleandto.tax.TaxAuthority;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ITaxLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The abstract class for tax system-related helper methods
 */
public abstract class ExtTaxSystemHelper extends TaxHelper {
    private static final Logger logger_ = LogManager.getLogger(ExtTaxSystemHelper.class);
    /**
     * Tax type code given to every synthesized rule and used to pick the strategy for reverse
     * percentage calculation.
     */
    private static final String TAX_TYPE_SALES = "SALES";

    @Inject
    private TaxStrategyFactory taxStrategyFactory_;

    /**
     * Keyed by authority id alone, so a later lookup with the same id but a different type code
     * returns the rule built first, whose description holds the first type code.
     */
    protected final Map<String, TaxGroupRule> taxGroupRuleCache_ = new HashMap<>();
    /**
     * Used both as the new rule's group id string and its rule sequence, then incremented: the
     * first rule gets "0" and 0, the second "1" and 1.
     */
    protected int taxGroupSequence_ = 0;

    @Inject
    private StationState _stationState;

    /** @{inheritDoc} */
    @Override
    public boolean calcLineItemAsExempt(ISaleReturnLineItem argLineItem) {
        return isLineItemTaxExempt(argLineItem);
    }

    /** @{inheritDoc} */
    @Override
    public boolean calcLineItemAsOverriden(ISaleReturnLineItem argLineItem) {
        return isLineItemTaxOverriden(argLineItem);
    }

    /** @{inheritDoc} */
    @Override
    public void createSaleTaxModifiers(ISaleReturnLineItem argLineItem, List<TaxGroupRule> argTaxGroupRules) {
        // Any rules passed in are dropped and null is handed to the superclass instead.
        super.createSaleTaxModifiers(argLineItem, null);
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public String getCustomerNumber(ISaleReturnLineItem argLineItem) {
        IParty party = ((IRetailTransaction) argLineItem.getParentTransaction()).getCustomerParty();
        // The parent transaction must be a retail transaction for this cast; the result is null
        // when no customer party is attached.
        return party == null ? null : String.valueOf(party.getPartyId());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract ITaxSystemLocation getNewTaxSystemLocation();

    /**
     * {@inheritDoc}
     */
    @Override
    public ISaleTaxModifier getSaleTaxModifier(ISaleReturnLineItem argLineItem, String argAuthorityId,
            String argAuthorityTypeCode) {
        ISaleTaxModifier result = null;
        // Both arguments must be non-null because equalsIgnoreCase is called on them; the first
        // modifier matching both values, ignoring case, wins.
        for (ISaleTaxModifier mod : argLineItem.getTaxModifiers()) {
            if (argAuthorityId.equalsIgnoreCase(mod.getAuthorityId())
                    && argAuthorityTypeCode.equalsIgnoreCase(mod.getAuthorityTypeCode())) {
                result = mod;
                break;
            }
        }
        if (result == null) {
            // A missing modifier is created and attached to the line, so a repeat call for the
            // same pair finds it instead of adding another.
            result = createSaleTaxModifier(argAuthorityId, argAuthorityTypeCode);
            argLineItem.addSaleTaxModifier(result);
        }
        return result;
    }

    /**
     * @{inheritDoc}
     */
    @Override
    public BigDecimal getTotalTaxPercentForTaxModifier(ISaleTaxModifier argSaleTaxMod) {
        return argSaleTaxMod.getTaxPercentage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOverrideCalcApplicable(ISaleTaxModifier argModifier) {
        // Beyond the superclass check, an override amount or an override percentage must actually
        // be set.
        return super.isOverrideCalcApplicable(argModifier)
                && (argModifier.getTaxOverrideAmount() != null || argModifier.getTaxOverridePercentage() != null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSaleTaxModifierTaxExempt(ISaleTaxModifier argMod) {
        return isLineItemTaxExempt(argMod.getParentLine());
    }

    /** {@inheritDoc} */
    @Override
    public void preload() {
        // Only logged, not thrown, so processing goes on; createTaxGroupRule later reads the tax
        // location id from this same lookup.
        if (getTaxLocationByRetailLocation(_stationState.getRetailLocationId()) == null) {
            logger_.fatal("Tax location was unexpectedly null for retail location id: "
                    + _stationState.getRetailLocationId());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setGroupRuleForTaxLine(ITaxLineItem argTaxLine) {
        // May create and cache a rule the first time this authority id appears.
        TaxGroupRule tgr = getTaxGroupRule(argTaxLine.getAuthorityId(), argTaxLine.getAuthorityTypeCode());
        argTaxLine.setTaxGroupId(tgr.getTaxGroupId());
        argTaxLine.setTaxLocationId(tgr.getTaxLocationId());
        argTaxLine.setTaxRuleSequence(tgr.getTaxRuleSequence());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateGroupRulesForSaleLine(ISaleReturnLineItem argLineItem) {
        // The calculator runs this for verified returns before processOverrideCalc fetches each
        // modifier's rule by group id, location id and sequence.
        for (ISaleTaxModifier mod : argLineItem.getTaxModifiers()) {
            TaxGroupRule tgr = getTaxGroupRule(mod.getAuthorityId(), mod.getAuthorityTypeCode());
            mod.setTaxGroupId(tgr.getTaxGroupId());
            mod.setTaxLocationId(tgr.getTaxLocationId());
            mod.setTaxRuleSequence(tgr.getTaxRuleSequence());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected BigDecimal calculateTaxOverridePercentage(ISaleReturnLineItem argOrigSaleItem,
            ISaleTaxModifier argOrigTaxModifier) {
        // Always the sales strategy, regardless of the modifier's own rule; the percentage is
        // derived from the original line's extended amount and its tax amount.
        ITaxStrategy salesTaxStrategy = taxStrategyFactory_.createTaxStrategy(TAX_TYPE_SALES);
        return salesTaxStrategy.reverseCalculatePercentage(argOrigSaleItem.getExtendedAmount(),
                argOrigTaxModifier.getTaxAmount());
    }

    /**
     * Creates a sale tax modifier with the given parameters
     * @param argAuthorityId identifier for the tax authority
     * @param argAuthorityTypeCode code of the authority type
     * @return newly constructed sale tax modifier
     */
    protected ISaleTaxModifier createSaleTaxModifier(String argAuthorityId, String argAuthorityTypeCode) {
        ISaleTaxModifier mod = DataFactory.createObject(ISaleTaxModifier.class);
        TaxGroupRule tgr = getTaxGroupRule(argAuthorityId, argAuthorityTypeCode);
        mod.setTaxGroupId(tgr.getTaxGroupId());
        mod.setTaxLocationId(tgr.getTaxLocationId());
        mod.setTaxRuleSequence(tgr.getTaxRuleSequence());
        mod.setAuthorityId(argAuthorityId);
        // The authority id doubles as the display name, since the synthesized rule carries no
        // other name.
        mod.setAuthorityName(argAuthorityId);
        mod.setAuthorityTypeCode(argAuthorityTypeCode);
        return mod;
    }

    /**
     * Creates a new tax group rule.
     * @return the new tax group rule
     */
    protected TaxGroupRule createTaxGroupRule(String argAuthorityId, String argAuthorityTypeCode) {
        TaxAuthority authority = new TaxAuthority();
        authority.setTaxAuthorityId(argAuthorityId);
        authority.setName(argAuthorityId);
        authority.setRoundingCode(RoundingMode.HALF_UP.name());
        // processOverrideCalc scales override amounts with these settings, so 0.123456789 becomes
        // 0.12345679.
        authority.setRoundingDigitsQuantity(8);
        // The result is dereferenced directly, so building a rule depends on the station's retail
        // location resolving to a tax location.
        TaxLocation loc = getTaxLocationByRetailLocation(_stationState.getRetailLocationId());
        TaxGroupRule result = new TaxGroupRule();
        result.setTaxAuthority(authority);
        result.setTaxLocationId(loc.getTaxLocationId());
        result.setTaxTypeCode(TAX_TYPE_SALES);
        result.setName(argAuthorityId);
        result.setDescription(argAuthorityTypeCode);
        result.setTaxGroupId(String.valueOf(taxGroupSequence_));
        result.setTaxRuleSequence(taxGroupSequence_++);
        // Cached before returning so getTaxGroupRule reuses it on every later call for this
        // authority id.
        taxGroupRuleCache_.put(argAuthorityId, result);
        return result;
    }

    /**
     * Obtain the tax group rule corresponding to the given parameters
     * @param argAuthorityId identifier for the tax authority
     * @param argAuthorityTypeCode code of the authority type
     * @return tax group rule with the given parameters
     */
    protected TaxGroupRule getTaxGroupRule(String argAuthorityId, String argAuthorityTypeCode) {
        TaxGroupRule result = taxGroupRuleCache_.get(argAuthorityId);
        if (result == null) {
            // Only an authority id absent from the cache creates a rule and advances the sequence.
            result = createTaxGroupRule(argAuthorityId, argAuthorityTypeCode);
        }
        return result;
    }

}
