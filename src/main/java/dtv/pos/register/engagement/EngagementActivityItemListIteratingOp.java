/*
 * Iterating operation that runs one operation chain for each engagement line item in the scoped
 * list. On first entry it picks the chain from a parameter map keyed by the current UI context
 * name, or uses the sale-item-after-lookup chain when the name is not mapped. For each line it
 * looks up the item, loads the entered id, the item (or clears it), keyboard entry and a quantity
 * of one into scope, and clears per-item values left by the previous pass. The superclass then
 * runs the chosen chain for that line, and each handled line is recorded for reversal.
 */
package dtv.pos.register.engagement;

import dtv.data2.access.DataFactory;
import dtv.hardware.types.HardwareType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.ui.context.Context;
import dtv.xst.dao.egt.IEngagementLineItem;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EngagementActivityItemListIteratingOp extends AbstractIteratingOp<IEngagementLineItem> {
    /**
     * Chain used when the current context name has no entry in the parameter map.
     */
    private static final OpChainKey DEFAULT_CHAIN = OpChainKey.valueOf("SALE_ITEM_AFTER_LOOKUP");
    
    /**
     * Maps a context name to the chain key to run in that context; each entry comes from one
     * configured parameter.
     */
    private Map<String, OpChainKey> _contextToChainMap = new HashMap<String, OpChainKey>();
    private OpChainKey _chainToRun = null;
    private List<IEngagementLineItem> _processedItems = new ArrayList<IEngagementLineItem>();
    private List<IEngagementLineItem> _itemsToProcess = new ArrayList<IEngagementLineItem>();
    
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A null op state marks the first entry, so the chain is chosen once per run and reused
        // for every line.
        if (getOpState() == null) {
            // Set the chain to run based on context name override if found
            Context context = ((IModeController) _modeProvider.get()).getContextManager()
                    .getCurrentContext();
            if (_contextToChainMap.containsKey(context.getName())) {
                _chainToRun = _contextToChainMap.get(context.getName());
            }
            else {
                _chainToRun = DEFAULT_CHAIN;
            }
        }
        return super.handleOpExec(argEvent);        
    }
    
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Removes the lines already handled from the working list before the superclass reverses,
        // so those lines are left out of the list afterwards.
        for (IEngagementLineItem item : _processedItems) {
            _itemsToProcess.remove(item);
        }
        return super.handleOpReverse(argEvent);
    }
    
    @Override
    public boolean isOperationApplicable() {
        // The scoped line list must be present, because isEmpty is called on it directly; an empty
        // list makes the operation not applicable.
        _itemsToProcess = getScopedValue(ValueKeys.ENGAGEMENT_LINE_ITEMS);
        if (!_itemsToProcess.isEmpty()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void setParameter(String argName, String argValue) {
        // Every configured parameter is read as a pair: the name is the context name and the value
        // is the chain key.
        _contextToChainMap.put(argName, OpChainKey.valueOf(argValue));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected OpChainKey getChainKey(IXstEvent argEvent, IEngagementLineItem argObj) {
        // The same chain runs for every line; the line argument does not affect the choice.
        return _chainToRun;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected List<IEngagementLineItem> getObjects(IXstEvent argEvent) {
        return _itemsToProcess;
    }
    
    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, IEngagementLineItem argObj) {
        ItemId itemId = new ItemId();
        itemId.setItemId(argObj.getItemId());
        
        // The lookup does not throw when no item exists for the id, so a missing item returns null
        // and is handled just below.
        IItem item = DataFactory.getObjectByIdNoThrow(itemId);
        
        // The entered id is stored even when no item is found, so the chain still knows which id
        // was entered.
        setScopedValue(ValueKeys.ENTERED_ITEM_ID, argObj.getItemId());
        if (item != null) {
            setScopedValue(ValueKeys.CURRENT_ITEM, item);
        }
        else {
            // Clearing the item stops an item left from the previous line from being used for this
            // one.
            clearScopedValue(ValueKeys.CURRENT_ITEM);
        }
        setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, HardwareType.forUse(
                "KEYBOARD", "KEYBOARD"));
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, BigDecimal.ONE);
        
        // These per-item values are cleared so the next chain run starts without a line, selection
        // or serial number from the previous pass.
        clearScopedValue(ValueKeys.CURRENT_ENGAGEMENT_LINE);
        clearScopedValue(ValueKeys.SELECTED_LINE_ITEMS);
        clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        
        _processedItems.add(argObj);
        
        return super.handleObject(argEvent, argObj);
    }
}
