/*
 * Lets the user choose sheets to recount by hand, limited to sheets in the same bucket and count
 * cycle as the selected sheet result. The prompt runs only when every other sheet in that bucket
 * and cycle has SUBMITTED status and the count type does not recount unmatched items
 * automatically. handleInitialState closes the bucket without prompting when another cycle would
 * exceed the type's maximum, and the COMPLETE_BUCKET action closes it on request. Otherwise the
 * chosen sheets go to SELECTED_MANUAL_RECOUNT_SHEETS. CURRENT_INVENTORY_COUNT and
 * SELECTED_INVENTORY_COUNT_SHEET_RESULT must both be in scope before any of these methods run.
 */
package dtv.pos.inventory.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.ArrayList;
import java.util.List;

public class PromptCountSheetsToRecountOp extends AbstractListPromptOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "INVENTORY_COUNT_MANUAL_RECOUNT_SHEETS";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // If the current cycle has completed, we want to skip this step.
        // Assume the cycle has completed until we find otherwise
        boolean cycleCompleted = true;
        InventoryCountSheetResult currentSheet = (InventoryCountSheetResult) getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT);
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);

        for (InventoryCountSheetResult sheet : theCount.getCountSheetResults()) {
            // Only other sheets of the same bucket and cycle are checked, and the current sheet is
            // skipped so its own status does not matter. A single sibling that is not SUBMITTED
            // ends the loop, and a bucket with no siblings counts as completed.
            if (sheet.getCountSheetNumber() != currentSheet.getCountSheetNumber()
                    && sheet.getCountCycle() == currentSheet.getCountCycle()
                    && sheet.getInventoryBucketId().equals(currentSheet.getInventoryBucketId())
                    && !CountSheetStatus.SUBMITTED.matches(sheet.getSheetStatus())) {
                cycleCompleted = false;
                break;
            }
        }

        CountType countType = CountType.forName(theCount.getTypeCode());

        // Example: a completed cycle on a count type without automatic recount runs the prompt; a
        // count type that recounts unmatched items automatically skips it even when the cycle is
        // complete.
        return cycleCompleted && !countType.autoRecountUnmatchedItems();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        InventoryCountSheetResult currentSheet = (InventoryCountSheetResult) getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT);
        // Arguments are the cycle number followed by the bucket name, in that order.
        IFormattable countCycleArg = _formattables.getLiteral(currentSheet.getCountCycle());
        IFormattable bucketArg = _formattables.getLiteral(currentSheet.getInventoryBucketName());
        return new  IFormattable[] { countCycleArg, bucketArg };
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        InventoryCountSheetResult currentSheet = (InventoryCountSheetResult) getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT);
        List<InventoryCountSheetResult> recountList = new ArrayList<>();

        // Get all count sheets for the same bucket in the current cycle
        for (InventoryCountSheetResult countSheet : theCount.getCountSheetResults()) {
            // Unlike the applicability check, this includes the current sheet itself, so it can
            // also be chosen for recount.
            if (countSheet.getInventoryBucketId().equals(currentSheet.getInventoryBucketId())
                    && countSheet.getCountCycle() == currentSheet.getCountCycle()) {
                recountList.add(countSheet);
            }
        }

        return recountList.toArray();
    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        return null;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        if (argAction.getActionKey().equals(XstDataActionKey.valueOf("COMPLETE_BUCKET"))) {
            // If the user has marked this cycle as complete, close all remaining count sheets for this bucket
            IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
            InventoryCountSheetResult currentSheet = (InventoryCountSheetResult) getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT);
            int countCycle = currentSheet.getCountCycle();

            // Marks the current cycle of the sheet's bucket COMPLETE and finishes without storing
            // a recount selection.
            theCount.updateCountBucket(currentSheet.getInventoryBucketId(), countCycle, CountStatus.COMPLETE.getName());

            return HELPER.completeResponse();
       }
       return super.handleDataAction(argAction);
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        InventoryCountSheetResult currentSheet = (InventoryCountSheetResult) getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEET_RESULT);
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        CountType countType = CountType.forName(theCount.getTypeCode());

        int maxCycles = countType.getMaximumCountCycles();
        int currentCycle = currentSheet.getCountCycle();

        // If the next cycle would surpass the maximum cycle allowed for this count, close this bucket
        if(currentCycle + 1 > maxCycles) {
            theCount.updateCountBucket(currentSheet.getInventoryBucketId(), currentCycle, CountStatus.COMPLETE.getName());
            return HELPER.completeResponse();
        }

        return super.handleInitialState(argEvent);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {

        List<InventoryCountSheetResult> selectedSheets = new ArrayList<>();
        for (Object dataElement : argEvent.getDataSet()) {
            selectedSheets.add((InventoryCountSheetResult) dataElement);
        }
        // An empty selection leaves any earlier SELECTED_MANUAL_RECOUNT_SHEETS value untouched.
        if(!selectedSheets.isEmpty())   {
            setScopedValue(ValueKeys.SELECTED_MANUAL_RECOUNT_SHEETS, selectedSheets);
        }
        return super.handlePromptEvent(argEvent);
    }
}
