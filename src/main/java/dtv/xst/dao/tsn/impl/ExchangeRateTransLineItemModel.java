/*
 * Exposes a line item's base and target currency, old and new exchange rate, and notes as typed
 * properties, each stored under an upper-case field key through the inherited getString,
 * getDecimal and setValue helpers.
 */
package dtv.xst.dao.tsn.impl;

import dtv.xst.dao.trl.impl.RetailTransactionLineItemModel;
import dtv.xst.dao.tsn.IExchangeRateTransLineItem;
import java.math.BigDecimal;

/**
 * Model of {@link IExchangeRateTransLineItem}.
 */
public class ExchangeRateTransLineItemModel extends RetailTransactionLineItemModel implements IExchangeRateTransLineItem {

    private static final long serialVersionUID = 1L;
    /**
     * Each getter and its setter must use the same key string, or a value written under one key is
     * read back from another.
     */
    public String getBaseCurrency() { return getString("BASE_CURRENCY"); }
    public void setBaseCurrency(String argBaseCurrency) { setValue("BASE_CURRENCY", argBaseCurrency, null); }
    public String getTargetCurrency() { return getString("TARGET_CURRENCY"); }
    public void setTargetCurrency(String argTargetCurrency) { setValue("TARGET_CURRENCY", argTargetCurrency, null); }
    public BigDecimal getOldExchangeRate() { return getDecimal("OLD_EXCHANGE_RATE"); }
    public void setOldExchangeRate(BigDecimal argOldExchangeRate) { setValue("OLD_EXCHANGE_RATE", argOldExchangeRate, null); }
    public BigDecimal getNewExchangeRate() { return getDecimal("NEW_EXCHANGE_RATE"); }
    public void setNewExchangeRate(BigDecimal argNewExchangeRate) { setValue("NEW_EXCHANGE_RATE", argNewExchangeRate, null); }
    public String getNotes() { return getString("NOTES"); }
    public void setNotes(String argNotes) { setValue("NOTES", argNotes, null); }
}
