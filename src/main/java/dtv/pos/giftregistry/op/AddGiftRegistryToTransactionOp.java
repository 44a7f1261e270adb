/*
 * Links the scoped current gift registry to the current transaction by storing it in transaction
 * scope and writing its registry ID as the GIFT_REGISTRY_ID string property. Reversing undoes both
 * steps.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Add the current gift registry to the current transaction
 *
 */
public class AddGiftRegistryToTransactionOp
        extends Operation
        implements IReversibleOp {
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        RegistryDataModel registry = (RegistryDataModel) getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY);
        IPosTransaction trans = _transactionScope.getTransaction();
        _transactionScope.setValue(TransactionScopeKeys.GIFT_REGISTRY, registry);
        // The ID is stored as text, so anything that later reads this property gets a String
        // rather than the registry's own ID type.
        trans.setStringProperty("GIFT_REGISTRY_ID", String.valueOf(registry.getRegistryId()));
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IPosTransaction trans = _transactionScope.getTransaction();
        _transactionScope.clearValue(TransactionScopeKeys.GIFT_REGISTRY);
        // The property is set to null rather than removed, which pairs with the assignment made in
        // handleOpExec.
        trans.setStringProperty("GIFT_REGISTRY_ID", null);
        return HELPER.completeResponse();
    }

}
