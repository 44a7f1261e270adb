package dtv.xst.dao.trl;

import java.math.BigDecimal;

/**
 * A discount applied to the whole transaction or to some of its lines.
 */
public interface IDiscountLineItem
        extends IRetailTransactionLineItem {

    /** Returns the discount code. */
    String getDiscountCode();

    /** Sets the discount code. */
    void setDiscountCode(String argDiscountCode);

    /** Returns the discount reason code. */
    String getDiscountReasonCode();

    /** Sets the discount reason code. */
    void setDiscountReasonCode(String argDiscountReasonCode);

    /** Returns the discount notes. */
    String getDiscountNotes();

    /** Sets the discount notes. */
    void setDiscountNotes(String argDiscountNotes);

    /** Returns the amount. */
    BigDecimal getAmount();

    /** Sets the amount. */
    void setAmount(BigDecimal argAmount);

    /** Returns the percent. */
    BigDecimal getPercent();

    /** Sets the percent. */
    void setPercent(BigDecimal argPercent);

    /** Returns the new price. */
    BigDecimal getNewPrice();

    /** Sets the new price. */
    void setNewPrice(BigDecimal argNewPrice);

    /** Returns the new price quantity. */
    BigDecimal getNewPriceQuantity();

    /** Sets the new price quantity. */
    void setNewPriceQuantity(BigDecimal argNewPriceQuantity);

    /** Returns the serial number. */
    String getSerialNumber();

    /** Sets the serial number. */
    void setSerialNumber(String argSerialNumber);

    /** Returns the taxability code. */
    String getTaxabilityCode();

    /** Sets the taxability code. */
    void setTaxabilityCode(String argTaxabilityCode);

    /** Returns the award transaction id. */
    String getAwardTransactionId();

    /** Sets the award transaction id. */
    void setAwardTransactionId(String argAwardTransactionId);

    /** Returns a value kept with this line in memory only (not stored), or null. */
    Object get(String argString);

    /** Keeps a value with this line in memory only (not stored). */
    void put(String argString, Object argObject);
}
