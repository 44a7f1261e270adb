/*
 * Loops over the sheet results stored under SELECTED_INVENTORY_COUNT_SHEETS and publishes each one
 * as SELECTED_INVENTORY_COUNT_SHEET_RESULT before the loop body runs. handleInitialState resets
 * the index and reloads the list, and getConditionResult stops the loop once the index reaches the
 * list size.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractWhileOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.List;

/**
 * ActOnCountSheetsWhileOp loops over the selected count sheets, setting each one in turn as the
 * selected count sheet result.
 *
 */
public class ActOnCountSheetsWhileOp extends AbstractWhileOp {
    private int _currentIndex;
    private List<InventoryCountSheetResult> _countSheets;

    @Override
    protected boolean getConditionResult(IXstEvent argEvent) {
        return _currentIndex < _countSheets.size();
    }

    @Override
    protected void handleInitialState(IXstEvent argEvent) {
        _currentIndex = 0;
        _countSheets = getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEETS);
        super.handleInitialState(argEvent);
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent) {
        setScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT, _countSheets.get(_currentIndex));
        // The index advances after the sheet is published, so the next condition check tests the
        // following position; an empty list ends the loop before any body runs.
        ++_currentIndex;
        return super.handleObject(argEvent);
    }
}
