/*
 * Detaches any gift registry from the current transaction by clearing the GIFT_REGISTRY
 * transaction scope value and setting the transaction's GIFT_REGISTRY_ID property to null.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IPosTransaction;

public class RemoveGiftRegistryFromTransactionOp extends Operation {

    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IPosTransaction trans = _transactionScope.getTransaction();

        _transactionScope.clearValue(TransactionScopeKeys.GIFT_REGISTRY);
        trans.setStringProperty("GIFT_REGISTRY_ID", null);

        return HELPER.completeResponse();
    }
}
