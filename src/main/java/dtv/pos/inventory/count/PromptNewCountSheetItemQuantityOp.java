/*
 * Prompts for the quantity of a newly added count sheet item and shows the scoped CURRENT_ITEM's
 * id and description. When the recorded value entry method is known and is not the keyboard, a
 * quantity of 1 is set and the prompt is skipped. Keyboard entry, or no recorded method, shows the
 * prompt, and the number typed is stored under ENTERED_ITEM_QUANTITY.
 */
package dtv.pos.inventory.count;

import dtv.hardware.types.HardwareType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

public class PromptNewCountSheetItemQuantityOp extends AbstractPromptOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "INVENTORY_COUNT_SHEET_NEW_ITEM_QUANTITY";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        IFormattable itemId = _formattables.getLiteral(item.getItemId());
        IFormattable itemDesc = _formattables.getSimpleFormattable(item.getDescription());

        return new IFormattable[] { itemId, itemDesc };
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent args) {
        IHardwareType entryMethod = (IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);

        // Example: an item entered with a scanner gets quantity 1 without a prompt, while keyboard
        // entry or a null entry method falls through to the normal prompt.
        if (entryMethod != null && !entryMethod.equals(HardwareType.forUse("KEYBOARD", "KEYBOARD"))) {
            setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, BigDecimal.ONE);
            // Calls handlePromptResponse directly, which completes the op without showing the
            // prompt.
            return handlePromptResponse(args);
        }
        return super.handleInitialState(args);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The quantity is read from the prompt event and overwrites any earlier
        // ENTERED_ITEM_QUANTITY before the superclass handles the event.
        BigDecimal quantity = getBigDecimal(argEvent);
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, quantity);

        return super.handlePromptEvent(argEvent);
    }
}
