/*
 * Records one price change applied to a sale or return line, with stored keys, amounts, codes and
 * notes, plus a list of typed property records. Scalar values go through the inherited keyed
 * store, properties are appended to the list named "Properties", and the reason line and parent
 * line are read through named relations. The discount-line accessors are layered on the
 * reason-line relation, so both pairs read and write one relation. A separate transient map holds
 * in-memory extras through get and put.
 */
package dtv.xst.dao.trl.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailPriceModifierProperty;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Model of {@link IRetailPriceModifier}.
 */
public class RetailPriceModifierModel extends AbstractDataModelWithPropertyImpl<IRetailPriceModifierProperty> implements IRetailPriceModifier {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    public int getRetailTransactionLineItemSequence() { return getIntValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE"); }
    public void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence) { setValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE", argRetailTransactionLineItemSequence, null); }
    /**
     * The property model stores a value under this same key name, alongside the same six line key
     * values.
     */
    public int getRetailPriceModifierSequenceNbr() { return getIntValue("RETAIL_PRICE_MODIFIER_SEQUENCE_NBR"); }
    public void setRetailPriceModifierSequenceNbr(int argRetailPriceModifierSequenceNbr) { setValue("RETAIL_PRICE_MODIFIER_SEQUENCE_NBR", argRetailPriceModifierSequenceNbr, null); }
    public String getRetailPriceModifierReasonCode() { return getString("RETAIL_PRICE_MODIFIER_REASON_CODE"); }
    public void setRetailPriceModifierReasonCode(String argRetailPriceModifierReasonCode) { setValue("RETAIL_PRICE_MODIFIER_REASON_CODE", argRetailPriceModifierReasonCode, null); }
    /**
     * AMOUNT, PERCENT, EXTENDED_AMOUNT, DEAL_AMOUNT and PRICE_CHANGE_AMOUNT are separate keys.
     * None is computed from another here, so an extended amount must be set by the caller rather
     * than derived from amount or percent.
     */
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
    public BigDecimal getPercent() { return getDecimal("PERCENT"); }
    public void setPercent(BigDecimal argPercent) { setValue("PERCENT", argPercent, null); }
    public BigDecimal getExtendedAmount() { return getDecimal("EXTENDED_AMOUNT"); }
    public void setExtendedAmount(BigDecimal argExtendedAmount) { setValue("EXTENDED_AMOUNT", argExtendedAmount, null); }
    public BigDecimal getDealAmount() { return getDecimal("DEAL_AMOUNT"); }
    public void setDealAmount(BigDecimal argDealAmount) { setValue("DEAL_AMOUNT", argDealAmount, null); }
    public BigDecimal getPriceChangeAmount() { return getDecimal("PRICE_CHANGE_AMOUNT"); }
    public void setPriceChangeAmount(BigDecimal argPriceChangeAmount) { setValue("PRICE_CHANGE_AMOUNT", argPriceChangeAmount, null); }
    /**
     * Price-change and discount reason codes are separate keys from
     * RETAIL_PRICE_MODIFIER_REASON_CODE; setting one never fills another.
     */
    public String getPriceChangeReasonCode() { return getString("PRICE_CHANGE_REASON_CODE"); }
    public void setPriceChangeReasonCode(String argPriceChangeReasonCode) { setValue("PRICE_CHANGE_REASON_CODE", argPriceChangeReasonCode, null); }
    public String getDiscountCode() { return getString("DISCOUNT_CODE"); }
    public void setDiscountCode(String argDiscountCode) { setValue("DISCOUNT_CODE", argDiscountCode, null); }
    public String getDiscountReasonCode() { return getString("DISCOUNT_REASON_CODE"); }
    public void setDiscountReasonCode(String argDiscountReasonCode) { setValue("DISCOUNT_REASON_CODE", argDiscountReasonCode, null); }
    public String getDealId() { return getString("DEAL_ID"); }
    public void setDealId(String argDealId) { setValue("DEAL_ID", argDealId, null); }
    public String getPromotionId() { return getString("PROMOTION_ID"); }
    public void setPromotionId(String argPromotionId) { setValue("PROMOTION_ID", argPromotionId, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public String getNotes() { return getString("NOTES"); }
    public void setNotes(String argNotes) { setValue("NOTES", argNotes, null); }
    public String getSerialNumber() { return getString("SERIAL_NUMBER"); }
    public void setSerialNumber(String argSerialNumber) { setValue("SERIAL_NUMBER", argSerialNumber, null); }
    public String getTaxabilityCode() { return getString("TAXABILITY_CODE"); }
    public void setTaxabilityCode(String argTaxabilityCode) { setValue("TAXABILITY_CODE", argTaxabilityCode, null); }
    /**
     * This class only stores these four values; no method here combines them to look up a line.
     */
    public long getDiscRetailLocationId() { return getLongValue("DISC_RETAIL_LOCATION_ID"); }
    public void setDiscRetailLocationId(long argDiscRetailLocationId) { setValue("DISC_RETAIL_LOCATION_ID", argDiscRetailLocationId, null); }
    public Date getDiscBusinessDate() { return getDate("DISC_BUSINESS_DATE"); }
    public void setDiscBusinessDate(Date argDiscBusinessDate) { setValue("DISC_BUSINESS_DATE", argDiscBusinessDate, null); }
    public long getDiscWorkstationId() { return getLongValue("DISC_WORKSTATION_ID"); }
    public void setDiscWorkstationId(long argDiscWorkstationId) { setValue("DISC_WORKSTATION_ID", argDiscWorkstationId, null); }
    public long getDiscTransactionSequence() { return getLongValue("DISC_TRANSACTION_SEQUENCE"); }
    public void setDiscTransactionSequence(long argDiscTransactionSequence) { setValue("DISC_TRANSACTION_SEQUENCE", argDiscTransactionSequence, null); }
    /**
     * VOID and FROM_VERIFIED_RETURN are independent flags. The latter is read with
     * isFromVerifiedReturn, not a get-prefixed name, so callers must use that exact method.
     */
    public boolean getVoid() { return getBooleanValue("VOID"); }
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, null); }
    public boolean isFromVerifiedReturn() { return getBooleanValue("FROM_VERIFIED_RETURN"); }
    public void setFromVerifiedReturn(boolean argFromVerifiedReturn) { setValue("FROM_VERIFIED_RETURN", argFromVerifiedReturn, null); }
    /**
     * Typed as any retail transaction line, so it may hold a line that is not a discount line;
     * getDiscountLineItem then returns null.
     */
    public IRetailTransactionLineItem getReasonLineItem() { return getRelated("ReasonLineItem"); }
    public void setReasonLineItem(IRetailTransactionLineItem argReasonLineItem) { setRelated("ReasonLineItem", argReasonLineItem, null); }
    /**
     * Appends to the list named "Properties" through the inherited addToList; this class adds no
     * duplicate check on the property code.
     */
    public void addRetailPriceModifierProperty(IRetailPriceModifierProperty argRetailPriceModifierProperty) { addToList("Properties", argRetailPriceModifierProperty, null); }
    public ISaleReturnLineItem getParentLine() { return getRelated("ParentLine"); }
    public void setParentLine(ISaleReturnLineItem argParentLine) { setRelated("ParentLine", argParentLine, null); }

    /**
     * Created on the first put and transient, so it is dropped when the modifier is serialized.
     * After deserialization, get returns null for every key until put is called again.
     */
    private transient Map<String, Object> _extra;

    /** {@inheritDoc} A value kept with this object in memory only. */
    public Object get(String argString) {
        // A null result means the map does not exist yet, the key is absent, or null was stored
        // for it.
        return (_extra == null) ? null : _extra.get(argString);
    }

    /** {@inheritDoc} */
    public void put(String argString, Object argObject) {
        // Builds the map on the first write only, leaving modifiers that never use extras without
        // one.
        if (_extra == null) {
            _extra = new HashMap<>();
        }
        _extra.put(argString, argObject);
    }
    // column: DISC_RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE INT

    /**
     * {@inheritDoc} The discount line the modifier comes from: the same relation as
     * {@link #getReasonLineItem()} (the DISC_* columns), when that line is a discount line.
     */
    public IDiscountLineItem getDiscountLineItem() {
        // Reads the relation once into a local, so the type test and the cast see the same object.
        IRetailTransactionLineItem line = getReasonLineItem();
        // A reason line that is a discount line is returned cast. A reason line of another type,
        // or null, yields null, because instanceof is false for null.
        return (line instanceof IDiscountLineItem) ? (IDiscountLineItem) line : null;
    }

    /** {@inheritDoc} Same as {@link #setReasonLineItem(IRetailTransactionLineItem)}. */
    public void setDiscountLineItem(IDiscountLineItem argDiscountLineItem) {
        // Because it writes the reason-line relation, calling it replaces whatever reason line was
        // set before, and getReasonLineItem then returns this discount line.
        setReasonLineItem(argDiscountLineItem);
    }
}
