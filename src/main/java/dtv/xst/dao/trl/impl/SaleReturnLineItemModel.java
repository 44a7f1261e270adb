/*
 * Represents a sale or return line: the item, quantities, a family of unit prices and amounts,
 * return details pointing at the line it came from, entry and pricing codes, flags, and lists of
 * price, tax, commission, kit, association, location and dimension modifiers and charge account
 * invoices. The setters for quantity, unit price, discounts-and-deals price, base unit price, the
 * forced-zero flag and the customer account modifier each call calculateAmounts. That method
 * derives the extended amount and base extended price, rounded to the local currency, so they are
 * recomputed whichever input is set last. Returned quantity, description, composite type code and
 * the original transaction id are found by falling back between stored values and related objects.
 */
package dtv.xst.dao.trl.impl;

import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.cat.IChargeAccountInvoice;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.ICorrectionModifier;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IDimensionModifier;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IReturnedItemCount;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.LineItemGenericStorageId;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.xom.IOrderModifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link ISaleReturnLineItem}.
 */
public class SaleReturnLineItemModel extends RetailTransactionLineItemModel implements ISaleReturnLineItem {

    private static final long serialVersionUID = 1L;
    public String getItemId() { return getString("ITEM_ID"); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
    public IItem getItem() { return getRelated("Item"); }
    public void setItem(IItem argItem) { setRelated("Item", argItem, null); }
    public String getEnteredDescription() { return getString("ENTERED_DESCRIPTION"); }
    public void setEnteredDescription(String argEnteredDescription) { setValue("ENTERED_DESCRIPTION", argEnteredDescription, null); }
    public String getSaleReturnLineItemTypeCode() { return getString("SALE_RETURN_LINE_ITEM_TYPE_CODE"); }
    public void setSaleReturnLineItemTypeCode(String argSaleReturnLineItemTypeCode) { setValue("SALE_RETURN_LINE_ITEM_TYPE_CODE", argSaleReturnLineItemTypeCode, null); }
    /**
     * QUANTITY has no setter in this block. setQuantity and setQuantity_noev further down write it
     * and then recompute the amounts.
     */
    public BigDecimal getQuantity() { return getDecimal("QUANTITY"); }
    /**
     * GROSS_QUANTITY and NET_QUANTITY change only through their own setters; calculateAmounts
     * reads QUANTITY alone.
     */
    public BigDecimal getGrossQuantity() { return getDecimal("GROSS_QUANTITY"); }
    public void setGrossQuantity(BigDecimal argGrossQuantity) { setValue("GROSS_QUANTITY", argGrossQuantity, null); }
    public BigDecimal getNetQuantity() { return getDecimal("NET_QUANTITY"); }
    public void setNetQuantity(BigDecimal argNetQuantity) { setValue("NET_QUANTITY", argNetQuantity, null); }
    public BigDecimal getInitialQuantity() { return getDecimal("INITIAL_QUANTITY"); }
    public void setInitialQuantity(BigDecimal argInitialQuantity) { setValue("INITIAL_QUANTITY", argInitialQuantity, null); }
    /**
     * The exchange line keeps its quantity to allocate in a plain field, but this line stores it
     * under QUANTITY_TO_ALLOCATE with the other named values.
     */
    public BigDecimal getQuantityToAllocate() { return getDecimal("QUANTITY_TO_ALLOCATE"); }
    public void setQuantityToAllocate(BigDecimal argQuantityToAllocate) { setValue("QUANTITY_TO_ALLOCATE", argQuantityToAllocate, null); }
    /**
     * The getters for UNIT_PRICE, BASE_UNIT_PRICE and DISCOUNTS_DEALS_UNIT_PRICE pair with setters
     * further down that recompute the amounts. calculateAmounts prefers DISCOUNTS_DEALS_UNIT_PRICE
     * and uses UNIT_PRICE only when that is null.
     */
    public BigDecimal getUnitPrice() { return getDecimal("UNIT_PRICE"); }
    public BigDecimal getBaseUnitPrice() { return getDecimal("BASE_UNIT_PRICE"); }
    /**
     * ORIGINAL_BASE_UNIT_PRICE, REGULAR_BASE_PRICE and RPT_BASE_UNIT_PRICE are plain stored
     * values; changing them recomputes no amount.
     */
    public BigDecimal getOriginalBaseUnitPrice() { return getDecimal("ORIGINAL_BASE_UNIT_PRICE"); }
    public void setOriginalBaseUnitPrice(BigDecimal argOriginalBaseUnitPrice) { setValue("ORIGINAL_BASE_UNIT_PRICE", argOriginalBaseUnitPrice, null); }
    public BigDecimal getRegularBasePrice() { return getDecimal("REGULAR_BASE_PRICE"); }
    public void setRegularBasePrice(BigDecimal argRegularBasePrice) { setValue("REGULAR_BASE_PRICE", argRegularBasePrice, null); }
    public BigDecimal getDiscountsDealsUnitPrice() { return getDecimal("DISCOUNTS_DEALS_UNIT_PRICE"); }
    public BigDecimal getRptBaseUnitPrice() { return getDecimal("RPT_BASE_UNIT_PRICE"); }
    public void setRptBaseUnitPrice(BigDecimal argRptBaseUnitPrice) { setValue("RPT_BASE_UNIT_PRICE", argRptBaseUnitPrice, null); }
    /**
     * EXTENDED_AMOUNT is written by setExtendedAmount, which calculateAmounts calls. After a
     * recompute it therefore holds the quantity times the chosen unit price at currency scale, or
     * zero when forced.
     */
    public BigDecimal getExtendedAmount() { return getDecimal("EXTENDED_AMOUNT"); }
    /**
     * BASE_EXTENDED_PRICE also has a public setter, so a direct call can leave it apart from
     * quantity times base unit price until the next recompute overwrites it.
     */
    public BigDecimal getBaseExtendedPrice() { return getDecimal("BASE_EXTENDED_PRICE"); }
    public void setBaseExtendedPrice(BigDecimal argBaseExtendedPrice) { setValue("BASE_EXTENDED_PRICE", argBaseExtendedPrice, null); }
    /**
     * GROSS_AMOUNT, NET_AMOUNT, PRE_DEAL_AMOUNT, PREDISCOUNT_AMOUNT and VAT_AMOUNT are set only by
     * callers; nothing in this class derives them.
     */
    public BigDecimal getGrossAmount() { return getDecimal("GROSS_AMOUNT"); }
    public void setGrossAmount(BigDecimal argGrossAmount) { setValue("GROSS_AMOUNT", argGrossAmount, null); }
    public BigDecimal getNetAmount() { return getDecimal("NET_AMOUNT"); }
    public void setNetAmount(BigDecimal argNetAmount) { setValue("NET_AMOUNT", argNetAmount, null); }
    public BigDecimal getPreDealAmount() { return getDecimal("PRE_DEAL_AMOUNT"); }
    public void setPreDealAmount(BigDecimal argPreDealAmount) { setValue("PRE_DEAL_AMOUNT", argPreDealAmount, null); }
    public BigDecimal getPrediscountAmount() { return getDecimal("PREDISCOUNT_AMOUNT"); }
    public void setPrediscountAmount(BigDecimal argPrediscountAmount) { setValue("PREDISCOUNT_AMOUNT", argPrediscountAmount, null); }
    public BigDecimal getUnitCost() { return getDecimal("UNIT_COST"); }
    public void setUnitCost(BigDecimal argUnitCost) { setValue("UNIT_COST", argUnitCost, null); }
    public BigDecimal getVatAmount() { return getDecimal("VAT_AMOUNT"); }
    public void setVatAmount(BigDecimal argVatAmount) { setValue("VAT_AMOUNT", argVatAmount, null); }
    public BigDecimal getFoodStampsAppliedAmount() { return getDecimal("FOOD_STAMPS_APPLIED_AMOUNT"); }
    public void setFoodStampsAppliedAmount(BigDecimal argFoodStampsAppliedAmount) { setValue("FOOD_STAMPS_APPLIED_AMOUNT", argFoodStampsAppliedAmount, null); }
    public BigDecimal getShippingWeight() { return getDecimal("SHIPPING_WEIGHT"); }
    public void setShippingWeight(BigDecimal argShippingWeight) { setValue("SHIPPING_WEIGHT", argShippingWeight, null); }
    /**
     * The tare type, value and unit of measure code are stored side by side with no check that
     * they agree, and nothing here applies the tare to the quantity.
     */
    public String getTareType() { return getString("TARE_TYPE"); }
    public void setTareType(String argTareType) { setValue("TARE_TYPE", argTareType, null); }
    public BigDecimal getTareValue() { return getDecimal("TARE_VALUE"); }
    public void setTareValue(BigDecimal argTareValue) { setValue("TARE_VALUE", argTareValue, null); }
    public String getTareUnitOfMeasureCode() { return getString("TARE_UNIT_OF_MEASURE_CODE"); }
    public void setTareUnitOfMeasureCode(String argTareUnitOfMeasureCode) { setValue("TARE_UNIT_OF_MEASURE_CODE", argTareUnitOfMeasureCode, null); }
    /** {@inheritDoc} Until a return in this transaction sets it, the count returned before (the returned item journal). */
    public BigDecimal getReturnedQuantity() {
        // A stored RETURNED_QUANTITY, even zero, wins; the related count is fetched only when it
        // is null.
        BigDecimal qty = getDecimal("RETURNED_QUANTITY");
        IReturnedItemCount count = (qty == null) ? getBaseReturnedQuantity() : null;
        // Example: with RETURNED_QUANTITY unset and a related count of 2, the result is 2. With 1
        // stored, the result is 1 whatever the count. With neither, the result is null.
        return (count == null) ? qty : count.getReturnedCount();
    }
    public void setReturnedQuantity(BigDecimal argReturnedQuantity) { setValue("RETURNED_QUANTITY", argReturnedQuantity, null); }
    /**
     * This class has no setter for BaseReturnedQuantity; it is only read here, by
     * getReturnedQuantity.
     */
    public IReturnedItemCount getBaseReturnedQuantity() { return getRelated("BaseReturnedQuantity"); }
    /**
     * getQuantityAvailableForReturn uses neither the RETURN flag nor the return comment and codes
     * below it; they are stored only.
     */
    public boolean getReturn() { return getBooleanValue("RETURN"); }
    public void setReturn(boolean argReturn) { setValue("RETURN", argReturn, null); }
    public String getReturnComment() { return getString("RETURN_COMMENT"); }
    public void setReturnComment(String argReturnComment) { setValue("RETURN_COMMENT", argReturnComment, null); }
    public String getReturnReasonCode() { return getString("RETURN_REASON_CODE"); }
    public void setReturnReasonCode(String argReturnReasonCode) { setValue("RETURN_REASON_CODE", argReturnReasonCode, null); }
    public String getReturnTypeCode() { return getString("RETURN_TYPE_CODE"); }
    public void setReturnTypeCode(String argReturnTypeCode) { setValue("RETURN_TYPE_CODE", argReturnTypeCode, null); }
    public boolean getReturnedWithGiftReceipt() { return getBooleanValue("RETURNED_WITH_GIFT_RECEIPT"); }
    public void setReturnedWithGiftReceipt(boolean argReturnedWithGiftReceipt) { setValue("RETURNED_WITH_GIFT_RECEIPT", argReturnedWithGiftReceipt, null); }
    /**
     * These five original fields feed getOriginalTransactionObjectId. ORIGINAL_BUSINESS_DATE alone
     * decides whether that id is built, and ORIGINAL_LINE_ITEM_SEQUENCE is not part of it.
     */
    public Date getOriginalBusinessDate() { return getDate("ORIGINAL_BUSINESS_DATE"); }
    public void setOriginalBusinessDate(Date argOriginalBusinessDate) { setValue("ORIGINAL_BUSINESS_DATE", argOriginalBusinessDate, null); }
    public long getOriginalRetailLocationId() { return getLongValue("ORIGINAL_RETAIL_LOCATION_ID"); }
    public void setOriginalRetailLocationId(long argOriginalRetailLocationId) { setValue("ORIGINAL_RETAIL_LOCATION_ID", argOriginalRetailLocationId, null); }
    public long getOriginalWorkstationId() { return getLongValue("ORIGINAL_WORKSTATION_ID"); }
    public void setOriginalWorkstationId(long argOriginalWorkstationId) { setValue("ORIGINAL_WORKSTATION_ID", argOriginalWorkstationId, null); }
    public long getOriginalTransactionSequence() { return getLongValue("ORIGINAL_TRANSACTION_SEQUENCE"); }
    public void setOriginalTransactionSequence(long argOriginalTransactionSequence) { setValue("ORIGINAL_TRANSACTION_SEQUENCE", argOriginalTransactionSequence, null); }
    public int getOriginalLineItemSequence() { return getIntValue("ORIGINAL_LINE_ITEM_SEQUENCE"); }
    public void setOriginalLineItemSequence(int argOriginalLineItemSequence) { setValue("ORIGINAL_LINE_ITEM_SEQUENCE", argOriginalLineItemSequence, null); }
    public String getItemIdEntryMethodCode() { return getString("ITEM_ID_ENTRY_METHOD_CODE"); }
    public void setItemIdEntryMethodCode(String argItemIdEntryMethodCode) { setValue("ITEM_ID_ENTRY_METHOD_CODE", argItemIdEntryMethodCode, null); }
    public String getPriceEntryMethodCode() { return getString("PRICE_ENTRY_METHOD_CODE"); }
    public void setPriceEntryMethodCode(String argPriceEntryMethodCode) { setValue("PRICE_ENTRY_METHOD_CODE", argPriceEntryMethodCode, null); }
    public String getWeightEntryMethodCode() { return getString("WEIGHT_ENTRY_METHOD_CODE"); }
    public void setWeightEntryMethodCode(String argWeightEntryMethodCode) { setValue("WEIGHT_ENTRY_METHOD_CODE", argWeightEntryMethodCode, null); }
    public String getPriceDerivationMethodCode() { return getString("PRICE_DERIVATION_METHOD_CODE"); }
    public void setPriceDerivationMethodCode(String argPriceDerivationMethodCode) { setValue("PRICE_DERIVATION_METHOD_CODE", argPriceDerivationMethodCode, null); }
    public String getPricePropertyCode() { return getString("PRICE_PROPERTY_CODE"); }
    public void setPricePropertyCode(String argPricePropertyCode) { setValue("PRICE_PROPERTY_CODE", argPricePropertyCode, null); }
    public String getInventoryActionCode() { return getString("INVENTORY_ACTION_CODE"); }
    public void setInventoryActionCode(String argInventoryActionCode) { setValue("INVENTORY_ACTION_CODE", argInventoryActionCode, null); }
    public String getMerchLevel1Id() { return getString("MERCH_LEVEL1_ID"); }
    public void setMerchLevel1Id(String argMerchLevel1Id) { setValue("MERCH_LEVEL1_ID", argMerchLevel1Id, null); }
    public String getVendorId() { return getString("VENDOR_ID"); }
    public void setVendorId(String argVendorId) { setValue("VENDOR_ID", argVendorId, null); }
    public String getTaxGroupId() { return getString("TAX_GROUP_ID"); }
    public void setTaxGroupId(String argTaxGroupId) { setValue("TAX_GROUP_ID", argTaxGroupId, null); }
    public String getSerialNumber() { return getString("SERIAL_NUMBER"); }
    public void setSerialNumber(String argSerialNumber) { setValue("SERIAL_NUMBER", argSerialNumber, null); }
    public String getScannedItemId() { return getString("SCANNED_ITEM_ID"); }
    public void setScannedItemId(String argScannedItemId) { setValue("SCANNED_ITEM_ID", argScannedItemId, null); }
    /**
     * REMOVED_DEAL_IDS is a single string that this class does not parse.
     */
    public String getRemovedDealIds() { return getString("REMOVED_DEAL_IDS"); }
    public void setRemovedDealIds(String argRemovedDealIds) { setValue("REMOVED_DEAL_IDS", argRemovedDealIds, null); }
    public boolean getAttachedItemFlag() { return getBooleanValue("ATTACHED_ITEM_FLAG"); }
    public void setAttachedItemFlag(boolean argAttachedItemFlag) { setValue("ATTACHED_ITEM_FLAG", argAttachedItemFlag, null); }
    public boolean getDisallowDealFlag() { return getBooleanValue("DISALLOW_DEAL_FLAG"); }
    public void setDisallowDealFlag(boolean argDisallowDealFlag) { setValue("DISALLOW_DEAL_FLAG", argDisallowDealFlag, null); }
    /**
     * FORCE_ZERO_EXTENDED_AMT is read by setExtendedAmount and calculateAmounts. Its setter sits
     * further down because it must recompute the amounts.
     */
    public boolean getForceZeroExtendedAmt() { return getBooleanValue("FORCE_ZERO_EXTENDED_AMT"); }
    public boolean getSelectedForPrint() { return getBooleanValue("SELECTED_FOR_PRINT"); }
    public void setSelectedForPrint(boolean argSelectedForPrint) { setValue("SELECTED_FOR_PRINT", argSelectedForPrint, null); }
    public boolean getMeasurementRequired() { return getBooleanValue("MEASUREMENT_REQUIRED"); }
    public void setMeasurementRequired(boolean argMeasurementRequired) { setValue("MEASUREMENT_REQUIRED", argMeasurementRequired, null); }
    public boolean getNotReturnable() { return getBooleanValue("NOT_RETURNABLE"); }
    public void setNotReturnable(boolean argNotReturnable) { setValue("NOT_RETURNABLE", argNotReturnable, null); }
    public boolean getExcludeFromNetSales() { return getBooleanValue("EXCLUDE_FROM_NET_SALES"); }
    public void setExcludeFromNetSales(boolean argExcludeFromNetSales) { setValue("EXCLUDE_FROM_NET_SALES", argExcludeFromNetSales, null); }
    public int getGiftReceiptCount() { return getIntValue("GIFT_RECEIPT_COUNT"); }
    public void setGiftReceiptCount(int argGiftReceiptCount) { setValue("GIFT_RECEIPT_COUNT", argGiftReceiptCount, null); }
    /**
     * CorrectionModifier, OrderModifier and InventoryDocumentLineItem are related objects set on
     * their own, and none of them takes part in the amount calculation.
     */
    public ICorrectionModifier getCorrectionModifier() { return getRelated("CorrectionModifier"); }
    public void setCorrectionModifier(ICorrectionModifier argCorrectionModifier) { setRelated("CorrectionModifier", argCorrectionModifier, null); }
    /**
     * The setter for this modifier sits further down because it triggers a recompute, which hands
     * the modifier the line's computed amount when the extended amount is forced to zero.
     */
    public ICustomerItemAccountModifier getCustomerAccountModifier() { return getRelated("CustomerAccountModifier"); }
    public IOrderModifier getOrderModifier() { return getRelated("OrderModifier"); }
    public void setOrderModifier(IOrderModifier argOrderModifier) { setRelated("OrderModifier", argOrderModifier, null); }
    public IInventoryDocumentLineItem getInventoryDocumentLineItem() { return getRelated("InventoryDocumentLineItem"); }
    public void setInventoryDocumentLineItem(IInventoryDocumentLineItem argInventoryDocumentLineItem) { setRelated("InventoryDocumentLineItem", argInventoryDocumentLineItem, null); }
    /**
     * getDiscounted, getPriceChanged and getRetailPriceModifierByTypeCode all scan this list.
     * Adding to it or removing from it does not recompute the line amounts.
     */
    public List<IRetailPriceModifier> getRetailPriceModifiers() { return getList("RetailPriceModifiers"); }
    public void setRetailPriceModifiers(List<IRetailPriceModifier> argRetailPriceModifiers) { setList("RetailPriceModifiers", argRetailPriceModifiers, null); }
    public void addRetailPriceModifier(IRetailPriceModifier argRetailPriceModifier) { addToList("RetailPriceModifiers", argRetailPriceModifier, null); }
    public void removeRetailPriceModifier(IRetailPriceModifier argRetailPriceModifier) { removeFromList("RetailPriceModifiers", argRetailPriceModifier, null); }
    public List<ISaleTaxModifier> getTaxModifiers() { return getList("TaxModifiers"); }
    public void setTaxModifiers(List<ISaleTaxModifier> argTaxModifiers) { setList("TaxModifiers", argTaxModifiers, null); }
    public void addSaleTaxModifier(ISaleTaxModifier argSaleTaxModifier) { addToList("TaxModifiers", argSaleTaxModifier, null); }
    public void removeSaleTaxModifier(ISaleTaxModifier argSaleTaxModifier) { removeFromList("TaxModifiers", argSaleTaxModifier, null); }
    public List<ICommissionModifier> getCommissionModifiers() { return getList("CommissionModifiers"); }
    public void setCommissionModifiers(List<ICommissionModifier> argCommissionModifiers) { setList("CommissionModifiers", argCommissionModifiers, null); }
    public void addCommissionModifier(ICommissionModifier argCommissionModifier) { addToList("CommissionModifiers", argCommissionModifier, null); }
    public List<IKitComponentModifier> getKitComponentModifiers() { return getList("KitComponentModifiers"); }
    public void setKitComponentModifiers(List<IKitComponentModifier> argKitComponentModifiers) { setList("KitComponentModifiers", argKitComponentModifiers, null); }
    public void addKitComponentModifier(IKitComponentModifier argKitComponentModifier) { addToList("KitComponentModifiers", argKitComponentModifier, null); }
    public List<ILineItemAssociationModifier> getLineItemAssociationModifiers() { return getList("LineItemAssociationModifiers"); }
    public void setLineItemAssociationModifiers(List<ILineItemAssociationModifier> argLineItemAssociationModifiers) { setList("LineItemAssociationModifiers", argLineItemAssociationModifiers, null); }
    public void addLineItemAssociationModifier(ILineItemAssociationModifier argLineItemAssociationModifier) { addToList("LineItemAssociationModifiers", argLineItemAssociationModifier, null); }
    /**
     * This uses the same list name as the inherited inventory methods, so a modifier added here is
     * seen by getNewInventoryLocationModifiers, and one added there is seen here.
     */
    public List<IRetailInventoryLocationModifier> getRetailInventoryLocationModifiers() { return getList("RetailInventoryLocationModifiers"); }
    public void setRetailInventoryLocationModifiers(List<IRetailInventoryLocationModifier> argRetailInventoryLocationModifiers) { setList("RetailInventoryLocationModifiers", argRetailInventoryLocationModifiers, null); }
    public void addRetailInventoryLocationModifier(IRetailInventoryLocationModifier argRetailInventoryLocationModifier) { addToList("RetailInventoryLocationModifiers", argRetailInventoryLocationModifier, null); }
    public List<IDimensionModifier> getDimensionModifiers() { return getList("DimensionModifiers"); }
    public void setDimensionModifiers(List<IDimensionModifier> argDimensionModifiers) { setList("DimensionModifiers", argDimensionModifiers, null); }
    public void addDimensionModifier(IDimensionModifier argDimensionModifier) { addToList("DimensionModifiers", argDimensionModifier, null); }
    /**
     * Charge account invoices can only be replaced as a whole list; this class has no method to
     * add a single invoice.
     */
    public List<IChargeAccountInvoice> getChargeAccountInvoices() { return getList("ChargeAccountInvoices"); }
    public void setChargeAccountInvoices(List<IChargeAccountInvoice> argChargeAccountInvoices) { setList("ChargeAccountInvoices", argChargeAccountInvoices, null); }

    /** {@inheritDoc} The entered description if there is one, else the item's description. */
    public String getItemDescription() {
        String entered = getEnteredDescription();
        // An empty entered description counts as none, so an empty string falls through to the
        // item's description.
        if (entered != null && !entered.isEmpty()) {
            return entered;
        }
        // With no entered description and no related item the result is null. getItem is called
        // twice on this path.
        return (getItem() == null) ? null : getItem().getDescription();
    }

    /** {@inheritDoc} The customer account code of the line's account modifier, else the sale/return type code. */
    public String getCompositeSaleReturnLineItemTypeCode() {
        ICustomerItemAccountModifier mod = getCustomerAccountModifier();
        // An account modifier whose code is null is passed over, the same as having no modifier.
        // Example: a modifier with a code gives that code; a modifier with a null code gives
        // SALE_RETURN_LINE_ITEM_TYPE_CODE.
        if (mod != null && mod.getCustAccountCode() != null) {
            return mod.getCustAccountCode();
        }
        return getSaleReturnLineItemTypeCode();
    }

    /** {@inheritDoc} The quantity less the quantity returned (nulls count as zero). */
    public BigDecimal getQuantityAvailableForReturn() {
        BigDecimal qty = (getQuantity() == null) ? BigDecimal.ZERO : getQuantity();
        // Example: quantity 3 and returned 1 give 2, quantity null and returned 1 give -1, and
        // both null give 0. The returned quantity may come from the related count through
        // getReturnedQuantity, and the result is not held at zero or above.
        return qty.subtract((getReturnedQuantity() == null) ? BigDecimal.ZERO : getReturnedQuantity());
    }

    /** {@inheritDoc} The id of the transaction the returned item was sold in, or null. */
    public PosTransactionId getOriginalTransactionObjectId() {
        // Only the business date is tested. Once it is set, the location, workstation and sequence
        // are copied as they stand, even when zero.
        if (getOriginalBusinessDate() == null) {
            return null;
        }
        PosTransactionId id = new PosTransactionId();
        // The organization comes from this line's own key, since the line has no original
        // organization field.
        id.setOrganizationId(getOrganizationId());
        id.setRetailLocationId(getOriginalRetailLocationId());
        id.setBusinessDate(getOriginalBusinessDate());
        id.setWorkstationId(getOriginalWorkstationId());
        id.setTransactionSequence(getOriginalTransactionSequence());
        return id;
    }

    /** {@inheritDoc} Whether a non-void price modifier is a discount. */
    public boolean getDiscounted() {
        // Stops at the first modifier that is not void and whose reason is a discount; an empty
        // list gives false.
        for (IRetailPriceModifier mod : getRetailPriceModifiers()) {
            // A null from forName is treated as neither a discount nor an override, so such a
            // modifier is skipped.
            RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.forName(mod.getRetailPriceModifierReasonCode());
            if (!mod.getVoid() && reason != null && reason.isDiscount()) {
                return true;
            }
        }
        return false;
    }

    /** {@inheritDoc} Whether a non-void price modifier overrides the price. */
    public boolean getPriceChanged() {
        // Mirrors getDiscounted with isOverride in place of isDiscount; voided modifiers never
        // count.
        for (IRetailPriceModifier mod : getRetailPriceModifiers()) {
            RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.forName(mod.getRetailPriceModifierReasonCode());
            if (!mod.getVoid() && reason != null && reason.isOverride()) {
                return true;
            }
        }
        return false;
    }

    /** {@inheritDoc} */
    public List<IRetailPriceModifier> getRetailPriceModifierByTypeCode(String argString) {
        List<IRetailPriceModifier> result = new ArrayList<>();
        for (IRetailPriceModifier mod : getRetailPriceModifiers()) {
            // Matches the reason code by exact, case-sensitive equals and keeps voided modifiers
            // too; a null argument gives an empty list.
            if (argString != null && argString.equals(mod.getRetailPriceModifierReasonCode())) {
                result.add(mod);
            }
        }
        return result;
    }

    /** {@inheritDoc} The generic storage id of this line (its keys, with the line sequence). */
    public LineItemGenericStorageId getLineItemGenericStorageId() {
        // makeId is given a fresh LineItemGenericStorageId and its result is cast back. The line
        // sequence is then set on it, so the id carries this line's sequence whatever makeId put
        // there.
        LineItemGenericStorageId id = (LineItemGenericStorageId) makeId(new LineItemGenericStorageId());
        id.setLineItemSequence(getRetailTransactionLineItemSequence());
        return id;
    }

    /**
     * Sets the quantity without posting SET_QUANTITY (receipt copies merge lines this way).
     * @param argQuantity the quantity
     */
    public void setQuantity_noev(BigDecimal argQuantity) {
        // This differs from setQuantity only in the third setValue argument: null here,
        // SET_QUANTITY there. The amounts are recomputed either way.
        setValue("QUANTITY", argQuantity, null);
        calculateAmounts();
    }

    /** {@inheritDoc} The extended amount and base extended price follow. */
    public void setQuantity(BigDecimal argQuantity) {
        // A null quantity is stored but leaves the extended amount and base extended price as they
        // were, because calculateAmounts returns early.
        setValue("QUANTITY", argQuantity, SET_QUANTITY);
        calculateAmounts();
    }

    /**
     * {@inheritDoc} The discounts and deals start again from the new unit price (its unit price
     * after discounts and deals is this price until the calculators lower it); the extended amount
     * follows.
     */
    public void setUnitPrice(BigDecimal argUnitPrice) {
        // setUnitPrice and setDiscountsDealsUnitPrice write the same two values, so after either
        // call UNIT_PRICE equals DISCOUNTS_DEALS_UNIT_PRICE. Example with quantity 2 and a scale
        // of 2: setUnitPrice(10.00) gives an extended amount of 20.00.
        setValue("UNIT_PRICE", argUnitPrice, null);
        setValue("DISCOUNTS_DEALS_UNIT_PRICE", argUnitPrice, null);
        calculateAmounts();
    }

    /**
     * {@inheritDoc} It is the line's unit price from now on (the next deal or discount starts from
     * it; the calculators restart from the base price with {@link #setUnitPrice}); the extended
     * amount follows.
     */
    public void setDiscountsDealsUnitPrice(BigDecimal argDiscountsDealsUnitPrice) {
        // A null here clears both prices, so the recompute that follows leaves EXTENDED_AMOUNT
        // unchanged rather than zeroing it.
        setValue("UNIT_PRICE", argDiscountsDealsUnitPrice, null);
        setValue("DISCOUNTS_DEALS_UNIT_PRICE", argDiscountsDealsUnitPrice, null);
        calculateAmounts();
    }

    /** {@inheritDoc} The base extended price follows. */
    public void setBaseUnitPrice(BigDecimal argBaseUnitPrice) {
        // Only the base extended price depends on this value. The extended amount is recomputed
        // too, but from unchanged unit prices, so it keeps its value.
        setValue("BASE_UNIT_PRICE", argBaseUnitPrice, null);
        calculateAmounts();
    }

    /** {@inheritDoc} The extended amount follows. */
    public void setForceZeroExtendedAmt(boolean argForceZeroExtendedAmt) {
        // Turning the flag off recomputes from the stored quantity and price, so the real extended
        // amount comes back. Turning it on stores zero at currency scale and passes the real
        // amount to the account modifier.
        setValue("FORCE_ZERO_EXTENDED_AMT", argForceZeroExtendedAmt, null);
        calculateAmounts();
    }

    /** {@inheritDoc} A line whose extended amount is forced to zero keeps zero. */
    public void setExtendedAmount(BigDecimal argExtendedAmount) {
        // The zero is rounded so it carries the currency scale (0.00 rather than 0 at a scale of
        // 2), matching computed amounts; while the flag is set the argument is ignored.
        setValue("EXTENDED_AMOUNT", getForceZeroExtendedAmt() ? roundToCurrency(BigDecimal.ZERO) : argExtendedAmount, null);
    }

    /** {@inheritDoc} The modifier gets the line's price of the account item. */
    public void setCustomerAccountModifier(ICustomerItemAccountModifier argCustomerAccountModifier) {
        // The modifier is stored before the recompute, so a forced-zero line hands its amount to
        // the new modifier at once; a null modifier just skips that hand-off.
        setRelated("CustomerAccountModifier", argCustomerAccountModifier, null);
        calculateAmounts();
    }

    /**
     * The amounts that follow the quantity and the prices, rounded to the local currency: the
     * extended amount (the quantity at the unit price after discounts and deals, else at the unit
     * price) and the base extended price (the quantity at the base unit price). A line whose
     * extended amount is forced to zero (an item of a customer account: the account charges it)
     * gives that amount to its customer account modifier as the account item's extended price.
     */
    private void calculateAmounts() {
        BigDecimal qty = getQuantity();
        // Without a quantity nothing is recomputed, so earlier amounts stay as they were.
        if (qty == null) {
            return;
        }
        // Example at a scale of 2: quantity 3, a discounts-and-deals price of 9.99 and a unit
        // price of 12.50 give 29.97 from the former. With the discounts-and-deals price null, they
        // give 37.50 from the unit price.
        BigDecimal price = (getDiscountsDealsUnitPrice() != null) ? getDiscountsDealsUnitPrice() : getUnitPrice();
        // With neither price set, EXTENDED_AMOUNT is left untouched, while the base extended price
        // below is still computed.
        if (price != null) {
            BigDecimal amount = roundToCurrency(price.multiply(qty));
            // The order matters here: the real amount goes to the modifier first and only then is
            // replaced by zero, so swapping the two steps would hand the modifier zero. Example:
            // 29.97 goes to the modifier and the line stores 0.00.
            if (getForceZeroExtendedAmt()) {
                if (getCustomerAccountModifier() != null) {
                    getCustomerAccountModifier().setItemAccountExtendedPrice(amount);
                }
                amount = roundToCurrency(BigDecimal.ZERO);
            }
            // setExtendedAmount checks the flag again, so the zero also holds when other callers
            // pass it a non-zero amount.
            setExtendedAmount(amount);
        }
        // The base extended price ignores both the forced-zero flag and the discounted price.
        // Example: a base unit price of 15.00 times quantity 3 gives 45.00.
        if (getBaseUnitPrice() != null) {
            setBaseExtendedPrice(roundToCurrency(getBaseUnitPrice().multiply(qty)));
        }
    }

    private static BigDecimal roundToCurrency(BigDecimal argAmount) {
        // ConfigurationMgr is asked for the scale and rounding mode on each call, so a change
        // there applies from the next recompute; amounts already stored keep their old scale.
        return argAmount.setScale(ConfigurationMgr.getLocalCurrencyScale(), ConfigurationMgr.getLocalCurrencyRoundingMode());
    }
}
