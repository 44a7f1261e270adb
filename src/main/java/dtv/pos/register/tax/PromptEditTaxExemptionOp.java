/*
 * Lets the cashier pick one of the selected customer's tax exemptions to edit, or delete one,
 * using the parent's list prompt. The chosen exemption goes into scope under
 * SELECTED_TAX_EXEMPTION for later ops in the chain. A DELETE action removes the exemption and
 * ends the chain. An empty list creates a new exemption instead.
 */
package dtv.pos.register.tax;

import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.tax.ITaxExemption;

/**
 * Operation used within a sale to allow for the edit of an existing tax exemption.
 *
 *
 */
public class PromptEditTaxExemptionOp extends PromptTaxExemptionOp {

    /**
     * Action key that handleDataAction checks for to delete the exemption carried by the action.
     */
    private static final IXstDataActionKey DELETE_ACTION = XstDataActionKey.valueOf("DELETE");

    @Override
    public String getDefaultPromptKey() {
        return "SELECT_TAX_EXEMPTION_EDIT";
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.register.tax.PromptTaxExemptionOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ITaxExemption exemption = (ITaxExemption) argEvent.getData();
        setScopedValue(ValueKeys.SELECTED_TAX_EXEMPTION, exemption);
        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.register.tax.PromptTaxExemptionOp#getCustomer()
     */
    @Override
    protected IParty getCustomer() {
        // Reads the customer only from scope. The parent method falls back to the transaction's
        // customer and stores it in scope.
        return (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.register.tax.PromptTaxExemptionOp#getEmptyListPromptResponse()
     */
    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        // createExemption calls this class's handlePromptResponse, which puts the new exemption in
        // scope. The response it returns is not used; a plain completion is returned instead.
        createExemption();
        return HELPER.completeResponse();
    }
    
    /*
     * (non-Javadoc)
     * @see
     * dtv.pos.framework.op.AbstractOperation#handleDataAction(dtv.pos.iframework.action.IXstDataAction
     * )
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IOpResponse response = HELPER.completeResponse();
        // Marking the DAO state DELETED before makePersistent makes the persist step delete the
        // record rather than save it. The chain is then completed, so no edit step follows.
        if (DELETE_ACTION.equals(argAction.getActionKey())) {
            ITaxExemption exemption = (ITaxExemption) argAction.getData();
            setScopedValue(ValueKeys.SELECTED_TAX_EXEMPTION, exemption);
            ((IDataModelImpl)exemption).getDAO().setObjectState(DaoState.DELETED.intVal());
            DataFactory.makePersistent(exemption);
            response = HELPER.completeCurrentChainResponse();
        } else {
            // Other keys, such as NEW, ACCEPT and SELECT, go to the parent.
            response = super.handleDataAction(argAction);
        }
        return response;
    }
}
