package dtv.pos.register;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Decides from system configuration whether line item types may share a transaction, and checks
 * transaction totals against zero and a configured maximum.
 */
public class ItemMixingHelper {

    @Inject
    private SpecOrderHelper _specOrderHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * @param argItemType - the SaleReturnLineItemTypeCode of the item to be added
     * @return - retrun true if the POSLog item type is not supposed to be mixed.
     */
    public boolean isExclusiveRetailType(SaleItemType argItemType) {

        // Stays false for a null type, so a null type counts as exclusive.
        boolean mixingAllowed = false;

        if (SaleItemType.LAYAWAY.equals(argItemType)) {
            mixingAllowed = _sysConfig.getAllowMixedInTransWithSaleItemTypeLAYAWAY();
        }
        else if (SaleItemType.RETURN.equals(argItemType)) {
            mixingAllowed = _sysConfig.getAllowMixedInTransWithSaleItemTypeRETURN();
        }
        else if (SaleItemType.SEND_SALE.equals(argItemType)) {
            mixingAllowed = _sysConfig.getAllowMixedInTransWithSaleItemTypeSENDSALE();
        }
        else if (SaleItemType.SPECIAL_ORDER.equals(argItemType)) {
            mixingAllowed = _sysConfig.getAllowMixedInTransWithSaleItemTypeSPECIALORDER();
        }
        else if (SaleItemType.WORK_ORDER.equals(argItemType)) {
            mixingAllowed = _sysConfig.getAllowMixedInTransWithSaleItemTypeWORKORDER();
        }
        else if (SaleItemType.SALE.equals(argItemType)) {
            mixingAllowed = _sysConfig.getAllowMixedInTransWithSaleItemTypeSALE();
        }
        else if (SaleItemType.ORDER.equals(argItemType)) {
            mixingAllowed = _sysConfig.getAllowMixedInTransWithSaleItemTypeORDER();
        }
        else if (argItemType != null) {
            // Types without a dedicated setting are looked up by their name.
            mixingAllowed = _sysConfig.getAllowMixedInTransWithSaleItemType(argItemType
                    .getName());
        }

        return !mixingAllowed;
    }

    /**
     * @param argItemType - the RetailTransactionLineItemTyoe to be compared
     * @param argTransaction - the transaction to compare the itemType to.
     * @return - true if the new line type to be set can be saved if there is one or more lines
     *         with the transaction
     */
    public boolean isItemAllowedInTransaction(SaleItemType argItemType, IPosTransaction argTransaction) {
        // With no transaction there is nothing the new line could conflict with.
        if (argTransaction == null) {
            return true;
        }

        boolean newLineTypeExclusive = isExclusiveRetailType(argItemType);

        List<ISaleReturnLineItem> saleLines = argTransaction.getLineItems(ISaleReturnLineItem.class);

        for (ISaleReturnLineItem saleLine : saleLines) {
            if (saleLine.getVoid()) {
                continue;
            }

            // A return line counts as RETURN whatever type code it stores.
            SaleItemType saleLineType = saleLine.getReturn()
                    ? SaleItemType.RETURN
                    : SaleItemType
                            .forName(saleLine.getSaleReturnLineItemTypeCode());

            // A delivery to the customer is treated as a special order line.
            if (_specOrderHelper.isDeliveryToCustomer()) {
                // The check takes no line argument, so when it is true every non-void line is
                // compared as SPECIAL_ORDER.
                saleLineType = SaleItemType.SPECIAL_ORDER;
            }

            // A conflict needs a different type, a line that is not skipped, and either side
            // exclusive. For example, a new SALE that allows mixing is still refused next to a
            // RETURN line that does not. argItemType must not be null once a non-void line exists.
            if (!argItemType.equals(saleLineType) && !isLineItemToSkipForMixing(saleLine)
                    && (newLineTypeExclusive || isExclusiveRetailType(saleLineType))) {
                return false;
            }
        }

        return true;
    }

    /**
     * @param argTrans - the transaction to check
     * @return - true if the transaction has at least one regular return, one regular sale, and the
     *         sum of the items in the tranasction is less than zero.
     */
    public boolean isTheTotalOfTheSaleReturnExchangeTransactionLessThanZero(IRetailTransaction argTrans) {
        if (argTrans == null) {
            return false;
        }
        boolean hasReturns = false;
        boolean hasSale = false;
        List<ISaleReturnLineItem> lineItems = argTrans
                .getLineItems(ISaleReturnLineItem.class);

        for (ISaleReturnLineItem lineItem : lineItems) {
            if (lineItem.getVoid() || isLineItemToSkipForMixing(lineItem)) {
                continue;
            }
            if (lineItem.getReturn()) {
                hasReturns = true;
            }
            else if (SaleItemType.SALE == SaleItemType
                    .forName(lineItem.getSaleReturnLineItemTypeCode())) {
                hasSale = true;
            }
        }

        // The negated XOR is true when both or neither flag is set, and the inner check drops
        // "neither". So only a transaction with both a return and a sale reaches the total.
        if (!(hasReturns ^ hasSale)) {
            if (hasReturns || hasSale) {
                BigDecimal totalDue = argTrans.getAmountDue();
                // A total of exactly zero is not less than zero.
                if (totalDue.compareTo(BigDecimal.ZERO) >= 0) {
                    return false;
                }
                else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param argTrans - the transaction to check
     * @return - return true if the transaction's total is greater than the configured maximum allowed total.
     */
    public boolean isTransactionTotalGreaterThanTheConfiguredAmount(IRetailTransaction argTrans) {
        if (argTrans != null) {
            // A maximum of zero or less turns the limit off. An amount equal to the maximum is not
            // over it.
            if (_sysConfig.getMaximumAllowedTotal().compareTo(BigDecimal.ZERO) > 0) {
                if (argTrans.getAmountDue().compareTo(_sysConfig.getMaximumAllowedTotal()) > 0) {
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * Payment and fee items, and items in a configured non-taxable selling group, are left out of
     * mixing checks. The line must have an item.
     */
    protected boolean isLineItemToSkipForMixing(ISaleReturnLineItem argLineItem) {
        if (argLineItem.getItem() instanceof INonPhysicalItem) {
            INonPhysicalItem nonPhysItem = (INonPhysicalItem) argLineItem.getItem();

            if (NonPhysicalItemSubType.PAYMENT.matches(nonPhysItem
                    .getNonPhysicalItemSubtype())
                    || NonPhysicalItemSubType.FEE.matches(nonPhysItem
                            .getNonPhysicalItemSubtype())) {
                return true;
            }
        }

        String transactionSellingGrpId = argLineItem.getItem().getOptions()
                .getSellingGroupId();

        if (!StringUtils.isEmpty(transactionSellingGrpId)) {
            return _sysConfig.getNonTaxableSellingGroups()
                    .contains(transactionSellingGrpId);
        }

        return false;
    }
}
