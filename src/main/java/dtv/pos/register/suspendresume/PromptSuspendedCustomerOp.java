/*
 * Narrows the suspended-transaction prompt to the customer held in the scope under
 * SELECTED_CUSTOMER. It also makes EXIT end the whole chain instead of being handled as a list
 * selection.
 */
package dtv.pos.register.suspendresume;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;

/**
 * Prompt list of available suspended transactions for the current customer.
 */
public class PromptSuspendedCustomerOp extends PromptSuspendedTransOp {
    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "SUSPENDED_CUSTOMER_TRANSACTIONS";
    }

    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Suspended transactions of the selected customer
        IParty party = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        // Filling validEntries_ here limits the parent's scan matching to this customer's
        // transactions.
        validEntries_ = TransactionHelper.getSuspendedTransactionsResults(party);
        return validEntries_.toArray();
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // This is a reference comparison. Any other action goes to the parent, which records the
        // chosen result.
        if (FormConstants.EXIT == argEvent.getActionKey()) {
            return HELPER.completeCurrentChainResponse();
        }
        return super.handleDataAction(argEvent);
    }
}
