/*
 * Puts the customer already tied to the transaction into scope as the selected customer; when
 * there is none, it hands control to the customer association chain instead.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.AbstractCustomerAssignedOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;

public class PromptARCustomerToAddOp extends AbstractCustomerAssignedOp {
    
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IParty customer =  getAssociatedCustomer();
        if (customer == null) {
            return getRunCustAssociationChainResponse();
        }

        setScopedValue(ValueKeys.SELECTED_CUSTOMER, customer);
        return HELPER.completeResponse();
    }

    /**
     * Protected so a subclass can return a different response; the chain key is looked up by its
     * name.
     */
    protected IOpResponse getRunCustAssociationChainResponse() {
        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("CUST_ASSOCIATION"));
    }
}
