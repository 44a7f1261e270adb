package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.register.cca.type.ConfigurableCustomerAccountType;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Checks to see if a {@ISaleReturnLineItem} contains a {@ICustomerItemAccountModifier} that is flagged as customer
 * account. If the {@Code ISaleReturnLineItem} does not contain a customer account flagged CCA modifier, evaluates to
 * {@Code false} and a configurable customer account modifier is not printed on the customer receipt.
 * <P>
 */
public class ConfigurableCustAcctContainsCustAcctModCondition extends AbstractInvertableCondition {
    /**
     * True only for a sale or return line whose customer account modifier carries a configurable
     * customer account code. Correction state and item type are not checked.
     */
    protected boolean conditionMetImpl(Object argSource) {
        if (!(argSource instanceof ISaleReturnLineItem)) {
            return false;
        }

        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)argSource;

        ICustomerItemAccountModifier mod = lineItem.getCustomerAccountModifier();
        if (mod == null) {
            return false; // No local customer account modifier
        }
        if (!(ConfigurableCustomerAccountType.getNames().contains(mod.getCustAccountCode()))) {
            return false; // Not CCA type.
        }
        return true;
    }
}
