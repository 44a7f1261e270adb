/*
 * Walks the current transaction's sale/return lines and, depending on whether a gift registry is
 * stored in transaction scope, either applies each line to that registry through the inherited
 * applyItem or removes its registry data through RegistryHelper.
 */
package dtv.pos.giftregistry;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * For each sale item, either set the registry attributes or remove them.
 */
public class UpdateSaleItemsForRegistryWorker
    extends ApplyItemToGiftRegistryWorker {

    @Inject
    private RegistryHelper _registryHelper;
    @Inject
    private TransactionScope _transactionScope;

    @Override
    protected void performWorkImpl()
        throws Exception {
        IPosTransaction currentTrans = _transactionScope.getTransaction();
        // A null GIFT_REGISTRY value, meaning no registry is attached to the transaction, selects
        // the removal branch for every line.
        RegistryDataModel registry = (RegistryDataModel)_transactionScope.getValue(TransactionScopeKeys.GIFT_REGISTRY);
        for (ISaleReturnLineItem saleLine : currentTrans.getLineItems(ISaleReturnLineItem.class)) {
            // Voided lines are skipped in both branches, so they keep whatever registry data they
            // already had.
            if (!saleLine.getVoid()) {
                if (registry == null) {
                    _registryHelper.removeItem(saleLine);
                } else {
                    applyItem(saleLine, registry, currentTrans);
                }
            }
        }
    }
}
