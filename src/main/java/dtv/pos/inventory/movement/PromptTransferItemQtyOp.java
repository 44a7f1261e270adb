/*
 * Prompts for a quantity of the current item and adds it to that item's transfer line, with digits
 * after the decimal point limited to the item's quantity scale. Whether the prompt appears depends
 * on how the item was entered. Keyed and scanned entry each follow their own system setting,
 * serialized items skip the prompt, and when no entry method is in scope the prompt is shown. When
 * no prompt is needed, handleInitialState puts a quantity of one in scope and calls
 * handlePromptResponse directly, so the line still grows by one.
 */
package dtv.pos.inventory.movement;

import dtv.hardware.types.HardwareType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;
import dtv.xst.query.results.InventoryItemTransferResult;

import java.math.BigDecimal;

import javax.inject.Inject;

public class PromptTransferItemQtyOp
    extends AbstractPromptOp {

    /**
     * Supplies the two prompt-for-quantity settings, one for keyed item entry and one for scanned
     * entry.
     */
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ITEM_TRANSFER_QUANTITY";
    }

    /**
     * {@inheritDoc}
     *
     * @param argEvent
     * @param argPromptKey
     * @param argPromptArgs
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        InventoryItemTransferResult result = (InventoryItemTransferResult) getScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM);
        IItem curItem = result.getItem();
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        overrides.setMaxFractionalDigits(curItem.getOptions().getQtyScale());
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        InventoryItemTransferResult result = (InventoryItemTransferResult) getScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM);
        BigDecimal quantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        // Adds to the existing quantity, so a line at 2 that gets 3 entered ends at 5. The line's
        // current quantity must be non-null for add to work.
        result.setTransferQuantity(result.getTransferQuantity().add(quantity));

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}<br>
     * Overridden to always apply to serialized items; otherwise it applies only when quantity prompting is
     * configured for the way the item was entered.
     *
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        // Starts true, so with no entry method in scope the op stays applicable.
        boolean isApplicable = true;
        IHardwareType entryMethod = (IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        if (entryMethod != null) {
            // Serialized items return before any setting is read, so the op always runs for them
            // and handleInitialState can record a quantity of one.
            if (item != null && item.getSerializedItem()) {
                // IMPORTANT: We want to exit piece item operations abruptly after setting the scoped value for quantity to 1.0
                // Hence the "true" value here
                return true;
            }

            // Any entry method that does not equal the keyboard type is treated as scanned and
            // uses the scan setting.
            if (entryMethod.equals(HardwareType.forUse("KEYBOARD", "KEYBOARD"))) {
                // Item has been entered via keyboard
                isApplicable = _sysConfig.getInventoryPromptForQuantityOnItemKey();
            }
            else {
                // Item has been scanned
                isApplicable = _sysConfig.getInventoryPromptForQuantityOnItemScan();
            }
        }

        return isApplicable;
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        IHardwareType entryMethod = (IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // Defaults to prompting when no entry method is in scope, the same default
        // isOperationApplicable uses.
        boolean promptRequired = true;

        if (entryMethod != null) {
            if (entryMethod.equals(HardwareType.forUse("KEYBOARD", "KEYBOARD"))) {
                // Item has been entered via keyboard
                promptRequired = _sysConfig.getInventoryPromptForQuantityOnItemKey();
            }
            else {
                // Item has been scanned
                promptRequired = _sysConfig.getInventoryPromptForQuantityOnItemScan();
            }

            // Checked after the settings, so a serialized item skips the prompt whatever the
            // settings say.
            if (item != null && item.getSerializedItem()) {
                promptRequired = false;
            }
        }

        if (!promptRequired) {
            // With no prompt, a quantity of one is recorded and handlePromptResponse runs at once,
            // adding one to the line.
            setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, BigDecimal.ONE);
            return handlePromptResponse(argEvent);
        }

        return super.handleInitialState(argEvent);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        BigDecimal quantity = getBigDecimal(argEvent);
        // Puts the entered number where handlePromptResponse reads it.
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, quantity);
        return super.handlePromptEvent(argEvent);
    }
}
