package dtv.pos.register.returns;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * The operation that prompts the user for any information needed if the sale line items from
 * the return need to be sent to a different store.
 * 
 */
public class PromptReturnSendSaleDestinationOp extends AbstractFormOp<ReturnSendSaleFormData> {

    @Inject
    private ReturnManager _returnMgr;

    /**
     * Returns true if it has been determined that out of store returned 
     * merchandise needs to be sent to a different store for
     * processing.
     */
    @Override
    public boolean isOperationApplicable() {
        // A null flag counts as false, so the form is shown only after an explicit yes.
        return _returnMgr.getSendSaleReturn() == null ? false : _returnMgr.getSendSaleReturn();
    }

    /**
     * Gets the model to be used by the form.
     */
    @Override
    protected ReturnSendSaleFormData createModel() {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // The form is prefilled from the customer on the current retail sale, so a retail sale
        // transaction must be in scope here.
        IParty party = trans.getCustomerParty();
        return new ReturnSendSaleFormData(party);
    }

    /**
     * The pre-defined key for this operation type,
     *   which is used to determine the form by the view.
     */
    protected String getFormKey() {
        return "RETURN_SEND_SALE_INFO";
    }

    /**
     * Handle the form event by storing the postal code.
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // The base handling runs first. The postal code is then read from the model the form has
        // just updated and copied into transaction scope.
        IOpResponse response = super.handleFormResponse(argEvent);
        _transactionScope.setValue(ValueKeys.ENTERED_POSTAL_CODE, ((ReturnSendSaleFormData) getModel()).getPostalCode());
        return response;
    }

}
