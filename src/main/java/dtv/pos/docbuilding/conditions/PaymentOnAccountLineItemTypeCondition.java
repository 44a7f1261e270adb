/*
 * Identifies sale or return lines that are deposits or payments on a customer account. The line
 * must carry a customer account modifier whose account code is not a configurable account type,
 * and its item must be a non-physical item of DEPOSIT or PAYMENT subtype.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.register.cca.type.ConfigurableCustomerAccountType;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

public class PaymentOnAccountLineItemTypeCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (!(argSource instanceof ISaleReturnLineItem)) {
            return false;
        }
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) argSource;
        ICustomerItemAccountModifier mod = lineItem.getCustomerAccountModifier();
        // A line with no customer account modifier fails here, before its item is looked at.
        if (mod == null) {
            return false;
        }
        // Exclude configurable customer account types.
        if (ConfigurableCustomerAccountType.getNames().contains(mod.getCustAccountCode())) {
            return false;
        }
        // Physical items fail even when the line has a qualifying account modifier.
        if (lineItem.getItem() instanceof INonPhysicalItem) {
            INonPhysicalItem npItem = (INonPhysicalItem) lineItem.getItem();
            if (NonPhysicalItemSubType.DEPOSIT.matches(npItem.getNonPhysicalItemSubtype())
                    || NonPhysicalItemSubType.PAYMENT.matches(npItem.getNonPhysicalItemSubtype())) {
                return true;
            }
        }
        return false;
    }
}
