package dtv.xst.dao.trl;

import dtv.data2.access.IHasDataProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A change of a line's price: a discount, deal, override or price rule.
 */
public interface IRetailPriceModifier
        extends IHasDataProperty<IRetailPriceModifierProperty>, ISaleReturnLineItemChild {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the business date. */
    Date getBusinessDate();

    /** Sets the business date. */
    void setBusinessDate(Date argBusinessDate);

    /** Returns the workstation id. */
    long getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);

    /** Returns the transaction sequence. */
    long getTransactionSequence();

    /** Sets the transaction sequence. */
    void setTransactionSequence(long argTransactionSequence);

    /** Returns the retail transaction line item sequence. */
    int getRetailTransactionLineItemSequence();

    /** Sets the retail transaction line item sequence. */
    void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence);

    /** Returns the retail price modifier sequence nbr. */
    int getRetailPriceModifierSequenceNbr();

    /** Sets the retail price modifier sequence nbr. */
    void setRetailPriceModifierSequenceNbr(int argRetailPriceModifierSequenceNbr);

    /** Returns the retail price modifier reason code. */
    String getRetailPriceModifierReasonCode();

    /** Sets the retail price modifier reason code. */
    void setRetailPriceModifierReasonCode(String argRetailPriceModifierReasonCode);

    /** Returns the amount. */
    BigDecimal getAmount();

    /** Sets the amount. */
    void setAmount(BigDecimal argAmount);

    /** Returns the percent. */
    BigDecimal getPercent();

    /** Sets the percent. */
    void setPercent(BigDecimal argPercent);

    /** Returns the extended amount. */
    BigDecimal getExtendedAmount();

    /** Sets the extended amount. */
    void setExtendedAmount(BigDecimal argExtendedAmount);

    /** Returns the deal amount. */
    BigDecimal getDealAmount();

    /** Sets the deal amount. */
    void setDealAmount(BigDecimal argDealAmount);

    /** Returns the price change amount. */
    BigDecimal getPriceChangeAmount();

    /** Sets the price change amount. */
    void setPriceChangeAmount(BigDecimal argPriceChangeAmount);

    /** Returns the price change reason code. */
    String getPriceChangeReasonCode();

    /** Sets the price change reason code. */
    void setPriceChangeReasonCode(String argPriceChangeReasonCode);

    /** Returns the discount code. */
    String getDiscountCode();

    /** Sets the discount code. */
    void setDiscountCode(String argDiscountCode);

    /** Returns the discount reason code. */
    String getDiscountReasonCode();

    /** Sets the discount reason code. */
    void setDiscountReasonCode(String argDiscountReasonCode);

    /** Returns the deal id. */
    String getDealId();

    /** Sets the deal id. */
    void setDealId(String argDealId);

    /** Returns the promotion id. */
    String getPromotionId();

    /** Sets the promotion id. */
    void setPromotionId(String argPromotionId);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);

    /** Returns the notes. */
    String getNotes();

    /** Sets the notes. */
    void setNotes(String argNotes);

    /** Returns the serial number. */
    String getSerialNumber();

    /** Sets the serial number. */
    void setSerialNumber(String argSerialNumber);

    /** Returns the taxability code. */
    String getTaxabilityCode();

    /** Sets the taxability code. */
    void setTaxabilityCode(String argTaxabilityCode);

    /** Returns the disc retail location id. */
    long getDiscRetailLocationId();

    /** Sets the disc retail location id. */
    void setDiscRetailLocationId(long argDiscRetailLocationId);

    /** Returns the disc business date. */
    Date getDiscBusinessDate();

    /** Sets the disc business date. */
    void setDiscBusinessDate(Date argDiscBusinessDate);

    /** Returns the disc workstation id. */
    long getDiscWorkstationId();

    /** Sets the disc workstation id. */
    void setDiscWorkstationId(long argDiscWorkstationId);

    /** Returns the disc transaction sequence. */
    long getDiscTransactionSequence();

    /** Sets the disc transaction sequence. */
    void setDiscTransactionSequence(long argDiscTransactionSequence);

    /** Returns the void. */
    boolean getVoid();

    /** Sets the void. */
    void setVoid(boolean argVoid);

    /** Tells whether the modifier was copied from the original line of a verified return. */
    boolean isFromVerifiedReturn();

    /** Sets the from verified return. */
    void setFromVerifiedReturn(boolean argFromVerifiedReturn);

    /** Returns the discount line item. */
    IDiscountLineItem getDiscountLineItem();

    /** Sets the discount line item. */
    void setDiscountLineItem(IDiscountLineItem argDiscountLineItem);

    /** Returns the reason line item. */
    IRetailTransactionLineItem getReasonLineItem();

    /** Sets the reason line item. */
    void setReasonLineItem(IRetailTransactionLineItem argReasonLineItem);

    /** Returns the properties. */
    List<IRetailPriceModifierProperty> getProperties();

    /** Sets the properties. */
    void setProperties(List<IRetailPriceModifierProperty> argProperties);

    /** Adds to the retail price modifier property. */
    void addRetailPriceModifierProperty(IRetailPriceModifierProperty argRetailPriceModifierProperty);

    /** Returns a value kept with this modifier in memory only (not stored), or null. */
    Object get(String argString);

    /** Keeps a value with this modifier in memory only (not stored). */
    void put(String argString, Object argObject);
}
