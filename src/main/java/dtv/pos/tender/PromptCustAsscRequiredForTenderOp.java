/*
 * Requires a customer on the retail sale before a tender whose first tender option asks for
 * customer association is used. If the transaction already has a customer party, the op completes
 * without prompting. Otherwise the prompt is shown, and its response hands control to the
 * CUST_ASSOCIATION chain with a customer-required event and waits on that chain.
 */
package dtv.pos.tender;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

public class PromptCustAsscRequiredForTenderOp extends AbstractPromptOp {
    @Inject private TenderHelper _tenderHelper;

    public String getDefaultPromptKey() {
        return "CUST_ASSC_NEEDED_FOR_TENDER";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Resets the op state to null, the state the op starts in, before the hand-off to the
        // association chain.
        setOpState(null);
        return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("CUST_ASSOCIATION"), CustomerUtil.getCustomerRequiredEvent(true));
    }

    @Override
    public boolean isOperationApplicable() {
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, _stationState.getWorkstationId(), "");
        // Only the first entry of the tender's options list decides whether a customer is needed.
        if(tender.getTenderOptions().get(0).getCustAssociation()) {
            return true;
        }
        return false;
    }
    
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (trans.getCustomerParty() == null) {
            return super.handleInitialState(argEvent);
        } else {
            return HELPER.completeResponse();
        }
    }
}
