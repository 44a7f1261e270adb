package dtv.pos.register.returns;

import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

import java.util.List;

// Prompts the clerk when the transaction issues store credit
public class PromptCreditVoucherOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "CREDIT_VOUCHER_SIGNATURE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * Tender lines are checked in order. Voided voucher lines are skipped, so a later line
     * can still issue store credit. The prompt applies when a non-voided voucher
     * line with tender id ISSUE_STORE_CREDIT is present.
     */
    @Override
    public boolean isOperationApplicable() {
        IPosTransaction trans = _transactionScope.getTransaction();
        List<IRetailTransactionLineItem> tenderLineItems = trans.getLineItemsByTypeCode(LineItemType.TENDER.getName());
        for (IRetailTransactionLineItem x : tenderLineItems){
            // determine whether or not the lineItem is a voucher
            if (x instanceof IVoucherTenderLineItem){
                if (((IVoucherTenderLineItem)x).getVoid()){
                    continue;
                }
                if( ((IVoucherTenderLineItem)x).getTenderId().compareTo("ISSUE_STORE_CREDIT") == 0){
                    return true;
                }
            }
        } 
        return false;
    }
}
