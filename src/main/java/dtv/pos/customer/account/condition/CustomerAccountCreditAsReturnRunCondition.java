/*
 * Run condition that returns true only when customer account credit is not configured as a tender
 * and the current sale line holds a non-physical item of the payment subtype. Every other case
 * returns false.
 */
package dtv.pos.customer.account.condition;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

public class CustomerAccountCreditAsReturnRunCondition extends AbstractRunCondition {
    @Inject private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean shouldRunImpl() {
        // When credit counts as a tender, the line is never inspected.
        if (!_sysConfig.isCustomerAccountCreditAsTender()) {
            ISaleReturnLineItem lineitem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

            // A missing line or a physical item falls through to false.
            if (lineitem != null && lineitem.getItem() instanceof INonPhysicalItem) {
                INonPhysicalItem nonPhysItem = (INonPhysicalItem) lineitem.getItem();

                if (NonPhysicalItemSubType.PAYMENT.matches(nonPhysItem.getNonPhysicalItemSubtype())) {
                    return true;
                }
            }
        }
        return false;
    }
}
