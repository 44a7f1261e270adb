/*
 * Loads the most recent POS transaction and stores it in scope as SELECTED_TRANSACTION for later
 * steps. If there is no last transaction id, it returns an error response with the
 * "_noLastTransMessage" text.
 */
package dtv.pos.register.reprint;

import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

/**
 * Selects the last {@link IPosTransaction}.
 */
public class SelectLastTransactionOp extends Operation {
    
    protected final IOpState SHOWING_ERROR_PROMPT = new OpState("SHOWING_ERROR_PROMPT");

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        PosTransactionId id = TransactionHelper.getLastTransactionId();

        // With no last id there is nothing to load, so the chain gets an error response instead of
        // a selection.
        if (id == null) {
            return HELPER.getErrorResponse(_formattables.getTranslatable("_noLastTransMessage"));
        }
        else {
            IPosTransaction trans =
                    (IPosTransaction) DataFactory.getObjectByIdNoThrow(id);

            setScopedValue(ValueKeys.SELECTED_TRANSACTION, trans);
            
            return HELPER.completeResponse();
        }
    }

}
