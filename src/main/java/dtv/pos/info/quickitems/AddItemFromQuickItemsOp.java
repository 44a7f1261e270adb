package dtv.pos.info.quickitems;

import dtv.hardware.types.InputType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.ItemMixingHelper;
import dtv.ui.context.Context;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * This <code>AddItemFromQuickItemsOp</code> op handler delegates item addition processing to
 * configurable flows depending on the current grid context.
 * 
 */
public class AddItemFromQuickItemsOp extends Operation implements IXstEventObserver {
    /**
     * Injected by field; it decides whether an item of the context's sale item type may join the
     * current transaction.
     */
    @Inject
    private ItemMixingHelper _itemMixingHelper;
    private Map<SaleItemType, OpChainKey> chainsMap_ = new HashMap<>();

    @Override
    public IXstEventType[] getObservedEvents() {
        return new IXstEventType[] {InputType.INPUT_CHEETAH_EXT_APP };
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        final Context context = ((IModeController) _modeProvider.get()).getContextManager().getCurrentContext();
        // The current grid context's name selects the sale item type. A context with no matching
        // type ends in the silent response below.
        final SaleItemType itemTypeForContext = SaleItemType.forName(context.getName());

        if (itemTypeForContext != null
                && _itemMixingHelper.isItemAllowedInTransaction(itemTypeForContext,
                        getCurrentPosTransaction())) {
            // Chains come only from setParameter. A type with no configured chain is ignored
            // quietly, just like a disallowed type.
            final OpChainKey opChain = chainsMap_.get(itemTypeForContext);

            if (opChain != null) {
                // The item is looked up and stored as CURRENT_ITEM before the chain starts, so
                // every op in the chain can read it.
                IItem item = ItemLocator.getLocator().lookupItem((String) getScopedValue(ValueKeys.ENTERED_ITEM_ID));
                setScopedValue(ValueKeys.CURRENT_ITEM, item);
                return HELPER.getCompleteStackChainResponse(opChain);
            }
        }

        // Do not output or log any error message, just quietly ignore.
        return HELPER.silentErrorResponse();
    }

    /**
     * Set the parameter based on name-value pair. Parameter supported is item type for given grid
     * context.
     * 
     * @param argName Parameter name
     * @param argValue Parameter value
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names that are not sale item types are skipped. A repeated name replaces the
        // earlier chain.
        SaleItemType saleItemType = SaleItemType.forName(argName);
        if (saleItemType != null) {
            chainsMap_.put(saleItemType, OpChainKey.valueOf(argValue));
        }
    }

    protected final IPosTransaction getCurrentPosTransaction() {
        return _transactionScope.getTransaction();
    }

}
