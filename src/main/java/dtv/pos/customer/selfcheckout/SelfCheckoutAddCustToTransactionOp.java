/*
 * Attaches the customer held in scope under SELECTED_CUSTOMER to the current retail transaction
 * during self-checkout, then marks the customer info tab as updated and completes the operation.
 */
package dtv.pos.customer.selfcheckout;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.AddCustToTransactionOp;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * Add a customer to the transaction.
 */
public class SelfCheckoutAddCustToTransactionOp extends AddCustToTransactionOp {
    @Inject private InfoTabHelper _infoTabHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IParty party = (IParty)getScopedValue(ValueKeys.SELECTED_CUSTOMER);

        // A missing or voided party leaves the transaction's customer unchanged, but the info tab
        // is still marked updated below.
        if ((party != null)  && !party.getVoid()) {
            IRetailTransaction trans = getTransaction();

            trans.setCustomerParty(party);
        }

        //update the infotab customer info
        _infoTabHelper.setTabUpdated("CUSTOMER_INFO");

        return HELPER.completeResponse();
    }
}
