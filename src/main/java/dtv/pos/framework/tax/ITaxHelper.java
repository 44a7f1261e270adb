package dtv.pos.framework.tax;

import dtv.util.IDateTimeProvider;
import dtv.util.config.ConfigException;
import dtv.xst.cleandto.tax.PostalCodeMapping;
import dtv.xst.cleandto.tax.TaxAuthority;
import dtv.xst.cleandto.tax.TaxBracket;
import dtv.xst.cleandto.tax.TaxGroup;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trl.RetailTransactionLineItemId;
import dtv.xst.dao.trn.IPosTransaction;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Tax rules, exemptions and tax lines of the POS (implemented by dtv.pos.register.tax.TaxHelper).
 */
public interface ITaxHelper {

    /** Tax operation {@code addTaxesToNetAmt}; see the implementation. */
    BigDecimal addTaxesToNetAmt(BigDecimal argNetAmt, Map<String, TaxInfo> argTaxMap);

    /** Tax operation {@code copyTaxLineItem}; see the implementation. */
    void copyTaxLineItem(ITaxLineItem argOrigTaxLineItem, ITaxLineItem argNewTaxLineItem);

    /** Tax operation {@code copyTaxModifiersExactPercent}; see the implementation. */
    void copyTaxModifiersExactPercent(ISaleReturnLineItem newLine, ISaleReturnLineItem origSaleItem);

    /** Tax operation {@code createEmptySaleTaxModifier}; see the implementation. */
    ISaleTaxModifier createEmptySaleTaxModifier(ISaleReturnLineItem argLineItem) throws ConfigException;

    /** Tax operation {@code createSaleTaxModifierFromGroupRule}; see the implementation. */
    ISaleTaxModifier createSaleTaxModifierFromGroupRule(TaxGroupRule argGroupRule);

    /** Tax operation {@code createSaleTaxModifiers}; see the implementation. */
    void createSaleTaxModifiers(ISaleReturnLineItem argLineItem, List<TaxGroupRule> argTaxGroupRules);

    /** Tax operation {@code createTaxExemption}; see the implementation. */
    ITaxExemption createTaxExemption(IParty argParty);

    /** Tax operation {@code createTaxLineItem}; see the implementation. */
    ITaxLineItem createTaxLineItem(IPosTransaction argParentTransaction, TaxGroupRule argTaxGroupRule);

    /** Tax operation {@code createTaxLineItem}; see the implementation. */
    ITaxLineItem createTaxLineItem(RetailTransactionLineItemId argId, IPosTransaction argParentTransaction, TaxGroupRule argTaxGroupRule);

    /** Tax operation {@code getBrackets}; see the implementation. */
    List<TaxBracket> getBrackets(String argBracketId);

    /** Tax operation {@code getCurrentSaleItemTaxGroup}; see the implementation. */
    String getCurrentSaleItemTaxGroup(IItem item, IParty party, long argRetailLocationId);

    /** Tax operation {@code getCurrentSaleItemTaxGroup}; see the implementation. */
    String getCurrentSaleItemTaxGroup(IItem argItem, IParty argParty, long argRetailLocationId, String argDestinationState, String argDestinationCountry);

    /** Tax operation {@code getExtendedAmount}; see the implementation. */
    BigDecimal getExtendedAmount(ISaleReturnLineItem argLine, Currency argCurrency);

    /** Tax operation {@code getFiscalTaxId}; see the implementation. */
    String getFiscalTaxId(ISaleReturnLineItem argLineItem);

    /** Tax operation {@code getGroupRules}; see the implementation. */
    List<TaxGroupRule> getGroupRules(String argTaxGroupId, TaxLocation argLocation);

    /** Tax operation {@code getGroupRules}; see the implementation. */
    List<TaxGroupRule> getGroupRules(TaxLocation argLocation);

    /** Tax operation {@code getRateRules}; see the implementation. */
    List<ITaxRuleDTO> getRateRules(TaxGroupRule argTaxGroupRule, BigDecimal argTaxableAmount, IDateTimeProvider argDateProvider);

    /** Tax operation {@code getTax}; see the implementation. */
    BigDecimal getTax(ISaleReturnLineItem argLineItem);

    /** Tax operation {@code getTaxExemptions}; see the implementation. */
    List<ITaxExemption> getTaxExemptions(IParty argParty);

    /** Tax operation {@code getTaxExemptions}; see the implementation. */
    List<ITaxExemption> getTaxExemptions(IParty argParty, Date argDate);

    /** Tax operation {@code getTaxExemptions}; see the implementation. */
    List<ITaxExemption> getTaxExemptions(IParty argCustomer, Date argDate, String argReasonCode);

    /** Tax operation {@code getTaxExemptions}; see the implementation. */
    List<ITaxExemption> getTaxExemptions(IParty argCustomer, Date argDate, String argReasonCode, String argCountry);

    /** Tax operation {@code getTaxExemptions}; see the implementation. */
    List<ITaxExemption> getTaxExemptions(long argPartyId);

    /** Tax operation {@code getTaxExemptions}; see the implementation. */
    List<ITaxExemption> getTaxExemptions(long argPartyId, Date argDate, String argReasonCode);

    /** Tax operation {@code getTaxExemptions}; see the implementation. */
    List<ITaxExemption> getTaxExemptions(long argPartyId, Date argDate, String argReasonCode, String argCountry);

    /** Tax operation {@code getTaxGroupById}; see the implementation. */
    TaxGroup getTaxGroupById(String argTaxGroupId);

    /** Tax operation {@code getTaxGroupRule}; see the implementation. */
    TaxGroupRule getTaxGroupRule(String argTaxGroupId, String argTaxLocationId, Integer argSeq);

    /** Tax operation {@code getTaxLocationByPostalCode}; see the implementation. */
    List<PostalCodeMapping> getTaxLocationByPostalCode(String argPostalCode);

    /** Tax operation {@code getTaxLocationByRetailLocation}; see the implementation. */
    TaxLocation getTaxLocationByRetailLocation(long argRetailLocationId);

    /** Tax operation {@code getTaxSummary}; see the implementation. */
    Map<String, TaxInfo> getTaxSummary(List<ICustomerItemAccountDetail> argAccountDetails, boolean argActiveOnly);

    /** Tax operation {@code getTaxSystemType}; see the implementation. */
    TaxSystemType getTaxSystemType();

    /** Tax operation {@code getTotalTaxPercentForTaxModifier}; see the implementation. */
    BigDecimal getTotalTaxPercentForTaxModifier(ISaleTaxModifier argSaleTaxMod);

    /** Tax operation {@code isEditableTax}; see the implementation. */
    boolean isEditableTax(ISaleTaxModifier argMod);

    /** Tax operation {@code isLineItemTaxExempt}; see the implementation. */
    boolean isLineItemTaxExempt(ISaleReturnLineItem argLineItem);

    /** Tax operation {@code isLineItemTaxOverriden}; see the implementation. */
    boolean isLineItemTaxOverriden(ISaleReturnLineItem argLineItem);

    /** Tax operation {@code isPriceInclusive}; see the implementation. */
    boolean isPriceInclusive(TaxGroupRule argTaxGroupRule);

    /** Tax operation {@code isSaleTaxModifierTaxExempt}; see the implementation. */
    boolean isSaleTaxModifierTaxExempt(ISaleTaxModifier argMod);

    /** Tax operation {@code isTaxApplicable}; see the implementation. */
    boolean isTaxApplicable(ISaleReturnLineItem argLineItem);

    /** Tax operation {@code isTransactionTaxExempt}; see the implementation. */
    boolean isTransactionTaxExempt(IRetailTransaction argTrans);

    /** Tax operation {@code isVATItem}; see the implementation. */
    boolean isVATItem(ISaleReturnLineItem argSaleItem);

    /** Tax operation {@code isVatItemProcessed}; see the implementation. */
    boolean isVatItemProcessed(List<ISaleReturnLineItem> argItems);

    /** Tax operation {@code preload}; see the implementation. */
    void preload();

    /** Tax operation {@code removeNonEditableTaxLines}; see the implementation. */
    List<ITaxLineItem> removeNonEditableTaxLines(List<ITaxLineItem> argTaxLines);

    /** Tax operation {@code removeVoidedTaxLines}; see the implementation. */
    List<ITaxLineItem> removeVoidedTaxLines(List<ITaxLineItem> taxLines);

    /** Tax operation {@code roundTaxAmount}; see the implementation. */
    BigDecimal roundTaxAmount(ISaleTaxModifier argMod, BigDecimal argAmt);

    /** Tax operation {@code roundTaxAmount}; see the implementation. */
    BigDecimal roundTaxAmount(TaxAuthority argTaxAuth, BigDecimal argAmt);

    /** Tax operation {@code setGroupRuleForTaxLine}; see the implementation. */
    void setGroupRuleForTaxLine(ITaxLineItem argTaxLine);

    /** Tax operation {@code taxGroupIsVat}; see the implementation. */
    boolean taxGroupIsVat(TaxGroup argTaxGroup, int argRetailLocationId);

    /** Tax operation {@code updateGroupRulesForSaleLine}; see the implementation. */
    void updateGroupRulesForSaleLine(ISaleReturnLineItem argLineItem);
}
