package dtv.pos.inventory.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A prompt dialog informing that some selected sheet(s) have not yet been counted and asking whether
 * to continue.
 */
public class PromptSubmitUncountedSheetsOp extends PromptYesNoOp {

    /**
     * The prompt shows only when at least one selected sheet is still PRELIMINARY or PRINTED. With
     * none, the user is never asked.
     */
    @Override
    public boolean isOperationApplicable() {
        // If sheets are uncounted, this prompt requires action from the user.
        List<InventoryCountSheetResult> uncountedSheets = getUncountedSheets();
        return !uncountedSheets.isEmpty();
    }
    
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Sheet numbers are joined with ", " and no trailing separator. For example, uncounted
        // sheets 3, 7 and 12 give "3, 7, 12".
        StringBuilder sheetNumbers = new StringBuilder();
        // This recomputes from the current scoped selection rather than reusing the list built in
        // isOperationApplicable.
        List<InventoryCountSheetResult> uncountedSheets = getUncountedSheets();
        for (Iterator<InventoryCountSheetResult> it = uncountedSheets.iterator(); it.hasNext();) {
            InventoryCountSheetResult sheet = it.next();
            sheetNumbers.append(sheet.getCountSheetNumber());
            if (it.hasNext()) {
                sheetNumbers.append(", ");
            }
        }
        // A literal is passed as-is and is not looked up as a translation key.
        IFormattable promptArg = _formattables.getLiteral(sheetNumbers.toString());
        
        return new IFormattable[] {promptArg};
    }

    /**
     * Get the selected sheets that are uncounted: PRELIMINARY or PRINTED.
     * <p>If no sheets are uncounted, then the prompt will not be applicable. Else, the numbers of the
     * qualified sheets will be displayed as prompt args.
     * @return the uncounted sheets.
     */
    protected List<InventoryCountSheetResult> getUncountedSheets() {
        // SELECTED_INVENTORY_COUNT_SHEETS must be set before this runs, because iterating a null
        // list throws. An empty selection yields an empty result.
        List<InventoryCountSheetResult> sheetsToSubmit =
                (List<InventoryCountSheetResult>) getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEETS);
        List<InventoryCountSheetResult> uncountedSheets = new ArrayList<>();
        for (InventoryCountSheetResult countSheet : sheetsToSubmit) {
            // Only PRELIMINARY and PRINTED count as uncounted. SAVED, SUBMITTED and any other
            // status pass without prompting.
            if (CountSheetStatus.PRELIMINARY.matches(countSheet.getSheetStatus())
                    || CountSheetStatus.PRINTED.matches(countSheet.getSheetStatus())) {
                uncountedSheets.add(countSheet);
            }
        }
        return uncountedSheets;
    }

}
