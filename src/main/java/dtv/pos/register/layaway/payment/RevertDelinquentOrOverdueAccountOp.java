/*
 * Returns a delinquent or overdue layaway account to the open state. Applicability checks the
 * current account's state code with the state types' matches method. Execution then overwrites the
 * state code on the account object and completes.
 */
package dtv.pos.register.layaway.payment;

import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;

import javax.inject.Inject;

/**
 * RevertDelinquentOrOverdueAccountOp Class
 */
public class RevertDelinquentOrOverdueAccountOp extends Operation
{
    @Inject
    private LayawayHelper _layawayHelper;

    /** Sets the current account back to the open state. */
    public IOpResponse handleOpExec (IXstEvent argEvent)
    {
        // No fee or line is added here; only the account's state code is set.
        _layawayHelper.getCurrentAccount().setCustAccountStateCode(CustomerAccountStateType.OPEN.getName());
        return HELPER.completeResponse();
    }

    /** Applies only to delinquent or overdue accounts. */
    @Override
    public boolean isOperationApplicable ()
    {
        String state = _layawayHelper.getCurrentAccount().getCustAccountStateCode();
        return (CustomerAccountStateType.DELINQUENT.matches(state) || CustomerAccountStateType.OVERDUE.matches(state));
    }
}
