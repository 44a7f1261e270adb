/*
 * Reads and writes quantities on the line items of the count sheet held by an
 * InventoryCountSheetEditModel, keyed by item id. getFieldValues maps each line's item id to its
 * quantity as text. setFieldValue parses a value into the quantity of the first line whose id
 * matches the key, ignoring case. Both cast the edit model, so they need an
 * InventoryCountSheetEditModel, and both rethrow an UnsupportedOperationException as a checked
 * Exception.
 */
package dtv.pos.inventory.count;

import dtv.pos.framework.form.IFormFieldHandler;
import dtv.pos.iframework.form.IEditModel;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class InventoryCountSheetHandler
        implements IFormFieldHandler {

    @Override
    public Object determineStringableObjectFromEditModel(IEditModel argIEditModel, String argResourceKey) {
        throw new UnsupportedOperationException("This method is not implemented!");
    }


    @Override
    public String getFieldValue(IEditModel argEditModel, String argFieldKey) {
        throw new UnsupportedOperationException("This method is not implemented!");
    }


    @Override
    public Map<String, String> getFieldValues(IEditModel argEditModel)
            throws Exception {
        Map<String, String> values = new HashMap<String, String>();

        try {
            IInventoryCountSheet countSheet = ((InventoryCountSheetEditModel)argEditModel).getCountSheet();
            for (IInventoryCountSheetLineItem line : countSheet.getCountSheetLineItems()) {
                // If two lines share an item id, the later line's quantity wins. A null quantity
                // becomes the text "null".
                values.put(line.getItemId(), String.valueOf(line.getQuantity()));
            }
        }
        catch (UnsupportedOperationException e) {
            throw new Exception("Test not supported for this Xstore base version");
        }

        return values;
    }


    @Override
    public void setFieldValue(IEditModel argEditModel, String argFieldKey, Object argFieldValue)
            throws Exception {
        try {
            IInventoryCountSheet countSheet = ((InventoryCountSheetEditModel)argEditModel).getCountSheet();
            for (IInventoryCountSheetLineItem line : countSheet.getCountSheetLineItems()) {
                if (StringUtils.equivalentIgnoreCase(line.getItemId(), argFieldKey)) {
                    // The value's toString must parse as a decimal, such as "12.5". Otherwise
                    // BigDecimal throws NumberFormatException, which the catch below does not
                    // handle.
                    line.setQuantity(new BigDecimal(argFieldValue.toString()));
                    // Stops at the first match, so later lines with the same id keep their
                    // quantities. If no line matches, the sheet is left unchanged.
                    return;
                }
            }
        }
        catch (UnsupportedOperationException e) {
            throw new Exception("Test not supported for this Xstore base version");
        }
    }
}
