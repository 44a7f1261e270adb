/*
 * Denies access while the current transaction holds a credit payment: any ITEM line whose item is
 * a non-physical item with the CREDIT_PAYMENT type code makes the result DENIED, and otherwise it
 * is GRANTED.
 */
package dtv.pos.houseaccount;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

public class CreditPaymentOnTransVisibilityRule extends AbstractVisibilityRule {
    @Override
    protected IAccessLevel checkVisibilityImpl() {

        IAccessLevel access = AccessLevel.GRANTED;

        IPosTransaction trans = getCurrentPosTransaction();
        // With no current transaction there are no lines to check, so access stays GRANTED.
        if (trans != null) {
            List<ISaleReturnLineItem> saleItems = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName(),
                    ISaleReturnLineItem.class);
            for (ISaleReturnLineItem saleItem : saleItems) {
                if (saleItem.getItem() instanceof INonPhysicalItem) {
                    INonPhysicalItem nonPhysItem = (INonPhysicalItem)saleItem.getItem();
                    if (NonPhysicalItemType.CREDIT_PAYMENT.getName().equals(nonPhysItem.getNonPhysicalItemTypeCode())) {
                        // Later lines never reset the result, so one credit payment line among any
                        // number of ordinary items is enough to deny access.
                        access = AccessLevel.DENIED;
                    }
                }
            }
        }

        return access;
    }
}
