/*
 * Runs a two-step prompt flow for deleting the customer held in the SELECTED_CUSTOMER scope value.
 * The first call shows a confirmation prompt naming the customer ID and moves to the confirm
 * state. So does any event that is not a data action, or a data action arriving in no known state.
 * In the confirm state a YES answer voids the customer through the helper, writes a party update
 * log entry and shows a deleted prompt, while any other answer completes. The op state field
 * carries the flow from one call to the next.
 */
package dtv.pos.customer;

import dtv.i18n.IFormattable;
import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.crm.impl.cust.persist.req.PartyUpdateLogModel;
import dtv.xst.dao.crm.IParty;

import javax.inject.Inject;

/**
 * Prompts confirmation before deleting customer.
 */
public class DeleteCustomerOp extends Operation {

    /** Confirm mode state */
    private final IOpState SHOWING_CONFIRM = new OpState("SHOWING_CONFIRM");
    /** Deleted mode state */
    private final IOpState SHOWING_DELETED_PROMPT = new OpState("SHOWING_DELETED_PROMPT");
    @Inject
    private ICustomerHelper _customerHelper;
    @Inject
    private ILogBuilder _logBuilder;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // Only data actions can answer a prompt; every other event falls through to showing the
        // confirmation again.
        if (argEvent instanceof IXstDataAction) {
            IOpState opState = getOpState();
            IXstActionKey actionKey = ((IXstDataAction) argEvent).getActionKey();
            // Mode: Show confirmation prompt before deleting
            if (opState == SHOWING_CONFIRM) {
                // Only YES deletes; NO or any other key ends the operation with the customer
                // untouched.
                if (XstDataActionKey.YES.equals(actionKey)) {
                    return handleDelete();
                } else {
                    return HELPER.completeResponse();
                }
            } else if (opState == SHOWING_DELETED_PROMPT) { // Mode: Prompt after deleting customer
                return HELPER.completeResponse();
            }
        }

        // The state is set before the prompt is returned so the next data action is routed to the
        // confirm branch; a customer must already be selected.
        setOpState(SHOWING_CONFIRM);
        IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        return HELPER.getPromptResponse("CUSTOMER_DELETE_CONFIRM",
            new IFormattable[] {_formattables.getLiteral(customer.getCustomerId())});
    }

    /**
     * Removes the customer from the system.
     *
     * @return {@link IOpResponse response}
     */
    protected IOpResponse handleDelete() {
        // Switching state first means whatever action answers the deleted prompt simply completes
        // the operation.
        setOpState(SHOWING_DELETED_PROMPT);
        IParty customer = (IParty)getScopedValue(ValueKeys.SELECTED_CUSTOMER);

        // Invoke deletion
        _customerHelper.voidCustomer(customer);
        // The log entry is built from the same party object after voidCustomer has run on it.
        _logBuilder.saveLogEntry(new PartyUpdateLogModel(customer));

        return HELPER.getPromptResponse("CUSTOMER_DELETED",
            new IFormattable[] {_formattables.getLiteral((customer.getCustomerId()))});
    }

}
