/*
 * Runs a chain once for each customer item stored in SELECTED_CUST_LIST_ITEMS, and is applicable
 * only when that list is non-null and non-empty. Each configuration parameter maps a context name
 * to a chain key. On execution with no op state, the current context picks the chain, with
 * SALE_ITEM_AFTER_LOOKUP as the fallback, and that chain serves every item. Before each item's
 * chain runs, handleObject looks up the item record and fills the item entry scoped values: id,
 * item, quantity and keyboard entry method, plus weight when measurement is required.
 */
package dtv.pos.customer.custitem.op;

import dtv.data2.access.DataFactory;
import dtv.hardware.types.HardwareType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.ui.context.Context;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * An operation to run workflows upon each selected item from a Customer List of items.
 */
public class CustItemListLineIteratingOp extends AbstractIteratingOp<CustomerItem> {
    private static final OpChainKey DEFAULT_CHAIN = OpChainKey.valueOf("SALE_ITEM_AFTER_LOOKUP");
    private Map<String, OpChainKey> _contextToChainMap = new HashMap<>();
    private OpChainKey _chainToRun = null;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The chain is chosen only while no op state has been set, so it stays fixed for the rest
        // of the iteration even if the context changes.
        if (getOpState() == null) {
            Context context = ((IModeController) _modeProvider.get()).getContextManager().getCurrentContext();
            if (_contextToChainMap.containsKey(context.getName())) {
                _chainToRun = _contextToChainMap.get(context.getName());
            } else {
                _chainToRun = DEFAULT_CHAIN;
            }
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    /** {@inheritDoc} */
    public boolean isOperationApplicable() {
        List<CustomerItem> itemsToPurchase = getScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS);
        if (itemsToPurchase != null && !itemsToPurchase.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    /** {@inheritDoc} */
    public void setParameter(String argName, String argValue) {
        // Each parameter name is taken as a context name; for example, ORDER=SOME_CHAIN routes
        // items through SOME_CHAIN when the current context is named ORDER. A repeated name
        // overwrites the earlier entry.
        _contextToChainMap.put(argName, OpChainKey.valueOf(argValue));
    }

    /** {@inheritDoc} */
    @Override
    protected OpChainKey getChainKey(IXstEvent argEvent, CustomerItem argObj) {
        return _chainToRun;
    }

    /** {@inheritDoc} */
    @Override
    protected List<CustomerItem> getObjects(IXstEvent argEvent) {
        return (List<CustomerItem>) getScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS);
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, CustomerItem argObj) {
        // Clears any serial number left by the previous item so that it does not carry over.
        clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        ItemId itemId = new ItemId();
        itemId.setItemId(argObj.getItemId());
        // The item may be missing from the item file; the entered item id comes from the list entry.
        IItem item = (IItem) DataFactory.getObjectByIdNoThrow(itemId);
        setScopedValue(ValueKeys.ENTERED_ITEM_ID, argObj.getItemId());
        setScopedValue(ValueKeys.CURRENT_ITEM, item);
        setScopedValue(ValueKeys.CURRENT_CUST_LIST_ITEM, argObj);
        setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, HardwareType.forUse("KEYBOARD", "KEYBOARD"));
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, argObj.getQuantity());
        // Weight is set only when the item was found and needs measurement, and it reuses the list
        // quantity as the weight.
        if (item != null && item.getMeasurementRequired()) {
            setScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT, argObj.getQuantity());
        }
        return super.handleObject(argEvent, argObj);
    }
}
