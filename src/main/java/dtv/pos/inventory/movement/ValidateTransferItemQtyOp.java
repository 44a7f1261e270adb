/*
 * Lets a scanned or keyed transfer item count as a quantity of one without prompting for it.
 * Execution first puts one in scope as the entered quantity, and then the base validation runs. On
 * success the entered quantity is added to the current transfer item's running transfer quantity.
 * Whether the operation applies depends on the entry method, the two prompt-for-quantity settings
 * and whether the item is serialized.
 */
package dtv.pos.inventory.movement;

import dtv.hardware.types.HardwareType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;
import dtv.xst.query.results.InventoryItemTransferResult;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ValidateTransferItemQtyOp extends ValidationWithoutPromptOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The quantity of one must be in scope before the base handling runs, because validation
        // and handleValid both read it from there.
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, BigDecimal.ONE);
        return super.handleOpExec(argEvent);
    }

    @Override
    public boolean isOperationApplicable() {
        // With no entry method in scope, the operation applies by default and the serialized check
        // is skipped.
        boolean isApplicable = true;

        IHardwareType entryMethod = (IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);

        if (entryMethod != null) {
            // Keyboard entry follows the item-key prompt setting, and every other entry method
            // follows the item-scan prompt setting; a setting that prompts for quantity makes this
            // operation not apply.
            if (entryMethod.equals(HardwareType.forUse("KEYBOARD", "KEYBOARD"))) {
                isApplicable = !_sysConfig.getInventoryPromptForQuantityOnItemKey();
            } else {
                isApplicable = !_sysConfig.getInventoryPromptForQuantityOnItemScan();
            }

            // A serialized item is never counted automatically here, whatever the prompt settings
            // are.
            if (item != null && item.getSerializedItem()) {
                isApplicable = false;
            }
        }
        return isApplicable;
    }

    @Override
    protected IOpResponse handleValid(IXstEvent argEvent) {
        InventoryItemTransferResult result =
                (InventoryItemTransferResult) getScopedValue(ValueKeys.CURRENT_ITEM_TRANSFER_ITEM);

        BigDecimal quantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);

        // The entered quantity adds to the running total rather than replacing it, so a transfer
        // quantity of 2 becomes 3 after one more scan.
        result.setTransferQuantity(result.getTransferQuantity().add(quantity));

        return super.handleValid(argEvent);
    }
}
