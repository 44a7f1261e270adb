/*
 * Sums the extended amounts of non-voided return ITEM lines in the current retail transaction. It
 * then compares the absolute value of that total with the configured maximum total transaction
 * refund threshold. When the total reaches or passes the threshold, getCurrentAccessLevel() is
 * returned. When the total is below it, or there is no retail transaction, access is granted.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractPrivilegedVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.type.LineItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public class NotExceedTotalMaxReturnAmtThresholdCheck extends AbstractPrivilegedVisibilityRule {

    @Inject
    private SysConfigAccessor _sysConfig;
    
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IPosTransaction trans = getCurrentPosTransaction();
        // A null transaction fails instanceof, so the rule grants when no transaction exists.
        if (trans instanceof IRetailTransaction) {
            IRetailTransaction retailTrans = (IRetailTransaction) trans;
            BigDecimal totalReturnAmount = NumberUtils.ZERO;
            List<IRetailTransactionLineItem> lineItems = retailTrans.getLineItemsByTypeCode(LineItemType.ITEM.getName());
            BigDecimal maxRefundThreshold = _sysConfig.getMaxTotalTransactionRefundThreshold();
            
            if (lineItems != null && !lineItems.isEmpty()) {
                for (IRetailTransactionLineItem lineItem : lineItems) {
                    // The cast assumes every ITEM line is a sale/return line.
                    ISaleReturnLineItem      saleLine = (ISaleReturnLineItem) lineItem;
                    // Sale lines are left out of the sum, so sales in the same transaction do not
                    // offset the returned total.
                    if (!lineItem.getVoid() && saleLine.getReturn()) {
                        totalReturnAmount = totalReturnAmount.add(saleLine.getExtendedAmount());
                    }
                }
            }
            // If the total return amount reaches the threshold value, return the current access level, else grant
            if (!NumberUtils.isGreaterThan(maxRefundThreshold, totalReturnAmount.abs())) {
                return getCurrentAccessLevel();
            }
        }
        return AccessLevel.GRANTED;
    }

}
