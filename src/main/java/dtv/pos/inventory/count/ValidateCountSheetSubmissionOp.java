package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Operation to add a count sheet to the scoped list in order to submit it.
 *
 * The {@link InventoryCountSheetResult} in scope at {@link ValueKeys#SELECTED_INVENTORY_COUNT_SHEET_RESULT} will be
 * added to a single element list and placed back in scope at {@link ValueKeys#SELECTED_INVENTORY_COUNT_SHEETS}.
 *
 */
public class ValidateCountSheetSubmissionOp extends ValidationWithoutPromptOp {

    /**
     * Wraps selected {@link InventoryCountSheetResult} in a List and scopes the value for further processing.
     *
     * @return Complete response.
     */
    @Override
    protected IOpResponse handleValid(@SuppressWarnings("unused") IXstEvent argEvent) {
        InventoryCountSheetResult selectedSheet = getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT);
        // The sheets key holds a list, so a single selection is wrapped in a one-element list. A
        // null selection becomes a null element.
        List<InventoryCountSheetResult> selectedSheets = new ArrayList<>();
        selectedSheets.add(selectedSheet);
        // Replaces any list already scoped under this key.
        setScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEETS, selectedSheets);

        return HELPER.completeResponse();
    }
}
