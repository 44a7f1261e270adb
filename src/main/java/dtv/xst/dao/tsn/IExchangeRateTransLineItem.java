package dtv.xst.dao.tsn;

import dtv.xst.dao.trl.IRetailTransactionLineItem;

import java.math.BigDecimal;

/**
 * One exchange rate change of an exchange rate transaction.
 */
public interface IExchangeRateTransLineItem
        extends IRetailTransactionLineItem {

    /** Returns the base currency. */
    String getBaseCurrency();

    /** Sets the base currency. */
    void setBaseCurrency(String argBaseCurrency);

    /** Returns the target currency. */
    String getTargetCurrency();

    /** Sets the target currency. */
    void setTargetCurrency(String argTargetCurrency);

    /** Returns the old exchange rate. */
    BigDecimal getOldExchangeRate();

    /** Sets the old exchange rate. */
    void setOldExchangeRate(BigDecimal argOldExchangeRate);

    /** Returns the new exchange rate. */
    BigDecimal getNewExchangeRate();

    /** Sets the new exchange rate. */
    void setNewExchangeRate(BigDecimal argNewExchangeRate);

    /** Returns the notes. */
    String getNotes();

    /** Sets the notes. */
    void setNotes(String argNotes);
}
