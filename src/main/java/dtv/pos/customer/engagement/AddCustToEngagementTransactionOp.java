/*
 * Attaches the customer held in scope under SELECTED_CUSTOMER to the current engagement-activity
 * transaction. The base class, typed to IEngagementTransaction, supplies that transaction through
 * getTransaction(), and the op completes whether or not a customer was set.
 */
package dtv.pos.customer.engagement;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.egt.IEngagementTransaction;

public class AddCustToEngagementTransactionOp extends AbstractCreateTransactionAsNeededOp<IEngagementTransaction> {

    protected final IOpState ERROR_MESSAGE_PROMPT = new OpState("ERROR_MESSAGE_PROMPT");
    
    public AddCustToEngagementTransactionOp() {
        // The true flag and the ENGAGEMENT_ACTIVITY type are handed to the base class, which uses
        // them when supplying the transaction returned by getTransaction().
        super(true, TransactionType.ENGAGEMENT_ACTIVITY);
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IModeController               mode             = _modeProvider.get();
        IStationModel                 stationModel     = mode.getStationModel();
        stationModel.getModel(ModelKeys.CUSTOMER_CURRENT_ENGMT_TRANSACTION);
        IParty                        party            = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        // A missing or voided customer leaves the transaction unchanged; the response is still a
        // normal completion, not an error.
        if ((party != null) && (!party.getVoid())) {
            IEngagementTransaction trans = getTransaction();
            trans.setCustomerParty(party);
        }
        return HELPER.completeResponse();
    }

}
