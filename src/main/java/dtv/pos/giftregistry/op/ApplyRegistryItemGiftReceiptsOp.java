/*
 * Hands the current sale line and the current transaction to the injected worker, which applies
 * the gift receipt information. The op runs only when isOperationApplicable finds the line
 * associated with a registry.
 */
package dtv.pos.giftregistry.op;

import dtv.data2.access.IHasDataProperty;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.giftregistry.ApplyItemToGiftRegistryWorker;
import dtv.pos.giftregistry.GiftRegistryUtil;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * This operation adds the qualifying info to the transaction to support print gift receipts
 */
public class ApplyRegistryItemGiftReceiptsOp
        extends Operation {

    /**
     * The worker is resolved by its bean name, so the configured name must match this string.
     */
    @Inject
    @Named("applyItemToGiftRegistryWorker")
    private ApplyItemToGiftRegistryWorker _applyItemWorker;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction trans = _transactionScope.getTransaction();
        _applyItemWorker.applyGiftReceipts(
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE), trans);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // This reads the same scoped line that handleOpExec later passes to the worker, so the
        // applicability check and the execution look at one line.
        ISaleReturnLineItem line = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        return GiftRegistryUtil.isRegistryAssociated((IHasDataProperty) line);
    }

}
