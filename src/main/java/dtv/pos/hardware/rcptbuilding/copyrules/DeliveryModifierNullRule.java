/*
 * Applies a receipt copy when a customer item account maintenance model's account has no delivery
 * modifier; any other kind of source does not apply.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.customer.account.ICustomerItemAccountMaintModel;
import dtv.xst.dao.cat.ICustomerItemAccount;

/**
 * Return true if the given customer account is not a delivery account type.
 */
public class DeliveryModifierNullRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof ICustomerItemAccountMaintModel) {
            // The model's account is cast to an item account, the type that exposes the delivery
            // modifier.
            ICustomerItemAccount account = (ICustomerItemAccount) ((ICustomerItemAccountMaintModel) argSource)
                    .getAccount();
            return (account.getDeliveryModifier() == null);
        }

        return false;
    }
}
