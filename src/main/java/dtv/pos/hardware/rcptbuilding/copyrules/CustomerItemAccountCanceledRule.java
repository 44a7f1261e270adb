/*
 * Applies a receipt copy when the injected account helper reports the maintenance model's customer
 * account as cancelled; any other kind of source does not apply.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;

/**
 * Copy rule that return true if the given model's customer account is cancelled
 */
public class CustomerItemAccountCanceledRule
        extends AbstractRcptCopyRule {

    @Inject
    private CustomerAccountHelper _accountHelper;

    /**
     * Ctor
     */

    public CustomerItemAccountCanceledRule() {
        // Field injection is forced in the constructor so _accountHelper is populated before
        // doesRuleApply uses it.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        boolean applies = false;

        if (argSource instanceof ICustomerAccountMaintModel) {
            ICustomerAccountMaintModel model = (ICustomerAccountMaintModel) argSource;

            applies = _accountHelper.isAccountCancelled(model.getAccount());
        }

        return applies;
    }
}
