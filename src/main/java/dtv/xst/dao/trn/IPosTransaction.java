package dtv.xst.dao.trn;

import dtv.data2.access.IDataModel;
import dtv.data2.access.IHasDataProperty;
import dtv.event.EventEnum;
import dtv.pricing2.PricingDeal;
import dtv.pricing2.Result;
import dtv.util.IDateProvider;
import dtv.util.IReceiptSource;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.loc.RetailLocationId;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.pricing.XSTPricingModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Data model PosTransaction: a transaction of a register (sale, till count, no sale, time clock...), keyed by store, business date, register and sequence.
 */
public interface IPosTransaction
        extends IHasDataProperty<IPosTransactionProperty>, IReceiptSource {

    /** Event posted when add RetailTransactionLineItems runs. */
    EventEnum ADD_RETAILTRANSACTIONLINEITEMS = new EventEnum("add RetailTransactionLineItems");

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

    /** Returns the transaction type code. */
    String getTransactionTypeCode();

    /** Sets the transaction type code. */
    void setTransactionTypeCode(String argTransactionTypeCode);

    /** Returns the transaction status code. */
    String getTransactionStatusCode();

    /** Sets the transaction status code. */
    void setTransactionStatusCode(String argTransactionStatusCode);

    /** Returns the begin date timestamp. */
    Date getBeginDateTimestamp();

    /** Sets the begin date timestamp. */
    void setBeginDateTimestamp(Date argBeginDateTimestamp);

    /** Sets the begin date and time, taking the time of day from the date provider. */
    void setBeginDateTimestamp(Date argBeginDateTimestamp, IDateProvider argDateProvider);

    /** Returns the end date timestamp. */
    Date getEndDateTimestamp();

    /** Sets the end date timestamp. */
    void setEndDateTimestamp(Date argEndDateTimestamp);

    /** Returns the begin time int. */
    int getBeginTimeInt();

    /** Sets the begin time int. */
    void setBeginTimeInt(int argBeginTimeInt);

    /** Returns the transaction date. */
    Date getTransactionDate();

    /** Sets the transaction date. */
    void setTransactionDate(Date argTransactionDate);

    /** Returns the subtotal. */
    BigDecimal getSubtotal();

    /** Sets the subtotal. */
    void setSubtotal(BigDecimal argSubtotal);

    /** Returns the tax amount. */
    BigDecimal getTaxAmount();

    /** Sets the tax amount. */
    void setTaxAmount(BigDecimal argTaxAmount);

    /** Returns the total. */
    BigDecimal getTotal();

    /** Sets the total. */
    void setTotal(BigDecimal argTotal);

    /** Returns the rounded amount. */
    BigDecimal getRoundedAmount();

    /** Sets the rounded amount. */
    void setRoundedAmount(BigDecimal argRoundedAmount);

    /** Returns the amount tendered. */
    BigDecimal getAmountTendered();

    /** Sets the amount tendered. */
    void setAmountTendered(BigDecimal argAmountTendered);

    /** Returns the amount still due: the total plus the rounded amount less the amount tendered. */
    BigDecimal getAmountDue();

    /** Returns the food stamps amount due. */
    BigDecimal getFoodStampsAmountDue();

    /** Sets the food stamps amount due. */
    void setFoodStampsAmountDue(BigDecimal argFoodStampsAmountDue);

    /** Returns the post void. */
    boolean getPostVoid();

    /** Sets the post void. */
    void setPostVoid(boolean argPostVoid);

    /** Returns the posted. */
    boolean getPosted();

    /** Sets the posted. */
    void setPosted(boolean argPosted);

    /** Returns the flash sales flag. */
    boolean getFlashSalesFlag();

    /** Sets the flash sales flag. */
    void setFlashSalesFlag(boolean argFlashSalesFlag);

    /** Returns the generic storage. */
    boolean getGenericStorage();

    /** Sets the generic storage. */
    void setGenericStorage(boolean argGenericStorage);

    /** Returns the keyed offline. */
    boolean getKeyedOffline();

    /** Sets the keyed offline. */
    void setKeyedOffline(boolean argKeyedOffline);

    /** Returns the transaction cancelled reason code. */
    String getTransactionCancelledReasonCode();

    /** Sets the transaction cancelled reason code. */
    void setTransactionCancelledReasonCode(String argTransactionCancelledReasonCode);

    /** Returns the cust birth date. */
    Date getCustBirthDate();

    /** Sets the cust birth date. */
    void setCustBirthDate(Date argCustBirthDate);

    /** Returns the device id. */
    String getDeviceId();

    /** Sets the device id. */
    void setDeviceId(String argDeviceId);

    /** Returns the fiscal number. */
    String getFiscalNumber();

    /** Sets the fiscal number. */
    void setFiscalNumber(String argFiscalNumber);

    /** Returns the fiscal session number. */
    String getFiscalSessionNumber();

    /** Sets the fiscal session number. */
    void setFiscalSessionNumber(String argFiscalSessionNumber);

    /** Returns the operator party id. */
    long getOperatorPartyId();

    /** Sets the operator party id. */
    void setOperatorPartyId(long argOperatorPartyId);

    /** Returns the operator party. */
    IParty getOperatorParty();

    /** Sets the operator party. */
    void setOperatorParty(IParty argOperatorParty);

    /** Returns the pricing. */
    XSTPricingModel getPricing();

    /** Sets the pricing. */
    void setPricing(XSTPricingModel argPricing);

    /** Returns the deal results of the transaction's pricing. */
    Result getDealResults();

    /** Returns the threshold deal results of the transaction's pricing. */
    Result getThresholdDealResults();

    /** Returns the pos transaction ext. */
    IDataModel getPosTransactionExt();

    /** Sets the pos transaction ext. */
    void setPosTransactionExt(IDataModel argPosTransactionExt);

    /** Returns the class name. */
    String getClassName();

    /** Sets the class name. */
    void setClassName(String argClassName);

    /** Returns the cash drawer id. */
    String getCashDrawerId();

    /** Sets the cash drawer id. */
    void setCashDrawerId(String argCashDrawerId);

    /** Returns the session id. */
    long getSessionId();

    /** Sets the session id. */
    void setSessionId(long argSessionId);

    /** Returns the reason code. */
    String getReasonCode();

    /** Sets the reason code. */
    void setReasonCode(String argReasonCode);

    /** Returns the deals that may still apply to the transaction (from its pricing). */
    List<PricingDeal> getCurrentPossibleDeals();

    /** Returns the id of the transaction's store. */
    RetailLocationId getRetailLocationIdObject();

    /** Returns the retail transaction line items. */
    List<IRetailTransactionLineItem> getRetailTransactionLineItems();

    /** Sets the retail transaction line items. */
    void setRetailTransactionLineItems(List<IRetailTransactionLineItem> argRetailTransactionLineItems);

    /** Adds to the retail transaction line item. */
    void addRetailTransactionLineItem(IRetailTransactionLineItem argRetailTransactionLineItem);

    /** Removes from the retail transaction line item. */
    void removeRetailTransactionLineItem(IRetailTransactionLineItem argRetailTransactionLineItem);

    /** Returns the line items that are instances of the given interface, in line order. */
    <T extends IRetailTransactionLineItem> List<T> getLineItems(Class<T> argInterface);

    /** Returns the line items of the given line item type code. */
    List<IRetailTransactionLineItem> getLineItemsByTypeCode(String argString);

    /** Returns the line items of the given type code that are instances of the given interface. */
    <T extends IRetailTransactionLineItem> List<T> getLineItemsByTypeCode(String argLineItemTypeCode, Class<T> argInterface);

    /** Returns the sale/return line items. */
    List<IRetailTransactionLineItem> getSaleLineItems();

    /** Returns the tender line items. */
    List<IRetailTransactionLineItem> getTenderLineItems();

    /** Returns the tax line items. */
    List<IRetailTransactionLineItem> getTaxLineItems();

    /** Returns the discount line items. */
    List<IRetailTransactionLineItem> getDiscountLineItems();

    /** Returns the properties. */
    List<IPosTransactionProperty> getProperties();

    /** Sets the properties. */
    void setProperties(List<IPosTransactionProperty> argProperties);

    /** Adds to the pos transaction property. */
    void addPosTransactionProperty(IPosTransactionProperty argPosTransactionProperty);

    /** Removes from the pos transaction property. */
    void removePosTransactionProperty(IPosTransactionProperty argPosTransactionProperty);

    /** Returns the transaction links. */
    List<IPosTransactionLink> getTransactionLinks();

    /** Sets the transaction links. */
    void setTransactionLinks(List<IPosTransactionLink> argTransactionLinks);

    /** Adds to the pos transaction link. */
    void addPosTransactionLink(IPosTransactionLink argPosTransactionLink);

    /** Removes from the pos transaction link. */
    void removePosTransactionLink(IPosTransactionLink argPosTransactionLink);

    /** Returns the transaction notes. */
    List<ITransactionNotes> getTransactionNotes();

    /** Sets the transaction notes. */
    void setTransactionNotes(List<ITransactionNotes> argTransactionNotes);

    /** Adds to the transaction notes. */
    void addTransactionNotes(ITransactionNotes argTransactionNotes);

    /** Removes from the transaction notes. */
    void removeTransactionNotes(ITransactionNotes argTransactionNotes);
}
