/*
 * Points a warranty return at the transaction that issued the warranty. The inherited lookup runs
 * first, then the warranty it leaves in scope supplies the issuing transaction id, which the
 * return manager records as the current original transaction.
 */
package dtv.pos.warranty.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.warranty.common.LookupWarrantyOp;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.trn.PosTransactionId;

import javax.inject.Inject;

/**
 * Looks up a warranty and sets its issuing transaction as the current original transaction for the return.
 */
public class LookupWarrantyForReturnOp extends LookupWarrantyOp {

    @Inject
    private ReturnManager _returnMgr;

    @Override
    protected IOpResponse handleValid(IXstEvent argEvent) {
        // The superclass lookup must run first, because it is what fills CURRENT_WARRANTY, which
        // is read next.
        IOpResponse response = super.handleValid(argEvent);
        IWarranty warranty = (IWarranty)getScopedValue(ValueKeys.CURRENT_WARRANTY);
        if (warranty != null) {
            PosTransactionId issueTransId = warranty.getWarrantyIssueTransactionId();
            // If no warranty was found or it has no issuing transaction, the return manager is
            // left unchanged. The lookup's own response is returned either way.
            if (issueTransId != null) {
                _returnMgr.setCurrentOrigTransactionId(issueTransId);
            }
        }
        return response;
    }

}
