/*
 * Backs a point-of-sale transaction with a data model keyed by column name. Most accessors map one
 * column, relation or list name to the inherited getX, setValue, getRelated or list helpers. The
 * constructor sets five amount columns to zero, and getAmountDue works out what is still owed from
 * three of them. A pricing model and an extension model are kept in transient fields rather than
 * columns; the deal queries read through the pricing model and return null or an empty list when
 * it is not set. The line-item queries take the RetailTransactionLineItems list, filter it by
 * interface in getLineItems, and then filter by type code.
 */
package dtv.xst.dao.trn.impl;

import dtv.data2.access.IDataModel;
import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.pricing2.PricingDeal;
import dtv.pricing2.Result;
import dtv.util.IDateProvider;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.loc.RetailLocationId;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionLink;
import dtv.xst.dao.trn.IPosTransactionProperty;
import dtv.xst.dao.trn.ITransactionNotes;
import dtv.xst.pricing.XSTPricingModel;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IPosTransaction}.
 */
public class PosTransactionModel extends AbstractDataModelWithPropertyImpl<IPosTransactionProperty> implements IPosTransaction {

    private static final long serialVersionUID = 1L;
    /**
     * The first five columns are the same fields that TransactionVersionId and
     * TemporaryTransactionStorageId are made of.
     */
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
    public String getTransactionTypeCode() { return getString("TRANSACTION_TYPE_CODE"); }
    public void setTransactionTypeCode(String argTransactionTypeCode) { setValue("TRANSACTION_TYPE_CODE", argTransactionTypeCode, null); }
    public String getTransactionStatusCode() { return getString("TRANSACTION_STATUS_CODE"); }
    public void setTransactionStatusCode(String argTransactionStatusCode) { setValue("TRANSACTION_STATUS_CODE", argTransactionStatusCode, null); }
    /**
     * The begin and end timestamps are plain Date columns; the two-argument setBeginDateTimestamp
     * further down uses a provider's date when the given date is null.
     */
    public Date getBeginDateTimestamp() { return getDate("BEGIN_DATE_TIMESTAMP"); }
    public void setBeginDateTimestamp(Date argBeginDateTimestamp) { setValue("BEGIN_DATE_TIMESTAMP", argBeginDateTimestamp, null); }
    public Date getEndDateTimestamp() { return getDate("END_DATE_TIMESTAMP"); }
    public void setEndDateTimestamp(Date argEndDateTimestamp) { setValue("END_DATE_TIMESTAMP", argEndDateTimestamp, null); }
    public int getBeginTimeInt() { return getIntValue("BEGIN_TIME_INT"); }
    public void setBeginTimeInt(int argBeginTimeInt) { setValue("BEGIN_TIME_INT", argBeginTimeInt, null); }
    public Date getTransactionDate() { return getDate("TRANSACTION_DATE"); }
    public void setTransactionDate(Date argTransactionDate) { setValue("TRANSACTION_DATE", argTransactionDate, null); }
    /**
     * The constructor sets the subtotal, tax, total and tendered amounts to zero, but not
     * FOOD_STAMPS_AMOUNT_DUE. These setters accept null, and getAmountDue treats a null amount as
     * zero.
     */
    public BigDecimal getSubtotal() { return getDecimal("SUBTOTAL"); }
    public void setSubtotal(BigDecimal argSubtotal) { setValue("SUBTOTAL", argSubtotal, null); }
    public BigDecimal getTaxAmount() { return getDecimal("TAX_AMOUNT"); }
    public void setTaxAmount(BigDecimal argTaxAmount) { setValue("TAX_AMOUNT", argTaxAmount, null); }
    public BigDecimal getTotal() { return getDecimal("TOTAL"); }
    public void setTotal(BigDecimal argTotal) { setValue("TOTAL", argTotal, null); }
    public BigDecimal getAmountTendered() { return getDecimal("AMOUNT_TENDERED"); }
    public void setAmountTendered(BigDecimal argAmountTendered) { setValue("AMOUNT_TENDERED", argAmountTendered, null); }
    public BigDecimal getFoodStampsAmountDue() { return getDecimal("FOOD_STAMPS_AMOUNT_DUE"); }
    public void setFoodStampsAmountDue(BigDecimal argFoodStampsAmountDue) { setValue("FOOD_STAMPS_AMOUNT_DUE", argFoodStampsAmountDue, null); }
    public boolean getPostVoid() { return getBooleanValue("POST_VOID"); }
    public void setPostVoid(boolean argPostVoid) { setValue("POST_VOID", argPostVoid, null); }
    public boolean getPosted() { return getBooleanValue("POSTED"); }
    public void setPosted(boolean argPosted) { setValue("POSTED", argPosted, null); }
    public boolean getFlashSalesFlag() { return getBooleanValue("FLASH_SALES_FLAG"); }
    public void setFlashSalesFlag(boolean argFlashSalesFlag) { setValue("FLASH_SALES_FLAG", argFlashSalesFlag, null); }
    public boolean getGenericStorage() { return getBooleanValue("GENERIC_STORAGE"); }
    public void setGenericStorage(boolean argGenericStorage) { setValue("GENERIC_STORAGE", argGenericStorage, null); }
    public boolean getKeyedOffline() { return getBooleanValue("KEYED_OFFLINE"); }
    public void setKeyedOffline(boolean argKeyedOffline) { setValue("KEYED_OFFLINE", argKeyedOffline, null); }
    public String getTransactionCancelledReasonCode() { return getString("TRANSACTION_CANCELLED_REASON_CODE"); }
    public void setTransactionCancelledReasonCode(String argTransactionCancelledReasonCode) { setValue("TRANSACTION_CANCELLED_REASON_CODE", argTransactionCancelledReasonCode, null); }
    public Date getCustBirthDate() { return getDate("CUST_BIRTH_DATE"); }
    public void setCustBirthDate(Date argCustBirthDate) { setValue("CUST_BIRTH_DATE", argCustBirthDate, null); }
    public String getDeviceId() { return getString("DEVICE_ID"); }
    public void setDeviceId(String argDeviceId) { setValue("DEVICE_ID", argDeviceId, null); }
    public String getFiscalNumber() { return getString("FISCAL_NUMBER"); }
    public void setFiscalNumber(String argFiscalNumber) { setValue("FISCAL_NUMBER", argFiscalNumber, null); }
    public String getFiscalSessionNumber() { return getString("FISCAL_SESSION_NUMBER"); }
    public void setFiscalSessionNumber(String argFiscalSessionNumber) { setValue("FISCAL_SESSION_NUMBER", argFiscalSessionNumber, null); }
    /**
     * OPERATOR_PARTY_ID and the OperatorParty relation are stored separately, and setting one in
     * this class does not touch the other.
     */
    public long getOperatorPartyId() { return getLongValue("OPERATOR_PARTY_ID"); }
    public void setOperatorPartyId(long argOperatorPartyId) { setValue("OPERATOR_PARTY_ID", argOperatorPartyId, null); }
    public IParty getOperatorParty() { return getRelated("OperatorParty"); }
    public void setOperatorParty(IParty argOperatorParty) { setRelated("OperatorParty", argOperatorParty, null); }
    public String getClassName() { return getString("CLASS_NAME"); }
    public void setClassName(String argClassName) { setValue("CLASS_NAME", argClassName, null); }
    public String getCashDrawerId() { return getString("CASH_DRAWER_ID"); }
    public void setCashDrawerId(String argCashDrawerId) { setValue("CASH_DRAWER_ID", argCashDrawerId, null); }
    public long getSessionId() { return getLongValue("SESSION_ID"); }
    public void setSessionId(long argSessionId) { setValue("SESSION_ID", argSessionId, null); }
    public String getReasonCode() { return getString("REASON_CODE"); }
    public void setReasonCode(String argReasonCode) { setValue("REASON_CODE", argReasonCode, null); }
    /**
     * Passes a new RetailLocationId to makeId and casts the result back, so each call works on a
     * new id object.
     */
    public RetailLocationId getRetailLocationIdObject() { return (RetailLocationId) makeId(new RetailLocationId()); }
    public List<IRetailTransactionLineItem> getRetailTransactionLineItems() { return getList("RetailTransactionLineItems"); }
    public void setRetailTransactionLineItems(List<IRetailTransactionLineItem> argRetailTransactionLineItems) { setList("RetailTransactionLineItems", argRetailTransactionLineItems, null); }
    /**
     * Unlike every other list adder here, this one passes ADD_RETAILTRANSACTIONLINEITEMS instead
     * of null as the last argument of addToList.
     */
    public void addRetailTransactionLineItem(IRetailTransactionLineItem argRetailTransactionLineItem) { addToList("RetailTransactionLineItems", argRetailTransactionLineItem, ADD_RETAILTRANSACTIONLINEITEMS); }
    public void removeRetailTransactionLineItem(IRetailTransactionLineItem argRetailTransactionLineItem) { removeFromList("RetailTransactionLineItems", argRetailTransactionLineItem, null); }
    /**
     * Properties are kept in the list named Properties and go through the same add and remove
     * helpers as the other lists.
     */
    public void addPosTransactionProperty(IPosTransactionProperty argPosTransactionProperty) { addToList("Properties", argPosTransactionProperty, null); }
    public void removePosTransactionProperty(IPosTransactionProperty argPosTransactionProperty) { removeFromList("Properties", argPosTransactionProperty, null); }
    public List<IPosTransactionLink> getTransactionLinks() { return getList("TransactionLinks"); }
    public void setTransactionLinks(List<IPosTransactionLink> argTransactionLinks) { setList("TransactionLinks", argTransactionLinks, null); }
    public void addPosTransactionLink(IPosTransactionLink argPosTransactionLink) { addToList("TransactionLinks", argPosTransactionLink, null); }
    public void removePosTransactionLink(IPosTransactionLink argPosTransactionLink) { removeFromList("TransactionLinks", argPosTransactionLink, null); }
    public List<ITransactionNotes> getTransactionNotes() { return getList("TransactionNotes"); }
    public void setTransactionNotes(List<ITransactionNotes> argTransactionNotes) { setList("TransactionNotes", argTransactionNotes, null); }
    public void addTransactionNotes(ITransactionNotes argTransactionNotes) { addToList("TransactionNotes", argTransactionNotes, null); }
    public void removeTransactionNotes(ITransactionNotes argTransactionNotes) { removeFromList("TransactionNotes", argTransactionNotes, null); }

    /**
     * Both fields are transient and are not columns, so standard Java serialization drops them;
     * after deserialization they read null until they are set again.
     */
    private transient XSTPricingModel _pricing;
    private transient IDataModel _posTransactionExt;

    /** A new transaction: its amounts start at zero (nothing is calculated or tendered yet). */
    public PosTransactionModel() {
        // Puts zero for each amount straight into the DAO value map instead of calling setValue.
        // Afterwards getSubtotal, getTaxAmount, getTotal, getRoundedAmount and getAmountTendered
        // read zero, not null, until changed.
        for (String column : new String[] {"SUBTOTAL", "TAX_AMOUNT", "TOTAL", "ROUNDED_AMOUNT", "AMOUNT_TENDERED"}) {
            getDAO().getValues().put(column, BigDecimal.ZERO);
        }
    }

    /** {@inheritDoc} Total plus rounded amount less the amount tendered (nulls count as zero). */
    public BigDecimal getAmountDue() {
        // Example: a total of 10.00, a rounded amount of -0.02 and 5.00 tendered give 10.00 +
        // (-0.02) - 5.00 = 4.98. Overpaying makes the result negative: with 20.00 tendered it is
        // -10.02.
        return nz(getTotal()).add(nz(getRoundedAmount())).subtract(nz(getAmountTendered()));
    }

    // column: ROUNDED_AMOUNT DECIMAL(28,8)
    /** {@inheritDoc} A rounded amount set to null (no rounding) reads as zero. */
    public BigDecimal getRoundedAmount() {
        // The value comes back at whatever scale was stored; no rounding is applied here.
        return nz(getDecimal("ROUNDED_AMOUNT"));
    }

    /** {@inheritDoc} */
    public void setRoundedAmount(BigDecimal argRoundedAmount) {
        setValue("ROUNDED_AMOUNT", argRoundedAmount, null);
    }

    /**
     * Turns null into BigDecimal.ZERO and returns any other value unchanged; getAmountDue and
     * getRoundedAmount use it.
     */
    private static BigDecimal nz(BigDecimal argValue) {
        return (argValue == null) ? BigDecimal.ZERO : argValue;
    }

    /** {@inheritDoc} */
    public void setBeginDateTimestamp(Date argBeginDateTimestamp, IDateProvider argDateProvider) {
        // A non-null date is used as given and the provider is never called. With a null date the
        // provider's date is used, so the provider must be non-null in that case.
        setBeginDateTimestamp((argBeginDateTimestamp != null) ? argBeginDateTimestamp : argDateProvider.getDate());
    }

    /** {@inheritDoc} The pricing model is kept in memory only. */
    public XSTPricingModel getPricing() {
        return _pricing;
    }

    /** {@inheritDoc} */
    public void setPricing(XSTPricingModel argPricing) {
        // getDealResults, getThresholdDealResults and getCurrentPossibleDeals read this field on
        // every call, so replacing it changes what they return at once.
        _pricing = argPricing;
    }

    /** {@inheritDoc} The deal results of the pricing model, or null without one. */
    public Result getDealResults() {
        // Reads the results of the current pricing model on each call; this class caches nothing.
        return (_pricing == null) ? null : _pricing.getDealResults();
    }

    /** {@inheritDoc} The threshold deal results of the pricing model, or null without one. */
    public Result getThresholdDealResults() {
        return (_pricing == null) ? null : _pricing.getThresholdDealResults();
    }

    /** {@inheritDoc} Kept in memory only. */
    public IDataModel getPosTransactionExt() {
        return _posTransactionExt;
    }

    /** {@inheritDoc} */
    public void setPosTransactionExt(IDataModel argPosTransactionExt) {
        _posTransactionExt = argPosTransactionExt;
    }

    /** {@inheritDoc} */
    public <T extends IRetailTransactionLineItem> List<T> getLineItems(Class<T> argInterface) {
        // Walks the line items in list order and keeps each one that is an instance of the
        // requested interface, cast to it. Null entries fail isInstance and are dropped. A new
        // list is built on each call, so adding to it or removing from it does not change the
        // transaction's own list.
        List<T> result = new ArrayList<>();
        for (IRetailTransactionLineItem line : getRetailTransactionLineItems()) {
            if (argInterface.isInstance(line)) {
                result.add(argInterface.cast(line));
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    public List<IRetailTransactionLineItem> getLineItemsByTypeCode(String argString) {
        // Passing IRetailTransactionLineItem.class lets the interface filter accept every non-null
        // line, so only the type code decides.
        return getLineItemsByTypeCode(argString, IRetailTransactionLineItem.class);
    }

    /** {@inheritDoc} */
    public <T extends IRetailTransactionLineItem> List<T> getLineItemsByTypeCode(String argLineItemTypeCode, Class<T> argInterface) {
        List<T> result = new ArrayList<>();
        for (T line : getLineItems(argInterface)) {
            // Uses an exact, case-sensitive equals. A null type code argument matches nothing and
            // gives an empty list, and a line whose own type code is null never matches.
            if (argLineItemTypeCode != null && argLineItemTypeCode.equals(line.getLineItemTypeCode())) {
                result.add(line);
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    public List<IRetailTransactionLineItem> getSaleLineItems() {
        // This getter and the three below each filter by one fixed code; for example, a line with
        // type code TENDER appears only in getTenderLineItems.
        return getLineItemsByTypeCode("ITEM");
    }

    /** {@inheritDoc} */
    public List<IRetailTransactionLineItem> getTenderLineItems() {
        return getLineItemsByTypeCode("TENDER");
    }

    /** {@inheritDoc} */
    public List<IRetailTransactionLineItem> getTaxLineItems() {
        return getLineItemsByTypeCode("TAX");
    }

    /** {@inheritDoc} */
    public List<IRetailTransactionLineItem> getDiscountLineItems() {
        return getLineItemsByTypeCode("DISCOUNT");
    }

    /** {@inheritDoc} The deals the pricing model holds for this transaction (none without one). */
    public List<PricingDeal> getCurrentPossibleDeals() {
        // Without a pricing model a new empty list comes back on each call; with one, the list
        // from getActiveDeals is returned unchanged.
        return (_pricing == null) ? new ArrayList<PricingDeal>() : _pricing.getActiveDeals();
    }
}
