package dtv.pos.register;

import dtv.data2.access.IDataModel;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResult;
import dtv.data2.access.QueryKey;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.inventory.lookup.style.DimensionInfo;
import dtv.pos.register.returns.ReturnItemType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.ILineItemAssociationTypeCode;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.query.results.BasicItemQueryResult;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Finds items and builds sale/return lines for them.
 */
public interface IItemLocator {

    /** Items of an item type code (argItemTypeCode) with their stock at a store location and bucket. */
    IQueryKey<BasicItemQueryResult> ITEM_LOOKUP = new QueryKey<>("ITEM_LOOKUP", BasicItemQueryResult.class);

    /** Add restocking fee. */
    ISaleReturnLineItem addRestockingFee(ISaleReturnLineItem returnLineItem, IRetailTransaction trans);

    /** Check for all verified return. */
    boolean checkForAllVerifiedReturn(IRetailTransaction argTrans);

    /** Copy kit component modifiers. */
    void copyKitComponentModifiers(ISaleReturnLineItem newLine, ISaleReturnLineItem origSaleItem);

    /** Copy retail price modifiers. */
    void copyRetailPriceModifiers(ISaleReturnLineItem newLine, ISaleReturnLineItem origSaleItem);

    /** Copy retail price modifiers. */
    void copyRetailPriceModifiers(ISaleReturnLineItem newLine, ISaleReturnLineItem origSaleItem, boolean argNegateAmount);

    /** Copy sale line item. */
    ISaleReturnLineItem copySaleLineItem(ISaleReturnLineItem newLine, ISaleReturnLineItem origSaleItem, CorrectionModifierReasonCode reasonCode, boolean copyRetailPriceModifiers);

    /** Copy sale line item data. */
    void copySaleLineItemData(ISaleReturnLineItem newLine, ISaleReturnLineItem origSaleItem);

    /** Copy tax modifiers. */
    void copyTaxModifiers(ISaleReturnLineItem newLine, ISaleReturnLineItem origSaleItem);

    /** Copy warranty modifiers. */
    void copyWarrantyModifiers(ISaleReturnLineItem argNewLine, ISaleReturnLineItem argOrigLine);

    /** Create commission modifier. */
    ICommissionModifier createCommissionModifier();

    /** Create from existing commission mod. */
    List<ICommissionModifier> createFromExistingCommissionMod(List<ICommissionModifier> argMods);

    /** Get automatic entry method. */
    IHardwareType getAutomaticEntryMethod();

    /** Get available for return list. */
    List<? extends IDataModel> getAvailableForReturnList(List<? extends IDataModel> argLines);

    /** Get empty item. */
    IItem getEmptyItem(String itemId);

    /** Get line item assc type code. */
    ILineItemAssociationTypeCode getLineItemAsscTypeCode(LineItemAssociationType argType);

    /** Get list selection entry method. */
    IHardwareType getListSelectionEntryMethod();

    /** Get non physical item search results for type. */
    IQueryResult[] getNonPhysicalItemSearchResultsForType(NonPhysicalItemType argType);

    /** Get non physical item search results for type. */
    IQueryResult[] getNonPhysicalItemSearchResultsForType(NonPhysicalItemType argType, Set<NonPhysicalItemType> argExcludeTypes);

    /** Get non physical items for type. */
    INonPhysicalItem[] getNonPhysicalItemsForType(NonPhysicalItemType argType);

    /** Get original sale return line item. */
    ISaleReturnLineItem getOriginalSaleReturnLineItem(ISaleReturnLineItem currentLineItem, List<IRetailTransaction> origTrans);

    /** Get return item type. */
    ReturnItemType getReturnItemType(IItem item);

    /** Get return item type. */
    ReturnItemType getReturnItemType(String itemId);

    /** Get sale line item. */
    ISaleReturnLineItem getSaleLineItem(IItem item, SaleItemType itemType, boolean returnFlag, boolean forceZeroExtAmtFlag, IHardwareType argEntryMethod);

    /** Get sale line item. */
    ISaleReturnLineItem getSaleLineItem(IItem item, SaleItemType itemType, boolean forceZeroExtAmtFlag, IHardwareType argEntryMethod);

    /** Get sale line item. */
    ISaleReturnLineItem getSaleLineItem(IItem item, SaleItemType itemType, boolean forceZeroExtAmtFlag, String argEntryMethod);

    /** Get sale line item. */
    ISaleReturnLineItem getSaleLineItem(IItem item, SaleItemType itemType, IHardwareType argEntryMethod);

    /** Get sale line item. */
    ISaleReturnLineItem getSaleLineItem(IItem item, SaleItemType itemType, String argEntryMethod);

    /** Get voucher sale line item with no item. */
    IVoucherSaleLineItem getVoucherSaleLineItemWithNoItem(SaleItemType itemType);

    /** Is commissionable. */
    boolean isCommissionable(IItem argItem);

    /** Is line final. */
    boolean isLineFinal(ISaleReturnLineItem argSaleLine);

    /** Is monetary. */
    boolean isMonetary(IItem argItem);

    /** Is reload item. */
    boolean isReloadItem(INonPhysicalItem argItem);

    /** Is valid retail location id. */
    boolean isValidRetailLocationId(long argLocationId);

    /** Lookup in item table. */
    IItem lookupInItemTable(String argItemId);

    /** Lookup item. */
    IItem lookupItem(String argItemId);

    /** Lookup item not on file items. */
    BasicItemQueryResult[] lookupItemNotOnFileItems();

    /** Lookup item raw. */
    IItem lookupItemRaw(String argItemId);

    /** Lookup non physical items. */
    List<INonPhysicalItem> lookupNonPhysicalItems(String[] argItemIds);

    /** Lookup retail transaction line item. */
    IRetailTransactionLineItem lookupRetailTransactionLineItem(Date businessDate, long tranSeq, long workstationId, long retailLocId, int lineItemSeq, long orgId);

    /** Lookup with dimensions. */
    List<IItem> lookupWithDimensions(IItem item, List<DimensionInfo> argDimensionInfo);
}
