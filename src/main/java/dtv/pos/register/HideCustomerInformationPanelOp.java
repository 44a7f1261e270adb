package dtv.pos.register;

import dtv.event.EventDescriptor;
import dtv.event.Eventor;
import dtv.event.IEventSource;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IRetailTransaction;

/**
 * Op to hide (and empty out) the customer information ui panel.
 */
public class HideCustomerInformationPanelOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The event source is built on every call. A null customer party empties the panel.
        IEventSource source = new EventDescriptor("PrivilegedEventDescriptor");
        Eventor eventor = new DefaultEventor(source);
        eventor.post(IRetailTransaction.SET_CUSTOMERPARTY, null);

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     * <p/>
     * This operation is applicable if
     * <ul>
     * <li>the current transaction doesn't exist, or</li> <li>there currently isn't a customer set on
     * the transaction</li>
     * </ul>
     */
    @Override
    public boolean isOperationApplicable() {
        IRetailTransaction trans =
                (IRetailTransaction) _transactionScope
                        .getTransaction(TransactionType.RETAIL_SALE);
        // The panel is not cleared while a customer is attached to the current retail sale.
        return trans == null || trans.getCustomerParty() == null;
    }
}
