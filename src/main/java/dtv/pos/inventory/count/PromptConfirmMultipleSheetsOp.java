/*
 * Yes/no prompt that asks the user to confirm the count sheets selected in scope. It skips itself
 * when the selection is empty, and passes the selected sheet numbers as its single prompt
 * argument.
 */
package dtv.pos.inventory.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.Iterator;
import java.util.List;

/**
 * Prompts the user to confirm the selected count sheets.
 * 
 *
 */
public class PromptConfirmMultipleSheetsOp extends PromptYesNoOp {

	@Override
	public boolean isOperationApplicable() {
        @SuppressWarnings("unchecked")
        List<InventoryCountSheetResult> sheetsToSubmit =
                        (List<InventoryCountSheetResult>) getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEETS);
        // An empty selection leaves nothing to confirm, so the operation is skipped.
        if (sheetsToSubmit.size() < 1) {
            return false;
        } else {
            return true;
        }

	}
	
	@Override
	protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        @SuppressWarnings("unchecked")
        List<InventoryCountSheetResult> sheetsToSubmit =
                        (List<InventoryCountSheetResult>) getScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEETS);
        
        StringBuilder sheetNumbers = new StringBuilder();
        Iterator<InventoryCountSheetResult> it = sheetsToSubmit.iterator();
        while (it.hasNext()) {
        	InventoryCountSheetResult sheet = it.next();
        	sheetNumbers.append(sheet.getCountSheetNumber());
        	// The separator is added only between entries, so sheets 4, 7 and 9 render as "4, 7,
        	// 9" with no trailing comma.
        	if (it.hasNext()) {
        		sheetNumbers.append(", ");
        	}
        }

        IFormattable promptArg = _formattables.getLiteral(sheetNumbers.toString());
		
		return new IFormattable[] {promptArg};
	}
	

}
