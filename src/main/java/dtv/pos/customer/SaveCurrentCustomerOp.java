/*
 * Persists the customer held in scope under SELECTED_CUSTOMER and then completes; the op applies
 * only when such a customer is present.
 */
package dtv.pos.customer;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;

/**
 * Saves the current customer to the database.
 */
public class SaveCurrentCustomerOp extends Operation {

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IParty customer = getScopedValue(ValueKeys.SELECTED_CUSTOMER);

        DataFactory.makePersistent(customer);

        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // Applicable only while a customer is in scope under SELECTED_CUSTOMER; a null value means
        // the op does not apply.
        return getScopedValue(ValueKeys.SELECTED_CUSTOMER) != null;
    }

}
