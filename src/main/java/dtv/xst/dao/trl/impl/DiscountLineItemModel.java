/*
 * Extends the inherited retail transaction line with discount attributes, each read and written
 * under one fixed key through the inherited value store. Beside those stored values it keeps a
 * separate in-memory map, reached through get and put, for arbitrary keyed objects that are not
 * part of the stored record.
 */
package dtv.xst.dao.trl.impl;

import dtv.xst.dao.trl.IDiscountLineItem;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Model of {@link IDiscountLineItem}.
 */
public class DiscountLineItemModel extends RetailTransactionLineItemModel implements IDiscountLineItem {

    private static final long serialVersionUID = 1L;
    public String getDiscountCode() { return getString("DISCOUNT_CODE"); }
    public void setDiscountCode(String argDiscountCode) { setValue("DISCOUNT_CODE", argDiscountCode, null); }
    public String getDiscountReasonCode() { return getString("DISCOUNT_REASON_CODE"); }
    public void setDiscountReasonCode(String argDiscountReasonCode) { setValue("DISCOUNT_REASON_CODE", argDiscountReasonCode, null); }
    public String getDiscountNotes() { return getString("DISCOUNT_NOTES"); }
    public void setDiscountNotes(String argDiscountNotes) { setValue("DISCOUNT_NOTES", argDiscountNotes, null); }
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
    public BigDecimal getPercent() { return getDecimal("PERCENT"); }
    public void setPercent(BigDecimal argPercent) { setValue("PERCENT", argPercent, null); }
    public BigDecimal getNewPrice() { return getDecimal("NEW_PRICE"); }
    public void setNewPrice(BigDecimal argNewPrice) { setValue("NEW_PRICE", argNewPrice, null); }
    public BigDecimal getNewPriceQuantity() { return getDecimal("NEW_PRICE_QUANTITY"); }
    public void setNewPriceQuantity(BigDecimal argNewPriceQuantity) { setValue("NEW_PRICE_QUANTITY", argNewPriceQuantity, null); }
    public String getSerialNumber() { return getString("SERIAL_NUMBER"); }
    public void setSerialNumber(String argSerialNumber) { setValue("SERIAL_NUMBER", argSerialNumber, null); }
    public String getTaxabilityCode() { return getString("TAXABILITY_CODE"); }
    public void setTaxabilityCode(String argTaxabilityCode) { setValue("TAXABILITY_CODE", argTaxabilityCode, null); }
    public String getAwardTransactionId() { return getString("AWARD_TRANSACTION_ID"); }
    public void setAwardTransactionId(String argAwardTransactionId) { setValue("AWARD_TRANSACTION_ID", argAwardTransactionId, null); }

    /**
     * Created by the first put, so it stays null for lines that never use it. Being transient, it
     * is dropped on serialization and comes back null, after which get returns null for every key.
     */
    private transient Map<String, Object> _extra;

    /** {@inheritDoc} A value kept with this object in memory only. */
    public Object get(String argString) {
        // Returns null when the map was never created, when the key is absent, or when null was
        // put for it; callers cannot tell these cases apart.
        return (_extra == null) ? null : _extra.get(argString);
    }

    /** {@inheritDoc} */
    public void put(String argString, Object argObject) {
        // The map is built only on the first write, so reads before any put take the null branch
        // in get.
        if (_extra == null) {
            _extra = new HashMap<>();
        }
        _extra.put(argString, argObject);
    }
}
