/*
 * Walks the current line items and denies on the first sale/return line that meets four
 * conditions: it has a customer account modifier, it is not voided, its sale item type is not
 * final, and its account code resolves to a configurable customer account type. Lines of other
 * classes, voided lines and lines with final item types are ignored, and an empty transaction
 * grants.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

/**
 * Denies access if the transaction already has a non-voided, non-final line item tied to a
 * configurable customer account.
 */
public class ConfigurableCustomerAccountVisibilityRule
    extends AbstractVisibilityRule {
    @Override
    public IAccessLevel checkVisibilityImpl() {
        for (IRetailTransactionLineItem item : getCurrentLineItems()) {
            if (item instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleItem = (ISaleReturnLineItem) item;
                ICustomerItemAccountModifier accountMod =
                    saleItem.getCustomerAccountModifier();
                if (accountMod != null && !saleItem.getVoid() && !SaleItemType.forName(
                    saleItem.getSaleReturnLineItemTypeCode()).isFinal()) {
                    String type = accountMod.getCustAccountCode();
                    // If the account code maps to no account type and the lookup gives null, the
                    // line is treated as non-configurable and does not deny.
                    ICustomerAccountType custType = CustomerAccountType.forName(type);
                    if (custType != null && custType.isConfigurableType()) {
                        return AccessLevel.DENIED;
                    }
                }
            }
        }
        return AccessLevel.GRANTED;
    }
}
