package dtv.pos.register.tax;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.ITaxRuleDTO;
import dtv.pos.framework.tax.ITaxSystemLocation;
import dtv.pos.framework.tax.TaxInfo;
import dtv.pos.framework.tax.TaxSystemType;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.IDateTimeProvider;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.config.ConfigException;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.cleandto.tax.PostalCodeMapping;
import dtv.xst.cleandto.tax.TaxAuthority;
import dtv.xst.cleandto.tax.TaxBracket;
import dtv.xst.cleandto.tax.TaxGroup;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.cleandto.tax.TaxRateRule;
import dtv.xst.cleandto.tax.TaxTaxGroupMapping;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.crm.ICustomerAffiliation;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.tax.TaxExemptionId;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trl.RetailTransactionLineItemId;
import dtv.xst.dao.trn.IPosTransaction;

import java.beans.ConstructorProperties;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This component assists with tax information. Methods exist to update and verify the information within the model.
 */
public class TaxHelper implements ITaxHelper {

    /**
     * Sequence id for Tax exemptions
     */
    public static final String SEQ_TYPE_TAX_EXEMPTION = "TAX_EXEMPTION";

    /**
     * Customer group of a tax group mapping that applies to all customers
     */
    public static final String ALL_CUSTOMER_GROUPS = "ALL";
    private static final Logger logger_ = LogManager.getLogger(TaxHelper.class);
    /**
     * Type of tax engine
     */
    protected TaxSystemType type_;
    @Inject
    private TaxGroupLookup taxGroups_;
    @Inject
    private TaxExemptionLookup taxExemptions_;
    @Inject
    private TaxLocationLookup taxLocations_;
    @Inject
    private TaxGroupRuleLookup taxGroupRules_;
    @Inject
    private TaxRateRuleLookup rateRules_;
    @Inject
    private TaxBracketLookup taxBrackets_;
    @Inject
    private TaxStrategyFactory _taxStrategyFactory;
    @Inject
    private ILocationFactory _locationFactory;

    /**
     * Read by isEditableTax, and false means compound sub taxes cannot be edited.
     */
    private boolean _isCompoundTaxEditable = false;

    private final String _defaultForeignCustomerGroup;

    private final String _defaultInterStateCustomerGroup;


    /**
     * With no groups configured, the foreign group is never added and inter-state tax never
     * applies.
     */
    public TaxHelper() {
        this(null, null);
        }

    @ConstructorProperties({"foreignCustomerGroup",
            "interStateCustomerGroup"
    })
    public TaxHelper(String argForeignCustomerGroup,
                     String argInterStateCustGroup) {
        // This helper always reports the XSTORE tax engine.
        type_ = TaxSystemType.XSTORE;
        _defaultForeignCustomerGroup = argForeignCustomerGroup;
        _defaultInterStateCustomerGroup = argInterStateCustGroup;
        }

    @Override
    public BigDecimal addTaxesToNetAmt(BigDecimal argNetAmt, Map<String, TaxInfo> argTaxMap) {

        BigDecimal netAmt = NumberUtils.nonNull(argNetAmt);

        for (String ruleId : argTaxMap.keySet()) {
            TaxInfo info = argTaxMap.get(ruleId);

            // Only taxes that are not price-inclusive are added, because inclusive tax is already
            // part of the net amount. Each tax is rounded by its own authority before it is
            // summed.
            boolean vatTax = _taxStrategyFactory.createTaxStrategy(info.getTaxType()).isPriceTaxInclusive();
            if (!vatTax) {
                BigDecimal tax = NumberUtils.nonNull(roundTaxAmount(info.getAuthority(), info.getTaxAmount()));
                netAmt = netAmt.add(tax);
                }
            }

        return netAmt;
        }

    public void addTransientTaxGroup(String argId, TaxGroup argTaxGroup) {
        taxGroups_.addTransientTaxGroup(argId, argTaxGroup);
        }

    public void addTransientTaxGroupRule(String argId, TaxGroupRule argTaxGroupRule) {
        taxGroupRules_.addTransientTaxGroupRule(argId, argTaxGroupRule);
        }

    public boolean calcLineItemAsExempt(ISaleReturnLineItem argLineItem) {
        // Default is false. Override method to vary default behavior.
        return false;
        }

    public boolean calcLineItemAsOverriden(ISaleReturnLineItem argLineItem) {
        // Default is false. Override method to vary default behavior.
        return false;
        }

    @Override
    public void copyTaxLineItem(ITaxLineItem argOrigTaxLineItem, ITaxLineItem argNewTaxLineItem) {
        // A null on either side does nothing, so no partial copy happens.
        if (argOrigTaxLineItem == null || argNewTaxLineItem == null) {
            return;
            }

        argNewTaxLineItem.setTaxableAmount(argOrigTaxLineItem.getTaxableAmount());
        argNewTaxLineItem.setTaxAmount(argOrigTaxLineItem.getTaxAmount());
        argNewTaxLineItem.setTaxGroupId(argOrigTaxLineItem.getTaxGroupId());
        argNewTaxLineItem.setTaxLocationId(argOrigTaxLineItem.getTaxLocationId());
        argNewTaxLineItem.setTaxOverride(argOrigTaxLineItem.getTaxOverride());
        argNewTaxLineItem.setTaxOverrideAmount(argOrigTaxLineItem.getTaxOverrideAmount());
        argNewTaxLineItem.setTaxOverridePercentage(argOrigTaxLineItem.getTaxOverridePercentage());
        argNewTaxLineItem.setTaxOverrideReasonCode(argOrigTaxLineItem.getTaxOverrideReasonCode());
        argNewTaxLineItem.setTaxPercentage(argOrigTaxLineItem.getTaxPercentage());
        argNewTaxLineItem.setTaxRuleSequence(argOrigTaxLineItem.getTaxRuleSequence());
        }


    @Override
    public void copyTaxModifiersExactPercent(ISaleReturnLineItem newLine, ISaleReturnLineItem origSaleItem) {
        List<ISaleTaxModifier> modList = origSaleItem.getTaxModifiers();
        if (modList != null) {
            for (ISaleTaxModifier oldMod : modList) {
                // create tax modifier for each taxable item and set attributes on tax modifier from original item

                ISaleTaxModifier newMod = createEmptySaleTaxModifier(newLine);
                newMod.setTaxableAmount(oldMod.getTaxableAmount());
                newMod.setTaxAmount(oldMod.getTaxAmount());
                newMod.setTaxExemptAmount(oldMod.getTaxExemptAmount());
                newMod.setTaxExemptionId(oldMod.getTaxExemptionId());
                newMod.setTaxGroupId(oldMod.getTaxGroupId());
                newMod.setTaxLocationId(oldMod.getTaxLocationId());
                newMod.setTaxRuleSequence(oldMod.getTaxRuleSequence());
                newMod.setAuthorityId(oldMod.getAuthorityId());
                newMod.setAuthorityName(oldMod.getAuthorityName());
                newMod.setAuthorityTypeCode(oldMod.getAuthorityTypeCode());
                newMod.setTaxOverrideBracket(oldMod.getTaxOverrideBracket());
                newMod.setTaxOverrideReasonCode(oldMod.getTaxOverrideReasonCode());
                newMod.setTaxOverrideComment(oldMod.getTaxOverrideComment());
                newMod.setTaxOverride(oldMod.getTaxOverride());
                newMod.setOrigTaxableAmount(oldMod.getOrigTaxableAmount());
                newMod.setOrigTaxGroupId(oldMod.getOrigTaxGroupId());
                // The order of these branches matters. An explicit override percentage is copied
                // as is. An override amount is prorated. Otherwise the rate percentage is reused,
                // and only when that is zero or null does the raw amount become a per-unit
                // override.
                if (oldMod.getTaxOverride() && oldMod.getTaxOverridePercentage() != null) {
                    newMod.setTaxOverridePercentage(oldMod.getTaxOverridePercentage());
                } else if (oldMod.getTaxOverride() && oldMod.getTaxOverrideAmount() != null) {
                    // Split the original override amount by the share of quantity carried over,
                    // held at 8 decimals. For example, 2 of 5 units gives 0.40000000, and an
                    // override of 10.00 becomes 4.0000000000. A zero original quantity makes the
                    // divide throw ArithmeticException.
                    BigDecimal percent =
                            newLine.getQuantity().divide(origSaleItem.getQuantity(), 8, RoundingMode.HALF_UP);
                    newMod.setTaxOverrideAmount(percent.multiply(oldMod.getTaxOverrideAmount()));
                } else if (!NumberUtils.isZeroOrNull(oldMod.getRawTaxPercentage())) {
                    newMod.setTaxOverridePercentage(calculateTaxOverridePercentage(origSaleItem, oldMod));
                } else {
                    // With no override and no rate percentage, the raw tax amount is scaled to the
                    // new quantity. For example, 3.00 over 4 units with 2 carried over gives
                    // 1.50000000.
                    newMod.setTaxOverrideAmount(oldMod.getRawTaxAmount().multiply(newLine.getQuantity())
                            .divide(origSaleItem.getQuantity(), 8, RoundingMode.HALF_UP));
                }
                newMod.setVoid(oldMod.getVoid());
                newLine.addSaleTaxModifier(newMod);
            }
        }
    }

    @Override
    public ISaleTaxModifier createEmptySaleTaxModifier(ISaleReturnLineItem argLineItem) throws ConfigException {
        ISaleTaxModifier taxModifier = null;

        try {
            // Any creation failure is logged and rethrown as ConfigException.
            taxModifier = DataFactory.createObject(ISaleTaxModifier.class);
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            throw new ConfigException(ex);
        }
        return taxModifier;
    }

    @Override
    public ISaleTaxModifier createSaleTaxModifierFromGroupRule(TaxGroupRule argGroupRule) {
        ISaleTaxModifier taxModifier = null;
        taxModifier = DataFactory.createObject(ISaleTaxModifier.class);
        taxModifier.setTaxGroupId(argGroupRule.getTaxGroupId());
        taxModifier.setTaxLocationId(argGroupRule.getTaxLocationId());
        taxModifier.setTaxRuleSequence(argGroupRule.getTaxRuleSequence());
        // A new modifier starts with zero tax and is filled in by the later calculation.
        taxModifier.setTaxAmount(BigDecimal.ZERO);
        taxModifier.setAuthorityId(argGroupRule.getTaxAuthority().getTaxAuthorityId());
        taxModifier.setAuthorityName(argGroupRule.getTaxAuthority().getName());
        taxModifier.setAuthorityTypeCode(argGroupRule.getTaxTypeCode());
        // The bracket comes from the first rate rule of the group rule
        taxModifier.setTaxOverrideBracket(argGroupRule.getTaxRateRules().get(0).getTaxBracketId());
        return taxModifier;
    }

    @Override
    public void createSaleTaxModifiers(ISaleReturnLineItem argLineItem, List<TaxGroupRule> argTaxGroupRules) {

        if (argTaxGroupRules != null) {

            for (int i = 0; i < argTaxGroupRules.size(); i++) {

                // Create new empty modifier based on group rule values we have in memory.
                TaxGroupRule groupRule = argTaxGroupRules.get(i);
                // A modifier is added only for rules that have rate rules in effect on the line's
                // date, so rules not yet in effect or expired produce no modifier.
                if (validateTaxGroupRule(groupRule, argLineItem)) {
                    ISaleTaxModifier taxModifier = createSaleTaxModifierFromGroupRule(groupRule);

                    // If Tax Modifier is valid, add it to Sale Line
                    argLineItem.addSaleTaxModifier(taxModifier);
                }
            }
        }
    }

    @Override
    public ITaxExemption createTaxExemption(IParty argParty) {
        // Each call takes the next sequence value, even if the exemption is never saved.
        String idKey = SequenceFactory.getNextStringValue(SEQ_TYPE_TAX_EXEMPTION);
        TaxExemptionId id = new TaxExemptionId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setTaxExemptionId(idKey);

        ITaxExemption exemption = DataFactory.createObject(id, ITaxExemption.class);
        exemption.setPartyId(argParty.getPartyId());
        return exemption;
    }

    @Override
    public ITaxLineItem createTaxLineItem(IPosTransaction argParentTransaction, TaxGroupRule argTaxGroupRule) {
        return createTaxLineItem(null, argParentTransaction, argTaxGroupRule);
    }

    /**
     * The <tt>TaxHelper</tt> delegate to the Data2 framework for object creation. Tailor this method to vary how tax
     * line items are processed.
     */
    public ITaxLineItem createTaxLineItem(RetailTransactionLineItemId argId,
                                          IPosTransaction argParentTransaction,
                                          TaxGroupRule argTaxGroupRule) {
        ITaxLineItem taxLineItem = null;
        // Without an id the data factory creates the object with no id set.
        if (argId == null) {
            // no id supplied, create the line item without one
            taxLineItem = DataFactory.createObject(ITaxLineItem.class);
        } else {
            taxLineItem = DataFactory.createObject(argId, ITaxLineItem.class);
        }

        // The begin and end timestamps are both set at creation.
        taxLineItem.setBeginDateTimestamp(DateUtils.getNewDate());
        taxLineItem.setEndDateTimestamp(DateUtils.getNewDate());
        taxLineItem.setLineItemTypeCode(LineItemType.TAX.getName());
        taxLineItem.setTaxGroupId(argTaxGroupRule.getTaxGroupId());
        taxLineItem.setTaxLocationId(argTaxGroupRule.getTaxLocationId());
        taxLineItem.setTaxRuleSequence(argTaxGroupRule.getTaxRuleSequence());
        taxLineItem.setAuthorityId(argTaxGroupRule.getTaxAuthority().getTaxAuthorityId());
        taxLineItem.setAuthorityName(argTaxGroupRule.getTaxAuthority().getName());
        taxLineItem.setAuthorityTypeCode(getTaxLineAuthorityType(argTaxGroupRule));

        return taxLineItem;
    }

    @Override
    public List<TaxBracket> getBrackets(String argBracketId) {
        return taxBrackets_.get(argBracketId);
    }

    @Override
    public String getCurrentSaleItemTaxGroup(IItem item, IParty party, long argRetailLocationId) {
        // Destination state and country are passed on only for a party with a national tax id. For
        // any other party they stay null, so the inter-state group can never apply.
        if (party != null && !StringUtils.isEmpty(party.getNationalTaxId())) {
            return getCurrentSaleItemTaxGroup(item, party, argRetailLocationId,
                    party.getPrimaryLocaleInformation() != null ? party.getPrimaryLocaleInformation().getState() :
                            null, party.getCountry());
            }
        return getCurrentSaleItemTaxGroup(item, party, argRetailLocationId, null, null);
        }

    @Override
    public String getCurrentSaleItemTaxGroup(IItem argItem,
                                             IParty argParty,
                                             long argRetailLocationId,
                                             String argDestinationState,
                                             String argDestinationCountry) {
        String taxGroupId = null;
        if (argItem == null) {
            logger_.error("There is no item attached to this sale return line item to calculate tax.");
            return null;
            }

        // The item's own tax group is the fallback. A mapping found for the customer or
        // destination replaces it, and a null group skips the mapping lookup entirely.
        taxGroupId = argItem.getOptions().getTaxGroupId();

        if (taxGroupId == null) {
            logger_.error("No Tax group specified in the item table for item id " + argItem.getItemId());
            }

        if (taxGroupId != null) {
            String newTaxGroupId =
                    this.getNewTaxTaxGroup(taxGroupId,
                            argParty,
                            argRetailLocationId,
                            argDestinationState,
                            argDestinationCountry);

            if (newTaxGroupId != null) {
                taxGroupId = newTaxGroupId;
                }
            }

        return taxGroupId;
        }

    /**
     * Returns the Customer Number for a certain sale return line item. Always <code>null</code> in this
     * implementation.
     */
    public String getCustomerNumber(ISaleReturnLineItem argLineItem) {
        return null;
        }

    /**
     * If a zero extended price override has been applied, the extended price of the customer account modifier (when
     * present) or else the unit price * quantity is used as the extended amount; otherwise the line's extended amount
     * is used.
     */
    @Override
    public BigDecimal getExtendedAmount(ISaleReturnLineItem argLine, Currency argCurrency) {
        BigDecimal extendedAmount = argLine.getExtendedAmount();

        if (argLine.getForceZeroExtendedAmt()) {
            ICustomerItemAccountModifier custAcctMod = argLine.getCustomerAccountModifier();
            if (custAcctMod != null && custAcctMod.getItemAccountExtendedPrice() != null) {
                // A customer account modifier with a price supplies the extended amount. The unit
                // price times quantity fallback is used when there is no such modifier or its
                // price is null.
                extendedAmount = custAcctMod.getItemAccountExtendedPrice();
            } else {
                extendedAmount = argLine.getUnitPrice().multiply(argLine.getQuantity());
                // The product is rounded to the currency's digits. For example, 3.333 times 3 is
                // 9.999, which becomes 10.00 for a 2-digit currency.
                extendedAmount = extendedAmount.setScale(argCurrency.getDefaultFractionDigits(), RoundingMode.HALF_UP);
                }
            }
        return extendedAmount;
        }

    @Override
    public String getFiscalTaxId(ISaleReturnLineItem argLineItem) {
        String fiscalTaxId = null;
        List<ISaleTaxModifier> taxModifiers = argLineItem.getTaxModifiers();
        if (taxModifiers != null) {
            // The first non-voided modifier whose rule has a non-empty fiscal id wins, and any
            // later ones are ignored.
            for (ISaleTaxModifier mod : taxModifiers) {
                if (!mod.getVoid()) {
                    TaxGroupRule taxGroupRule =
                            getTaxGroupRule(mod.getTaxGroupId(), mod.getTaxLocationId(), mod.getTaxRuleSequence());
                    fiscalTaxId = taxGroupRule.getFiscalTaxId();
                    if (!StringUtils.isEmpty(fiscalTaxId)) {
                        return fiscalTaxId;
                        }
                    }
                }
            }
        return null;
        }

    @Override
    public List<TaxGroupRule> getGroupRules(String argTaxGroupId, TaxLocation argLocation) {
        return taxGroupRules_.get(argTaxGroupId, argLocation);
        }

    @Override
    public List<TaxGroupRule> getGroupRules(TaxLocation argLocation) {
        return taxGroupRules_.get(argLocation);
        }

    /**
     * <tt>getModForRemainderTax</tt> returns the last taxMod in the list of taxMods.  This should be the tax mod that
     * gets any remainder tax pennies that could not be split by line items.
     *
     * @param mods the sale tax modifiers
     * @return The last tax mod of the sale tax modifiers that was passed in
     */
    public ISaleTaxModifier getModForRemainderTax(List<ISaleTaxModifier> mods) {
        // The last modifier takes the remainder pennies. An empty or null list yields null.
        if (mods != null && !mods.isEmpty()) {
            return mods.get(mods.size() - 1);
            }
        return null;
        }

    public ITaxSystemLocation getNewTaxSystemLocation() {
        return null;
        }

    @Override
    public List<ITaxRuleDTO> getRateRules(TaxGroupRule argTaxGroupRule,
                                          BigDecimal argTaxableAmount,
                                          IDateTimeProvider argDateProvider) {
        return rateRules_.get(argTaxGroupRule, argTaxableAmount, argDateProvider);
        }

    /**
     * This method should be overridden in subclasses as necessary.
     */
    public ISaleTaxModifier getSaleTaxModifier(ISaleReturnLineItem argLineItem,
                                               String argAuthorityId,
                                               String argAuthorityTypeCode) {
        return null;
        }

    @Override
    public BigDecimal getTax(ISaleReturnLineItem argLineItem) {
        BigDecimal totalSalesLineItemTax = BigDecimal.ZERO;
        BigDecimal totalVatLineItemTax = BigDecimal.ZERO;

        updateGroupRulesForSaleLine(argLineItem);

        boolean anySalesTax = false;

        List<ISaleTaxModifier> taxModifiers = argLineItem.getTaxModifiers();
        if (taxModifiers != null) {
            for (ISaleTaxModifier mod : taxModifiers) {
                if (mod.getVoid()) {
                    continue;
                    }

                TaxGroupRule taxGroupRule =
                        getTaxGroupRule(mod.getTaxGroupId(), mod.getTaxLocationId(), mod.getTaxRuleSequence());

                boolean isPriceTaxInclusive =
                        _taxStrategyFactory.createTaxStrategy(taxGroupRule.getTaxTypeCode()).isPriceTaxInclusive();
                // Add the VAT tax amount.
                if (isPriceTaxInclusive) {
                    totalVatLineItemTax = totalVatLineItemTax.add(mod.getTaxAmount());
                } else {
                    anySalesTax = true;
                    totalSalesLineItemTax = totalSalesLineItemTax.add(mod.getTaxAmount());
                    }
                }
            }

        // When any non-inclusive modifier exists, only the sales tax total is returned and VAT
        // amounts are dropped. For example, sales 1.50 plus VAT 0.80 returns 1.50, while VAT-only
        // 0.80 returns 0.80. Voided modifiers count toward neither total.
        return anySalesTax ? totalSalesLineItemTax : totalVatLineItemTax;
        }

    public List<ITaxExemption> getTaxExemptions(IParty argParty) {
        return getTaxExemptions(argParty.getPartyId(), null, null);
        }

    public List<ITaxExemption> getTaxExemptions(IParty argParty, Date argDate) {
        return getTaxExemptions(argParty.getPartyId(), argDate, null);
        }

    public List<ITaxExemption> getTaxExemptions(IParty argCustomer, Date argDate, String argReasonCode) {
        return this.getTaxExemptions(argCustomer.getPartyId(), argDate, argReasonCode, null);
        }

    @Override
    public List<ITaxExemption> getTaxExemptions(IParty argCustomer,
                                                Date argDate,
                                                String argReasonCode,
                                                String argCountry) {
        return this.getTaxExemptions(argCustomer.getPartyId(), argDate, argReasonCode, argCountry);
        }

    public List<ITaxExemption> getTaxExemptions(long argPartyId) {
        return getTaxExemptions(argPartyId, null, null);
    }

    public List<ITaxExemption> getTaxExemptions(long argPartyId, Date argDate, String argReasonCode) {
        return this.getTaxExemptions(argPartyId, argDate, argReasonCode, null);

    }

    @Override
    public List<ITaxExemption> getTaxExemptions(long argPartyId,
                                                Date argDate,
                                                String argReasonCode,
                                                String argCountry) {
        try {
            return taxExemptions_.getTaxExemptions(argPartyId, argDate, argReasonCode, argCountry);

        } catch (ObjectNotFoundException ex) {
            logger_.info("no tax exemptions found");
            return new ArrayList<ITaxExemption>();
        }
    }

    @Override
    public TaxGroup getTaxGroupById(String argTaxGroupId) {
        return taxGroups_.getById(argTaxGroupId);
        }

    public String getTaxGroupId(ISaleReturnLineItem argLineItem) {
        if (argLineItem != null) {
            return argLineItem.getTaxGroupId();
            }
        return null;
        }

    @Override
    public TaxGroupRule getTaxGroupRule(String argTaxGroupId, String argTaxLocationId, Integer argSeq) {
        return taxGroupRules_.getTaxGroupRuleById(argTaxGroupId, argTaxLocationId, argSeq);
        }

    /**
     * The <tt>getTaxLineItem</tt> method returns an existing tax line item of the transaction whose tax group rule
     * equals the tax group rule passed in. Otherwise it creates a new tax line item for the tax group rule.
     *
     * @param argTaxGroupRule The tax group rule to look for.
     * @param argRetailTrans The transaction to search.
     * @return The existing tax line item for the tax group rule if one exists, otherwise
     * a new tax line item for the tax group rule.
     */
    public ITaxLineItem getTaxLineItem(TaxGroupRule argTaxGroupRule, IRetailTransaction argRetailTrans) {
        // Only existing tax lines are searched, matched by group, location, rule sequence and
        // organization. A line of TAX type that is not an ITaxLineItem is logged and skipped.
        List<IRetailTransactionLineItem> lineItems = argRetailTrans.getLineItemsByTypeCode(LineItemType.TAX.getName());
        for (IRetailTransactionLineItem lineItem : lineItems) {
            if (lineItem instanceof ITaxLineItem) {
                ITaxLineItem taxLineItem = (ITaxLineItem) lineItem;
                TaxGroupRule tgr =
                        getTaxGroupRule(taxLineItem.getTaxGroupId(), taxLineItem.getTaxLocationId(),
                                taxLineItem.getTaxRuleSequence());

                if (equalsTaxGroupRule(tgr, argTaxGroupRule)) {
                    return taxLineItem;
                    }
            } else {
                logger_.warn(new StringBuilder(
                        "Transaction contains line item with type of [").append(LineItemType.TAX.getName())
                        .append("] that does not implement [").append(ITaxLineItem.class.getName()).append("]"));
                }
            }
        // A newly created line is returned without being added to the transaction, so the caller
        // must attach it.
        return createTaxLineItem(argRetailTrans, argTaxGroupRule);
        }

    public TaxLocation getTaxLocation(String argTaxLocationId) {
        return taxLocations_.getTaxLocationById(argTaxLocationId);
        }

    public List<PostalCodeMapping> getTaxLocationById(String argTaxLocationId) {
        return taxLocations_.getByLocationId(argTaxLocationId);
        }

    @Override
    public List<PostalCodeMapping> getTaxLocationByPostalCode(String argPostalCode) {
        return taxLocations_.getByPostalCode(argPostalCode);
        }

    @Override
    public TaxLocation getTaxLocationByRetailLocation(long argRetailLocationId) {
        return taxLocations_.getByRetailLocation(argRetailLocationId);
        }

    @Override
    public Map<String, TaxInfo> getTaxSummary(List<ICustomerItemAccountDetail> argAccountDetails, boolean argActiveOnly) {
        Map<String, TaxInfo> taxSummary = new HashMap<String, TaxInfo>();

        for (ICustomerItemAccountDetail detail : argAccountDetails) {
            CustomerItemAccountDetailStateType status =
                    CustomerItemAccountDetailStateType.forName(detail.getStateCode());

            // Closed details are skipped only when argActiveOnly is set. Lines that are not sale
            // or return lines, voided lines and voided modifiers are always left out.
            if (argActiveOnly && !status.isOpen()) {
                continue;
                }

            if (!(detail.getRetailLineItem() instanceof ISaleReturnLineItem)) {
                continue;
                }

            ISaleReturnLineItem line = (ISaleReturnLineItem) detail.getRetailLineItem();

            if (line.getVoid()) {
                continue;
                }

            // for each sale tax modifier, add to collection or update collection based on its tax group rule
            for (ISaleTaxModifier saleTaxModifier : line.getTaxModifiers()) {
                TaxGroupRule tgr =
                        getTaxGroupRule(saleTaxModifier.getTaxGroupId(), saleTaxModifier.getTaxLocationId(),
                                saleTaxModifier.getTaxRuleSequence());

                // Entries are keyed by the rule's object id, so modifiers of one rule across many
                // lines accumulate into a single TaxInfo.
                String id = tgr.getObjectIdAsString();

                if (!saleTaxModifier.getVoid()) {
                    TaxInfo taxInfo = taxSummary.get(id);
                    if (taxInfo == null) {
                        taxInfo = new TaxInfo(saleTaxModifier, tgr);
                        taxSummary.put(id, taxInfo);
                    } else {
                        taxInfo.add(saleTaxModifier);
                        }
                    }
                }
            }

        return taxSummary;
        }

    @Override
    public TaxSystemType getTaxSystemType() {
        return type_;
        }

    /**
     * Implementation will calculate the total of taxes for all transaction modifiers for the entire collection of sale
     * return line items passed in. Price inclusive taxes are left out.
     * <p>
     * The algorithm sums up unrounded tax per tax group rule first and then rounds that sum according to the rules of
     * the tax authority.
     *
     * @param argLineItems the sale return line items
     * @return A <tt>BigDecimal</tt> representing the total tax for the list of items
     */
    public BigDecimal getTotalTax(List<ISaleReturnLineItem> argLineItems) {
        BigDecimal totalLineItemTax = BigDecimal.ZERO;

        // Modifiers are keyed by their group rule's object id, so the same rule on different lines
        // lands in one list.
        Map<String, List<ISaleTaxModifier>> taxModifiers = new HashMap<String, List<ISaleTaxModifier>>();
        for (ISaleReturnLineItem lineItem : argLineItems) {
            // This is a hook that does nothing here. Subclasses can refresh the line's modifiers
            // before they are summed.
            updateGroupRulesForSaleLine(lineItem);

            List<ISaleTaxModifier> itemTaxModifiers = lineItem.getTaxModifiers();

            // Sort the sale tax modifiers into lists of tax modifiers
            // based upon their actual tax group rule. Exclude any
            // included tax group rules so that we don't double the
            // included tax amount.
            if (itemTaxModifiers != null) {
                for (ISaleTaxModifier mod : itemTaxModifiers) {
                    TaxGroupRule tgr =
                            getTaxGroupRule(mod.getTaxGroupId(), mod.getTaxLocationId(), mod.getTaxRuleSequence());

                    boolean isPriceTaxInclusive =
                            _taxStrategyFactory.createTaxStrategy(tgr.getTaxTypeCode()).isPriceTaxInclusive();

                    // Ignore VAT taxes.
                    if (isPriceTaxInclusive) {
                        continue;
                        }

                    String taxGroupRuleId = tgr.getObjectIdAsString();

                    List<ISaleTaxModifier> taxGroupRuleModifiers = taxModifiers.get(taxGroupRuleId);
                    if (taxGroupRuleModifiers == null) {
                        taxGroupRuleModifiers = new ArrayList<ISaleTaxModifier>();
                        taxModifiers.put(taxGroupRuleId, taxGroupRuleModifiers);
                        }

                    taxGroupRuleModifiers.add(mod);
                    }
                }
            }

        // For each tax group rule add up the tax for that rule for all
        // sale tax modifiers. Use that sum to apply the scale. Then
        // sum that into the total tax for the line items.

        Collection<List<ISaleTaxModifier>> taxAuthorities = taxModifiers.values();
        for (List<ISaleTaxModifier> taxAuthority : taxAuthorities) {
            BigDecimal totalAuthorityTax = BigDecimal.ZERO;

            // Every modifier in one list shares the same group rule, so the authority read on the
            // last pass sets the rounding for the whole list. A list is only created when a
            // modifier is added to it, so the defaults here are never used for rounding.
            String roundingCode = null;
            int roundingDigitsQuantity = 0;
            for (ISaleTaxModifier taxModifier : taxAuthority) {
                TaxGroupRule taxGroupRule =
                        getTaxGroupRule(taxModifier.getTaxGroupId(), taxModifier.getTaxLocationId(),
                                taxModifier.getTaxRuleSequence());

                roundingCode = taxGroupRule.getTaxAuthority().getRoundingCode();
                roundingDigitsQuantity = taxGroupRule.getTaxAuthority().getRoundingDigitsQuantity();

                totalAuthorityTax = totalAuthorityTax.add(taxModifier.getTaxAmount());
                }

            // Rounding is applied once to the sum of each group rule, not to each modifier. For
            // example, three modifiers of 0.333 sum to 0.999 and round to 1.00 at 2 digits
            // HALF_UP, where rounding each first would give 0.99.
            totalAuthorityTax =
                    totalAuthorityTax
                            .setScale(roundingDigitsQuantity, NumberUtils.getRoundingModeForName(roundingCode));
            totalLineItemTax = totalLineItemTax.add(totalAuthorityTax);
            }

        return totalLineItemTax;
        }

    /**
     * Calculates the tax percent for a tax modifier. This is different from a tax group rule's percent because
     * a tax group rule may have several rate rules. This method divides the percent (or amount) of each rate rule by
     * the extended price of the parent line and adds up the results.
     *
     * @param argSaleTaxMod the sale tax modifier
     * @return the total tax percent
     */
    @Override
    public BigDecimal getTotalTaxPercentForTaxModifier(ISaleTaxModifier argSaleTaxMod) {
        TaxGroupRule taxGroupRule =
                this.getTaxGroupRule(argSaleTaxMod.getTaxGroupId(), argSaleTaxMod.getTaxLocationId(),
                        argSaleTaxMod.getTaxRuleSequence());

        List<TaxRateRule> rateRules = taxGroupRule.getTaxRateRules();
        BigDecimal totalTaxPercent = NumberUtils.ZERO;

        if (rateRules != null) {
            for (TaxRateRule rateRule : rateRules) {
                BigDecimal rate = NumberUtils.ZERO;
                // A rule's percent wins over its amount. A rule with neither adds zero.
                if (rateRule.getPercent() != null) {
                    rate = rateRule.getPercent();
                } else if (rateRule.getAmount() != null) {
                    rate = rateRule.getAmount();
                    }

                // Get extended amount. If the line has forced extended amount to zero,
                // then the amount attached to the customer account should be used, otherwise
                // just the unit amount quantity.
                ISaleReturnLineItem saleLine = argSaleTaxMod.getParentLine();
                BigDecimal extAmt = saleLine.getExtendedAmount();
                if (saleLine.getForceZeroExtendedAmt()) {
                    ICustomerItemAccountModifier custAcctMod = saleLine.getCustomerAccountModifier();
                    if (custAcctMod != null && custAcctMod.getItemAccountExtendedPrice() != null) {
                        extAmt = custAcctMod.getItemAccountExtendedPrice();
                    } else {
                        // Unlike getExtendedAmount, unit price times quantity is not rounded to
                        // the currency here. A customer account modifier with a null price also
                        // falls through to this product.
                        extAmt = saleLine.getUnitPrice().multiply(saleLine.getQuantity());
                        }
                    }

                // A zero or null extended amount skips the rule instead of dividing by zero. Each
                // rate is divided by the extended amount at 10 decimals, half even, so 0.07 over
                // 20.00 adds 0.0035000000.
                if (!NumberUtils.isZeroOrNull(extAmt)) {
                    totalTaxPercent = totalTaxPercent.add(rate.divide(extAmt, 10, RoundingMode.HALF_EVEN));
                    }
                }
            }

        return totalTaxPercent;
        }

    /**
     * Returns whether tax exemptions are active for the customer on the current date.
     *
     * @param argDateProvider provides the current date
     * @param argCustomer     The customer to test
     * @return True if current tax exemptions exist
     */
    public boolean hasCurrentTaxExemptions(IDateProvider argDateProvider, IParty argCustomer) {
        // A null customer is never exempt. Only exemptions valid on the provider's date count.
        return argCustomer != null
                && !getTaxExemptions(argCustomer, argDateProvider.getDate()).isEmpty();
        }

    /**
     * The <tt>isCompoundTaxEditable</tt> method returns whether or not sub taxes for a compound tax are editable for
     * overrides, tax exemption, etc.
     *
     * @return True if compound sub taxes are editable
     */
    public boolean isCompoundTaxEditable() {
        return _isCompoundTaxEditable;
        }

    @Override
    public boolean isEditableTax(ISaleTaxModifier argMod) {
        if (argMod == null) {
            return true;
            }
        TaxGroupRule tgr =
                getTaxGroupRule(argMod.getTaxGroupId(), argMod.getTaxLocationId(), argMod.getTaxRuleSequence());

        return isEditableTax(tgr);
        }

    /**
     * The <code>isLineItemTaxExempt</code> method determines whether a <code>ISaleReturnLineItem</code> is tax exempt.
     *
     * @return <code>true</code> if the <code>ISaleReturnLineItem</code> is exempted from being taxed, otherwise
     * <code>false</code>.
     */
    @Override
    public boolean isLineItemTaxExempt(ISaleReturnLineItem argLineItem) {
        boolean isTaxExempt = false;

        List<ISaleTaxModifier> taxMods = argLineItem.getTaxModifiers();
        if (taxMods != null) {
            for (ISaleTaxModifier modifier : taxMods) {
                if (modifier.getTaxExemptionId() != null) {
                    isTaxExempt = true;
                    }
                }
            }

        // A modifier with an exemption id decides the line first. Otherwise a transaction
        // exemption covers every line except verified returns, with no check on whether the tax is
        // editable.
        if (!isTaxExempt) {
            // Unless this is a VERIFIED return, a tax exemption on the
            // transaction makes the line tax exempt.
            if (!argLineItem.getReturn()
                    || !ReturnType.VERIFIED.matches(argLineItem.getReturnTypeCode())) {
                IRetailTransaction trans = (IRetailTransaction) argLineItem.getParentTransaction();
                if (trans != null && trans.getTaxExemption() != null) {
                    isTaxExempt = true;
                    }
                }
            }
        return isTaxExempt;
        }

    /**
     * The <code>isLineItemTaxOverriden</code> method determines whether any tax of a
     * <code>ISaleReturnLineItem</code> has been overriden.
     *
     * @param argLineItem the line item to check
     * @return <code>true</code> if a tax override exists on a tax modifier of the line item, otherwise
     * <code>false</code>
     */
    @Override
    public boolean isLineItemTaxOverriden(ISaleReturnLineItem argLineItem) {

        List<ISaleTaxModifier> taxMods = argLineItem.getTaxModifiers();
        if (taxMods != null) {
            for (ISaleTaxModifier modifier : taxMods) {
                if (modifier.getTaxOverride()) {
                    return true;
                    }
                }
            }

        return false;
        }

    /**
     * The <tt>isOverrideCalcApplicable</tt> method determines whether override calculations apply to the
     * <tt>ISaleTaxModifier</tt>; that is the case if its tax has been overriden or its parent line is a verified
     * return.
     *
     * @return <tt>true</tt> if override calculations need to be done; <tt>false</tt> otherwise.
     */
    public boolean isOverrideCalcApplicable(ISaleTaxModifier argModifier) {
        // Override math applies when the tax was overridden or the parent line is a verified
        // return.
        if (!argModifier.getTaxOverride()
                && !TransactionHelper.isVerifiedReturn(argModifier.getParentLine())) {
            return false;
            }
        return true;
        }

    /**
     * Returns whether or not the <tt>TaxGroupRule</tt> has price inclusive taxes or not, as decided by the tax
     * strategy from the <tt>TaxStrategyFactory</tt>.
     *
     * @param argTaxGroupRule Instance to check
     * @return {@code true} if VAT, otherwise returns {@code false}
     */
    @Override
    public boolean isPriceInclusive(TaxGroupRule argTaxGroupRule) {
        ITaxStrategy taxStrategy = _taxStrategyFactory.createTaxStrategy(argTaxGroupRule.getTaxTypeCode());
        return taxStrategy.isPriceTaxInclusive();
        }

    /**
     * The <tt>isSaleTaxModifierTaxExempt</tt> method determines if the <tt>SaleTaxModifier</tt> has been tax exempted.
     *
     * @param argMod the sale tax modifier
     * @return <tt>true</tt> if the sale tax modifier <i>is</i> tax exempted; <tt>false</tt> otherwise.
     */
    @Override
    public boolean isSaleTaxModifierTaxExempt(ISaleTaxModifier argMod) {
        ISaleReturnLineItem parentLine = argMod.getParentLine();
        IRetailTransaction tran = (IRetailTransaction) parentLine.getParentTransaction();
        String returnTypeCode = parentLine.getReturnTypeCode();

        // A modifier's own exemption id makes it exempt even on a verified return. A
        // transaction-level exemption applies only to modifiers that are on a line that is not a
        // verified return and whose tax is editable.
        boolean exempt = !StringUtils.isEmpty(argMod.getTaxExemptionId());
        if (!exempt) {
            exempt = (tran.getTaxExemption() != null
                    && !StringUtils.equivalentIgnoreCase(ReturnType.VERIFIED.name(), returnTypeCode)
                    && isEditableTax(argMod));
            }

        return exempt;
        }

    /**
     * Returns false for a missing line item or a monetary non-physical item, otherwise true.
     *
     * @param argLineItem the line item to check
     * @return True if tax applies to the item
     */
    @Override
    public boolean isTaxApplicable(ISaleReturnLineItem argLineItem) {
        if (argLineItem == null) {
            return false;
            }

        IItem item = argLineItem.getItem();
        // Non-physical items whose type is monetary are never taxed. Every other line, including
        // one with no item, is taxable.
        if (item != null && item instanceof INonPhysicalItem) {
            INonPhysicalItem npi = (INonPhysicalItem) item;
            if (NonPhysicalItemType.forName(npi.getNonPhysicalItemTypeCode()).isMonetary()) {
                return false;
                }
            }

        return true;
        }

    /**
     * The <tt>isThisTaxable</tt> method determines if the <tt>ISaleTaxModifier</tt> list contains taxable taxes or not.
     * The amounts and percentages of the rate rules of all modifiers are summed; if both sums are zero the method
     * returns <tt>false</tt>, otherwise (and for a missing or empty list) it returns <tt>true</tt>.
     *
     * @param argMods the sale tax modifiers
     * @return <tt>true</tt>, if any of the bases have taxable rules; <tt>false</tt>, otherwise.
     */
    public boolean isThisTaxable(List<? extends ISaleTaxModifier> argMods) {
        boolean result = true;
        if (argMods == null || argMods.isEmpty()) {
            return result;
            }

        BigDecimal taxAmt = NumberUtils.ZERO;
        BigDecimal taxPercent = NumberUtils.ZERO;

        for (ISaleTaxModifier mod : argMods) {

            TaxGroupRule tgr =
                    getTaxGroupRule(mod.getTaxGroupId(), mod.getTaxLocationId(), mod.getTaxRuleSequence());

            List<TaxRateRule> taxRateRule = tgr.getTaxRateRules();
            if (taxRateRule != null) {
                for (TaxRateRule rateRule : taxRateRule) {
                    taxAmt = taxAmt.add(NumberUtils.nonNull(rateRule.getAmount()));
                    taxPercent = taxPercent.add(NumberUtils.nonNull(rateRule.getPercent()));
                    }
                }
            }

        // Amounts and percents are summed across all modifiers and all their rate rules. Only a
        // zero total for both makes the list non-taxable, while a null or empty list counts as
        // taxable.
        if (NumberUtils.isZero(taxAmt) && NumberUtils.isZero(taxPercent)) {
            result = false;
            }

        return result;
        }

    @Override
    public boolean isTransactionTaxExempt(IRetailTransaction argTrans) {
        return argTrans.getTaxExemption() != null;
        }

    @Override
    public boolean isVATItem(ISaleReturnLineItem argSaleItem) {
        // Decided by the first tax modifier of the line item.
        ISaleTaxModifier first = null;
        // Only the first modifier decides, and a line without modifiers is never treated as VAT.
        if ((argSaleItem.getTaxModifiers() != null) && (argSaleItem.getTaxModifiers().size() > 0)) {
            first = argSaleItem.getTaxModifiers().get(0);
            }

        if (first != null) {
            TaxGroupRule rule =
                    this.taxGroupRules_.getTaxGroupRuleById(first.getTaxGroupId(), first.getTaxLocationId(),
                            first.getTaxRuleSequence());
            return isPriceInclusive(rule);
            }
        return false;
        }

    /**
     * Takes in a list of ISaleReturnLineItem objects and returns true if any of the items is a VAT item according to
     * {@link #isVATItem(ISaleReturnLineItem)}.
     *
     * @param argItems the items to check
     * @return True if any of the items is a VAT item
     */
    @Override
    public boolean isVatItemProcessed(List<ISaleReturnLineItem> argItems) {
        boolean vatItem = false;
        // This stops at the first VAT line. An empty list returns false.
        for (ISaleReturnLineItem item : argItems) {
            vatItem = isVATItem(item);
            if (vatItem) {
                break;
                }
            }
        return vatItem;
        }

    /**
     * Hook for pre-loading tax configuration elements; does nothing in this implementation.
     */
    @Override
    public void preload() {

        }

    /**
     * Removes the taxes from the supplied list which are non-editable.
     *
     * @param argTaxLines the tax lines
     * @return the editable tax lines
     */
    @Override
    public List<ITaxLineItem> removeNonEditableTaxLines(List<ITaxLineItem> argTaxLines) {
        // Keeps only lines whose rule passes isEditableTax, in their original order.
        List<ITaxLineItem> results = new ArrayList<ITaxLineItem>(argTaxLines.size());
        for (ITaxLineItem tl : argTaxLines) {
            TaxGroupRule tgr =
                    getTaxGroupRule(tl.getTaxGroupId(), tl.getTaxLocationId(), tl.getTaxRuleSequence());
            if (isEditableTax(tgr)) {
                results.add(tl);
                }
            }
        return results;
        }

    /**
     * Removes voided instances from supplied list of tax lines.
     *
     * @param taxLines the tax lines
     * @return the tax lines which are not voided
     */
    @Override
    public List<ITaxLineItem> removeVoidedTaxLines(List<ITaxLineItem> taxLines) {
        // Keeps non-voided lines in their original order.
        List<ITaxLineItem> results = new ArrayList<ITaxLineItem>(taxLines.size());
        for (ITaxLineItem tl : taxLines) {
            if (!tl.getVoid()) {
                results.add(tl);
                }
            }
        return results;
        }

    /**
     * <tt>roundTaxAmount</tt> returns a <tt>BigDecimal</tt> calculated
     * based on the rounding code and rounding digits for the tax
     * authority of the tax group rule of the sale tax modifier and the
     * amount passed in. A transaction level amount is rounded to six
     * decimals, half even.
     *
     * @param argMod the sale tax modifier containing the tax authority
     * @param argAmt the tax amount to be rounded
     * @return the tax amount as a <tt>BigDecimal</tt> rounded based on
     * the tax authority's rounding code and rounding digits quantity
     */
    public BigDecimal roundTaxAmount(ISaleTaxModifier argMod, BigDecimal argAmt) {
        TaxGroupRule tgr = getTaxGroupRule(argMod.getTaxGroupId(), argMod.getTaxLocationId(), argMod.getTaxRuleSequence());
        boolean isTranLevel = tgr.getTaxedAtTransLevel();
        RoundingMode roundingMode = NumberUtils.getRoundingModeForName(tgr.getTaxAuthority().getRoundingCode());
        int roundingScale = tgr.getTaxAuthority().getRoundingDigitsQuantity();

        // A rule taxed at transaction level ignores its authority's rounding and keeps 6 decimals,
        // half even. For example, 1.2345675 becomes 1.234568, so the final rounding happens later
        // on the total.
        if (isTranLevel) {
            return argAmt.setScale(6, RoundingMode.HALF_EVEN);
            }

        // Otherwise the authority's digits and rounding code apply. For example, 2 digits HALF_UP
        // turns 0.745 into 0.75.
        return argAmt.setScale(roundingScale, roundingMode);
        }

    @Override
    public BigDecimal roundTaxAmount(TaxAuthority argTaxAuth, BigDecimal argAmt) {
        RoundingMode roundingMode =
                NumberUtils.getRoundingModeForName(argTaxAuth.getRoundingCode());
        int roundingScale = argTaxAuth.getRoundingDigitsQuantity();

        return argAmt.setScale(roundingScale, roundingMode);
        }

    /**
     * <p>
     * The <tt>setCompoundTaxEditable</tt> method sets whether or not sub taxes for a compound tax are editable
     * for overrides, tax exemption, etc.
     *
     * @param argIsCompoundTaxEditable Whether or not compound sub taxes are editable
     */
    public void setCompoundTaxEditable(boolean argIsCompoundTaxEditable) {
        _isCompoundTaxEditable = argIsCompoundTaxEditable;
        }

    /**
     * Does nothing in this implementation.
     *
     * @param argTaxLine the tax line
     */
    @Override
    public void setGroupRuleForTaxLine(ITaxLineItem argTaxLine) {

        }

    /**
     * Determines whether the first group rule of the tax group at the tax location of the retail location is price
     * inclusive.
     *
     * @param argTaxGroup       The <tt>TaxGroup</tt> instance to evaluate
     * @param argRetailLocationId the retail location
     * @return Returns <tt>true</tt> if the tax group is VAT, otherwise returns <tt>false</tt>
     */
    @Override
    public boolean taxGroupIsVat(TaxGroup argTaxGroup, int argRetailLocationId) {
        if (argTaxGroup != null) {
            TaxLocation taxLocation = getTaxLocationByRetailLocation(argRetailLocationId);
            List<TaxGroupRule> groupRules = getGroupRules(argTaxGroup.getTaxGroupId(), taxLocation);
            // Only the first group rule at the store's tax location decides. The group must have
            // at least one rule there, because get(0) throws on an empty list.
            return isPriceInclusive(groupRules.get(0));
            }
        return false;
        }

    @Override
    public void updateGroupRulesForSaleLine(ISaleReturnLineItem argLineItem) {
        }

    protected BigDecimal calculateTaxOverridePercentage(ISaleReturnLineItem argOrigSaleItem,
                                                        ISaleTaxModifier argOrigTaxModifier) {
        TaxGroupRule tgr = getTaxGroupRule(argOrigTaxModifier.getTaxGroupId(), argOrigTaxModifier.getTaxLocationId(),
                argOrigTaxModifier.getTaxRuleSequence());
        if (tgr != null) {
            for (TaxRateRule taxRateRule : tgr.getTaxRateRules()) {
                // A rule with a PART break point reuses the modifier's tax percentage instead of
                // the raw rate percentage. When the rule is not found, the raw percentage is
                // returned.
                if (TaxBreakPointType.PART.toString().equals(taxRateRule.getBreakPointTypeCode())) {
                    return argOrigTaxModifier.getTaxPercentage();
                    }
                }
            }

        return argOrigTaxModifier.getRawTaxPercentage();
        }

    /**
     * Get default foreign customer group
     *
     * @return the foreign customer group
     */
    protected String getForeignCustomerGroup() {
        return _defaultForeignCustomerGroup;
        }

    /**
     * An inter state tax is applied when there is a transfer of goods between two locations in two different provinces
     * or States
     *
     * @return the inter state customer group
     */
    protected String getInterStateTaxGroup() {
        return _defaultInterStateCustomerGroup;
        }

    /**
     * Maps an item tax group to a replacement group based on the customer's groups, foreign status
     * and inter-state destination. Returns null when nothing matches.
     */
    protected String getNewTaxTaxGroup(String argTaxGroupId,
                                       IParty party,
                                       long argRetailLocationId,
                                       String destinationState,
                                       String destinationCountry) {
        try {
            List<ICustomerAffiliation> custAffiliationList = new ArrayList<>();
            if (party != null) {
                custAffiliationList = party.getCustomerGroups();
                }
            List<TaxTaxGroupMapping> result = taxGroups_.getTaxTaxGroupMappings(argTaxGroupId, argRetailLocationId);
            List<String> custGroupsList = new ArrayList<String>();

            for (ICustomerAffiliation cust : custAffiliationList) {
                // Affiliated groups are upper-cased to match the upper-cased mapping group below.
                // The foreign and inter-state groups are added as configured, so they match only
                // when configured in upper case.
                custGroupsList.add(cust.getCustomerGroupId().toUpperCase());
                }
            // The foreign group is added only when one is configured and the customer's country
            // differs from the store's.
            if (!StringUtils.isEmpty(this.getForeignCustomerGroup()) && isForeignCustomer(argRetailLocationId, party)) {
                custGroupsList.add(this.getForeignCustomerGroup());
                }
            if (isInterStateTaxApplicable(argRetailLocationId, destinationState, destinationCountry)) {
                custGroupsList.add(this.getInterStateTaxGroup());
                }

            // The first mapping in list order whose customer group matches, or that is marked ALL,
            // decides the new group. Any later match is ignored.
            for (TaxTaxGroupMapping grpMap : result) {
                String custGroup = grpMap.getCustomerGroup().toUpperCase();
                if (custGroupsList.contains(custGroup) || StringUtils.equivalentIgnoreCase(custGroup,
                        ALL_CUSTOMER_GROUPS)) {
                    return grpMap.getNewTaxGroupId();
                    }
                }
        } catch (ObjectNotFoundException e) {
            logger_.debug("No tax group found for the Customer", e);
            }
        return null;
        }

    /**
     * Uses the transaction date, then the business date, then today with the time cleared, so rate
     * rules are always matched against some date.
     */
    protected Date getSaleReturnLineItemDate(ISaleReturnLineItem argLineItem) {
        Date date = argLineItem.getTransactionDate();
        if (date == null) {
            date = argLineItem.getBusinessDate();
            if (date == null) {
                date = DateUtils.clearTime(DateUtils.getNewDate());
                }
            }
        return date;
        }

    protected String getTaxLineAuthorityType(TaxGroupRule argTaxGroupRule) {
        return argTaxGroupRule.getTaxTypeCode();
        }

    /**
     * Determines whether the tax of a tax group rule is editable. A GST tax is editable if GST is included in
     * exemptions by configuration; any other tax is editable unless it is a compound tax and compound taxes are not
     * editable. Override in subclass if custom rule set.
     *
     * @param argTaxGroupRule the tax group rule
     * @return true if the tax is editable
     */
    protected boolean isEditableTax(TaxGroupRule argTaxGroupRule) {
        // A GST rule is decided by configuration alone, whether or not it is compound. Any other
        // rule is editable unless it is compound, and compound rules are editable only when the
        // compound flag is set, which defaults to false.
        boolean isCompoundTax = argTaxGroupRule.getCompound();
        boolean includeGST = ConfigurationMgr.getIncludeGSTInExemption();
        boolean isGST = TaxType.GST.getName().equalsIgnoreCase(argTaxGroupRule.getTaxTypeCode());
        return isGST ? includeGST : !isCompoundTax || isCompoundTaxEditable();
        }

    /**
     * If the customer is not of domestic origin. Basically if their country does not match the country of the store
     * they are in.
     *
     * @param retailLocId the retail location
     * @param party the customer
     * @return true if the customer is foreign
     */
    protected boolean isForeignCustomer(long retailLocId, IParty party) {
        boolean isForeignCustomer = false;
        IRetailLocation retailLocation = _locationFactory.getStoreById(retailLocId);
        // A missing party is treated as domestic. The store is still looked up.
        if (party != null) {
            isForeignCustomer = !retailLocation.getCountry().equalsIgnoreCase(party.getCountry());
            }
        return isForeignCustomer;
        }

    /**
     * Based on whether a transfer is inter state transfer or not
     *
     * @param retailLocId the retail location
     * @param destState the destination state
     * @param destCountry the destination country
     * @return true if inter state tax applies
     */
    protected boolean isInterStateTaxApplicable(long retailLocId, String destState, String destCountry) {

        // This requires a configured inter-state group and both destination parts. Without them
        // the destination is never compared.
        if (this.getInterStateTaxGroup() == null || destState == null || destCountry == null) {
            return false;
            }

        if (isInterStateTransfer(retailLocId, destState, destCountry)) {
            return true;
            }

        return false;
        }

    protected boolean isInterStateTransfer(long retailLocId, String state, String country) {

        boolean result = false;
        IRetailLocation retailLocation = _locationFactory.getStoreById(retailLocId);

        // A store without both country and state is never treated as an inter-state source.
        if (StringUtils.isEmpty(retailLocation.getCountry()) || StringUtils.isEmpty(retailLocation.getState())) {
            return result;
            }

        // Within the same country only a different state counts, compared case-insensitively
        // against the trimmed destination. Any other country always counts as inter-state,
        // whatever the state.
        if (retailLocation.getCountry().equalsIgnoreCase(country)) {
            if (!retailLocation.getState().equalsIgnoreCase(state.trim())) {
                result = true;
                }
        } else {
            result = true;
            }

        return result;
        }

    /**
     * The <tt>validateTaxGroupRule</tt> method is used to determine whether or not to add a <tt>SaleTaxModifier</tt>
     * object based upon values in the <tt>TaxGroupRule</tt> and the <tt>SaleReturnLineItem</tt>.
     *
     * @param argGroupRule the tax group rule
     * @param argLineItem the line item
     * @return {@code true} if this <tt>ISaleTaxModifier</tt> object is to be applied to this <tt>ISaleReturnLineItem</tt>
     * object
     */
    protected boolean validateTaxGroupRule(TaxGroupRule argGroupRule, ISaleReturnLineItem argLineItem) {

        // The date is supplied lazily through the provider, so getSaleReturnLineItemDate runs only
        // when the lookup asks for it.
        List<? extends ITaxRuleDTO> rateRules =
                rateRules_.get(argGroupRule, () -> getSaleReturnLineItemDate(argLineItem));

        return !rateRules.isEmpty();
        }

    /**
     * Compares two tax group rules by group id, location id, rule sequence and organization id.
     *
     * @param o1 first rule
     * @param o2 second rule
     * @return true if both rules are present and equal
     */
    private boolean equalsTaxGroupRule(TaxGroupRule o1, TaxGroupRule o2) {
        boolean result = false;

        // Group and location ids compare case-insensitively. A null rule on either side never
        // matches.
        if (o1 != null
                && o2 != null
                && o1.getTaxGroupId().equalsIgnoreCase(o2.getTaxGroupId())
                && o1.getTaxLocationId().equalsIgnoreCase(o2.getTaxLocationId())
                && o1.getTaxRuleSequence() == o2.getTaxRuleSequence()
                && o1.getOrganizationId() == o2.getOrganizationId()) {
            result = true;
            }

        return result;
        }
}
