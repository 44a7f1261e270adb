package dtv.xst.dao.trl;

import dtv.event.EventEnum;
import dtv.xst.dao.cat.IChargeAccountInvoice;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trn.LineItemGenericStorageId;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Data model SaleReturnLineItem: a line that sells or returns an item.
 */
public interface ISaleReturnLineItem
        extends IRetailTransactionLineItem, IInventoriedLineItem {

    /** Event posted when set Quantity runs. */
    EventEnum SET_QUANTITY = new EventEnum("set Quantity");

    /** Returns the item id. */
    String getItemId();

    /** Sets the item id. */
    void setItemId(String argItemId);

    /** Returns the item. */
    IItem getItem();

    /** Sets the item. */
    void setItem(IItem argItem);

    /** Returns the entered description. */
    String getEnteredDescription();

    /** Sets the entered description. */
    void setEnteredDescription(String argEnteredDescription);

    /** Returns the entered description, or the item's description when none was entered. */
    String getItemDescription();

    /** Returns the sale return line item type code. */
    String getSaleReturnLineItemTypeCode();

    /** Sets the sale return line item type code. */
    void setSaleReturnLineItemTypeCode(String argSaleReturnLineItemTypeCode);

    /** Returns the line's type code for display: the customer account code for account lines, else the sale/return type code. */
    String getCompositeSaleReturnLineItemTypeCode();

    /** Returns the quantity. */
    BigDecimal getQuantity();

    /** Sets the quantity. */
    void setQuantity(BigDecimal argQuantity);

    /** Returns the gross quantity. */
    BigDecimal getGrossQuantity();

    /** Sets the gross quantity. */
    void setGrossQuantity(BigDecimal argGrossQuantity);

    /** Returns the net quantity. */
    BigDecimal getNetQuantity();

    /** Sets the net quantity. */
    void setNetQuantity(BigDecimal argNetQuantity);

    /** Returns the initial quantity. */
    BigDecimal getInitialQuantity();

    /** Sets the initial quantity. */
    void setInitialQuantity(BigDecimal argInitialQuantity);

    /** Returns the quantity to allocate. */
    BigDecimal getQuantityToAllocate();

    /** Sets the quantity to allocate. */
    void setQuantityToAllocate(BigDecimal argQuantityToAllocate);

    /** Returns the unit price. */
    BigDecimal getUnitPrice();

    /** Sets the unit price. */
    void setUnitPrice(BigDecimal argUnitPrice);

    /** Returns the base unit price. */
    BigDecimal getBaseUnitPrice();

    /** Sets the base unit price. */
    void setBaseUnitPrice(BigDecimal argBaseUnitPrice);

    /** Returns the original base unit price. */
    BigDecimal getOriginalBaseUnitPrice();

    /** Sets the original base unit price. */
    void setOriginalBaseUnitPrice(BigDecimal argOriginalBaseUnitPrice);

    /** Returns the regular base price. */
    BigDecimal getRegularBasePrice();

    /** Sets the regular base price. */
    void setRegularBasePrice(BigDecimal argRegularBasePrice);

    /** Returns the discounts deals unit price. */
    BigDecimal getDiscountsDealsUnitPrice();

    /** Sets the discounts deals unit price. */
    void setDiscountsDealsUnitPrice(BigDecimal argDiscountsDealsUnitPrice);

    /** Returns the rpt base unit price. */
    BigDecimal getRptBaseUnitPrice();

    /** Sets the rpt base unit price. */
    void setRptBaseUnitPrice(BigDecimal argRptBaseUnitPrice);

    /** Returns the extended amount. */
    BigDecimal getExtendedAmount();

    /** Sets the extended amount. */
    void setExtendedAmount(BigDecimal argExtendedAmount);

    /** Returns the base extended price. */
    BigDecimal getBaseExtendedPrice();

    /** Sets the base extended price. */
    void setBaseExtendedPrice(BigDecimal argBaseExtendedPrice);

    /** Returns the gross amount. */
    BigDecimal getGrossAmount();

    /** Sets the gross amount. */
    void setGrossAmount(BigDecimal argGrossAmount);

    /** Returns the net amount. */
    BigDecimal getNetAmount();

    /** Sets the net amount. */
    void setNetAmount(BigDecimal argNetAmount);

    /** Returns the pre deal amount. */
    BigDecimal getPreDealAmount();

    /** Sets the pre deal amount. */
    void setPreDealAmount(BigDecimal argPreDealAmount);

    /** Returns the prediscount amount. */
    BigDecimal getPrediscountAmount();

    /** Sets the prediscount amount. */
    void setPrediscountAmount(BigDecimal argPrediscountAmount);

    /** Returns the unit cost. */
    BigDecimal getUnitCost();

    /** Sets the unit cost. */
    void setUnitCost(BigDecimal argUnitCost);

    /** Returns the vat amount. */
    BigDecimal getVatAmount();

    /** Sets the vat amount. */
    void setVatAmount(BigDecimal argVatAmount);

    /** Returns the food stamps applied amount. */
    BigDecimal getFoodStampsAppliedAmount();

    /** Sets the food stamps applied amount. */
    void setFoodStampsAppliedAmount(BigDecimal argFoodStampsAppliedAmount);

    /** Returns the shipping weight. */
    BigDecimal getShippingWeight();

    /** Sets the shipping weight. */
    void setShippingWeight(BigDecimal argShippingWeight);

    /** Returns the tare type. */
    String getTareType();

    /** Sets the tare type. */
    void setTareType(String argTareType);

    /** Returns the tare value. */
    BigDecimal getTareValue();

    /** Sets the tare value. */
    void setTareValue(BigDecimal argTareValue);

    /** Returns the tare unit of measure code. */
    String getTareUnitOfMeasureCode();

    /** Sets the tare unit of measure code. */
    void setTareUnitOfMeasureCode(String argTareUnitOfMeasureCode);

    /** Returns the returned quantity. */
    BigDecimal getReturnedQuantity();

    /** Sets the returned quantity. */
    void setReturnedQuantity(BigDecimal argReturnedQuantity);

    /** Returns the quantity of this line not returned yet: its quantity less the returned quantity. */
    BigDecimal getQuantityAvailableForReturn();

    /** Returns the returned-item count kept for this line (as an original sale line), or null. */
    IReturnedItemCount getBaseReturnedQuantity();

    /** Returns the return. */
    boolean getReturn();

    /** Sets the return. */
    void setReturn(boolean argReturn);

    /** Returns the return comment. */
    String getReturnComment();

    /** Sets the return comment. */
    void setReturnComment(String argReturnComment);

    /** Returns the return reason code. */
    String getReturnReasonCode();

    /** Sets the return reason code. */
    void setReturnReasonCode(String argReturnReasonCode);

    /** Returns the return type code. */
    String getReturnTypeCode();

    /** Sets the return type code. */
    void setReturnTypeCode(String argReturnTypeCode);

    /** Returns the returned with gift receipt. */
    boolean getReturnedWithGiftReceipt();

    /** Sets the returned with gift receipt. */
    void setReturnedWithGiftReceipt(boolean argReturnedWithGiftReceipt);

    /** Returns the original business date. */
    Date getOriginalBusinessDate();

    /** Sets the original business date. */
    void setOriginalBusinessDate(Date argOriginalBusinessDate);

    /** Returns the original retail location id. */
    long getOriginalRetailLocationId();

    /** Sets the original retail location id. */
    void setOriginalRetailLocationId(long argOriginalRetailLocationId);

    /** Returns the original workstation id. */
    long getOriginalWorkstationId();

    /** Sets the original workstation id. */
    void setOriginalWorkstationId(long argOriginalWorkstationId);

    /** Returns the original transaction sequence. */
    long getOriginalTransactionSequence();

    /** Sets the original transaction sequence. */
    void setOriginalTransactionSequence(long argOriginalTransactionSequence);

    /** Returns the original line item sequence. */
    int getOriginalLineItemSequence();

    /** Sets the original line item sequence. */
    void setOriginalLineItemSequence(int argOriginalLineItemSequence);

    /** Returns the id of the original transaction of a returned line, or null when the line has none. */
    PosTransactionId getOriginalTransactionObjectId();

    /** Returns the item id entry method code. */
    String getItemIdEntryMethodCode();

    /** Sets the item id entry method code. */
    void setItemIdEntryMethodCode(String argItemIdEntryMethodCode);

    /** Returns the price entry method code. */
    String getPriceEntryMethodCode();

    /** Sets the price entry method code. */
    void setPriceEntryMethodCode(String argPriceEntryMethodCode);

    /** Returns the weight entry method code. */
    String getWeightEntryMethodCode();

    /** Sets the weight entry method code. */
    void setWeightEntryMethodCode(String argWeightEntryMethodCode);

    /** Returns the price derivation method code. */
    String getPriceDerivationMethodCode();

    /** Sets the price derivation method code. */
    void setPriceDerivationMethodCode(String argPriceDerivationMethodCode);

    /** Returns the price property code. */
    String getPricePropertyCode();

    /** Sets the price property code. */
    void setPricePropertyCode(String argPricePropertyCode);

    /** Returns the inventory action code. */
    String getInventoryActionCode();

    /** Sets the inventory action code. */
    void setInventoryActionCode(String argInventoryActionCode);

    /** Returns the merch level1 id. */
    String getMerchLevel1Id();

    /** Sets the merch level1 id. */
    void setMerchLevel1Id(String argMerchLevel1Id);

    /** Returns the vendor id. */
    String getVendorId();

    /** Sets the vendor id. */
    void setVendorId(String argVendorId);

    /** Returns the tax group id. */
    String getTaxGroupId();

    /** Sets the tax group id. */
    void setTaxGroupId(String argTaxGroupId);

    /** Returns the serial number. */
    String getSerialNumber();

    /** Sets the serial number. */
    void setSerialNumber(String argSerialNumber);

    /** Returns the scanned item id. */
    String getScannedItemId();

    /** Sets the scanned item id. */
    void setScannedItemId(String argScannedItemId);

    /** Returns the removed deal ids. */
    String getRemovedDealIds();

    /** Sets the removed deal ids. */
    void setRemovedDealIds(String argRemovedDealIds);

    /** Returns the attached item flag. */
    boolean getAttachedItemFlag();

    /** Sets the attached item flag. */
    void setAttachedItemFlag(boolean argAttachedItemFlag);

    /** Returns the disallow deal flag. */
    boolean getDisallowDealFlag();

    /** Sets the disallow deal flag. */
    void setDisallowDealFlag(boolean argDisallowDealFlag);

    /** Returns the force zero extended amt. */
    boolean getForceZeroExtendedAmt();

    /** Sets the force zero extended amt. */
    void setForceZeroExtendedAmt(boolean argForceZeroExtendedAmt);

    /** Returns the selected for print. */
    boolean getSelectedForPrint();

    /** Sets the selected for print. */
    void setSelectedForPrint(boolean argSelectedForPrint);

    /** Returns the measurement required. */
    boolean getMeasurementRequired();

    /** Sets the measurement required. */
    void setMeasurementRequired(boolean argMeasurementRequired);

    /** Returns the not returnable. */
    boolean getNotReturnable();

    /** Sets the not returnable. */
    void setNotReturnable(boolean argNotReturnable);

    /** Returns the exclude from net sales. */
    boolean getExcludeFromNetSales();

    /** Sets the exclude from net sales. */
    void setExcludeFromNetSales(boolean argExcludeFromNetSales);

    /** Tells whether a non-void discount (line, transaction, group or deal modifier) applies to the line. */
    boolean getDiscounted();

    /** Tells whether a non-void price override or price change modifier applies to the line. */
    boolean getPriceChanged();

    /** Returns the gift receipt count. */
    int getGiftReceiptCount();

    /** Sets the gift receipt count. */
    void setGiftReceiptCount(int argGiftReceiptCount);

    /** Returns the correction modifier. */
    ICorrectionModifier getCorrectionModifier();

    /** Sets the correction modifier. */
    void setCorrectionModifier(ICorrectionModifier argCorrectionModifier);

    /** Returns the customer account modifier. */
    ICustomerItemAccountModifier getCustomerAccountModifier();

    /** Sets the customer account modifier. */
    void setCustomerAccountModifier(ICustomerItemAccountModifier argCustomerAccountModifier);

    /** Returns the order modifier. */
    IOrderModifier getOrderModifier();

    /** Sets the order modifier. */
    void setOrderModifier(IOrderModifier argOrderModifier);

    /** Returns the inventory document line item. */
    IInventoryDocumentLineItem getInventoryDocumentLineItem();

    /** Sets the inventory document line item. */
    void setInventoryDocumentLineItem(IInventoryDocumentLineItem argInventoryDocumentLineItem);

    /** Returns the id of this line's generic storage row (made from the line's keys), or null when the line has none. */
    LineItemGenericStorageId getLineItemGenericStorageId();

    /** Returns the retail price modifiers. */
    List<IRetailPriceModifier> getRetailPriceModifiers();

    /** Sets the retail price modifiers. */
    void setRetailPriceModifiers(List<IRetailPriceModifier> argRetailPriceModifiers);

    /** Adds to the retail price modifier. */
    void addRetailPriceModifier(IRetailPriceModifier argRetailPriceModifier);

    /** Removes from the retail price modifier. */
    void removeRetailPriceModifier(IRetailPriceModifier argRetailPriceModifier);

    /** Returns the price modifiers that have the given reason code. */
    List<IRetailPriceModifier> getRetailPriceModifierByTypeCode(String argString);

    /** Returns the tax modifiers. */
    List<ISaleTaxModifier> getTaxModifiers();

    /** Sets the tax modifiers. */
    void setTaxModifiers(List<ISaleTaxModifier> argTaxModifiers);

    /** Adds to the sale tax modifier. */
    void addSaleTaxModifier(ISaleTaxModifier argSaleTaxModifier);

    /** Removes from the sale tax modifier. */
    void removeSaleTaxModifier(ISaleTaxModifier argSaleTaxModifier);

    /** Returns the commission modifiers. */
    List<ICommissionModifier> getCommissionModifiers();

    /** Sets the commission modifiers. */
    void setCommissionModifiers(List<ICommissionModifier> argCommissionModifiers);

    /** Adds to the commission modifier. */
    void addCommissionModifier(ICommissionModifier argCommissionModifier);

    /** Returns the kit component modifiers. */
    List<IKitComponentModifier> getKitComponentModifiers();

    /** Sets the kit component modifiers. */
    void setKitComponentModifiers(List<IKitComponentModifier> argKitComponentModifiers);

    /** Adds to the kit component modifier. */
    void addKitComponentModifier(IKitComponentModifier argKitComponentModifier);

    /** Returns the line item association modifiers. */
    List<ILineItemAssociationModifier> getLineItemAssociationModifiers();

    /** Sets the line item association modifiers. */
    void setLineItemAssociationModifiers(List<ILineItemAssociationModifier> argLineItemAssociationModifiers);

    /** Adds to the line item association modifier. */
    void addLineItemAssociationModifier(ILineItemAssociationModifier argLineItemAssociationModifier);

    /** Returns the retail inventory location modifiers. */
    List<IRetailInventoryLocationModifier> getRetailInventoryLocationModifiers();

    /** Sets the retail inventory location modifiers. */
    void setRetailInventoryLocationModifiers(List<IRetailInventoryLocationModifier> argRetailInventoryLocationModifiers);

    /** Adds to the retail inventory location modifier. */
    void addRetailInventoryLocationModifier(IRetailInventoryLocationModifier argRetailInventoryLocationModifier);

    /** Adds to the retail inventory location modifiers. */
    void addInventoryLocationModifier(IInventoryLocationModifier argInventoryLocationModifier);

    /** Removes from the retail inventory location modifiers. */
    void removeInventoryLocationModifier(IInventoryLocationModifier argInventoryLocationModifier);

    /** Returns all the inventory location modifiers of the line (void ones too). */
    List<IInventoryLocationModifier> getAllInventoryLocationModifiers();

    /** Returns the non-void inventory location modifiers of the line. */
    List<IInventoryLocationModifier> getNewInventoryLocationModifiers();

    /** Returns the dimension modifiers. */
    List<IDimensionModifier> getDimensionModifiers();

    /** Sets the dimension modifiers. */
    void setDimensionModifiers(List<IDimensionModifier> argDimensionModifiers);

    /** Adds to the dimension modifier. */
    void addDimensionModifier(IDimensionModifier argDimensionModifier);

    /** Returns the charge account invoices. */
    List<IChargeAccountInvoice> getChargeAccountInvoices();

    /** Sets the charge account invoices. */
    void setChargeAccountInvoices(List<IChargeAccountInvoice> argChargeAccountInvoices);
}
