/*
 * Reports whether a sale/return line is a deposit or payment on a configurable customer account.
 * The line needs a customer account modifier whose non-null code is among the
 * ConfigurableCustomerAccountType names, and a non-physical item with the DEPOSIT or PAYMENT
 * subtype. Every other case gives false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.register.cca.type.ConfigurableCustomerAccountType;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Determines if the Non-Physical line item is a Configurable Customer Account payment
 * <p>
 */
public class ConfigurablePaymentOnAccountLineItemTypeCondition extends AbstractInvertableCondition {

    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem)argSource;
            ICustomerItemAccountModifier mod = lineItem.getCustomerAccountModifier();
            if (mod == null) {
                return false; // No local customer account modifier
            }
            // A null code is rejected here, before the name lookup below.
            if (mod.getCustAccountCode() == null) {
                return false; // No account code
            }
            if (lineItem.getItem() instanceof INonPhysicalItem) {
                INonPhysicalItem itm = (INonPhysicalItem)lineItem.getItem();
                if (ConfigurableCustomerAccountType.getNames().contains(mod.getCustAccountCode())) {
                    // FEE and all other subtypes fall through to false. A PAYMENT item on a code
                    // outside the configured names also ends false.
                    if (NonPhysicalItemSubType.DEPOSIT.matches(itm.getNonPhysicalItemSubtype())
                        || NonPhysicalItemSubType.PAYMENT.matches(itm.getNonPhysicalItemSubtype())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
