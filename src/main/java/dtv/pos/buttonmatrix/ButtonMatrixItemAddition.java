package dtv.pos.buttonmatrix;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemMixingHelper;
import dtv.ui.context.Context;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Determines the item type for Button Matrix context and launches corresponding
 * call back op chain based on this item type. Item in transaction variety
 * verifications are handled by this op.
 */
public class ButtonMatrixItemAddition extends Operation {

    @Inject
    private ItemMixingHelper _itemMixingHelper;

    private Map<SaleItemType, OpChainKey> _chainsMap;

    public ButtonMatrixItemAddition() {
        // Filled by setParameter, one op chain per sale item type.
        _chainsMap = new HashMap<SaleItemType, OpChainKey>();
    }

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The current context name selects the sale item type. Names that are not sale item types
        // yield null.
        Context context = (((IModeController) (_modeProvider.get())).getContextManager().getCurrentContext());
        SaleItemType itemTypeForContext = SaleItemType.forName(context.getName());
        // The transaction is stored before validation, so it is set even when the op fails.
        setScopedValue(ValueKeys.SELECTED_TRANSACTION, _transactionScope.getTransaction());
        // A chain runs only for a known type that the mixing rules allow and that has a configured
        // chain. Everything else is a silent error.
        if (itemTypeForContext != null
            && _itemMixingHelper.isItemAllowedInTransaction(itemTypeForContext, getCurrentPosTransaction())) {
            OpChainKey opChain = _chainsMap.get(itemTypeForContext);
            if (opChain != null) {
                return HELPER.getCompleteStackChainResponse(opChain);
            }
        }
        return HELPER.silentErrorResponse();
    }

    /**
     * Set configured parameters for this op
     *
     * @param argName the name of the parameter
     * @param argValue the value of the parameter
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names that are not sale item types are ignored. An unknown chain key makes
        // valueOf throw.
        SaleItemType saleItemType = SaleItemType.forName(argName);

        if (saleItemType != null) {
            _chainsMap.put(saleItemType, OpChainKey.valueOf(argValue));
        }
    }

    private final IPosTransaction getCurrentPosTransaction() {
        return _transactionScope.getTransaction();
    }

}
