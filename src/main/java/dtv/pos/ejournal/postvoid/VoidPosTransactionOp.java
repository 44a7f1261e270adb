/*
 * Flags the transaction in SELECTED_TRANSACTION as post voided and completes at once.
 */
package dtv.pos.ejournal.postvoid;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Marks the selected transaction as post voided.
 */
public class VoidPosTransactionOp extends Operation {


  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    IPosTransaction trans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);

    // Requires a selected transaction, since there is no null check; the flag is set on the same
    // object that later steps read from scope.
    trans.setPostVoid(true);

    return HELPER.completeResponse();
  }

}
