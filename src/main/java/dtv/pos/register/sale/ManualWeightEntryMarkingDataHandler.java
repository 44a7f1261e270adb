/*
 * Produces a list-view cell marking for sale lines whose weight was keyed in by hand rather than
 * read from a scale. The model can be a sale/return line or a customer item account detail whose
 * retail line is one. Only lines with the KEYBOARD weight entry method code get the marking text,
 * which PromptForItemWeightOp sets after a manual entry. Every other model gets a null string.
 */
package dtv.pos.register.sale;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.item.barcode.ItemWeightEntryMethodCode;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Cell Data Handler for showing a marking next to manual weight entry
 * 
 */
public class ManualWeightEntryMarkingDataHandler implements ICellDataHandler {

    @Inject private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ISaleReturnLineItem saleLine = null;
        String displayString = null;

        if (argModel instanceof ISaleReturnLineItem) {
            saleLine = (ISaleReturnLineItem)argModel;
        } else if (argModel instanceof ICustomerItemAccountDetail) {
            IRetailTransactionLineItem retailLineItem = ((ICustomerItemAccountDetail)argModel).getRetailLineItem();

            // Non-sale retail lines are skipped, leaving saleLine null and the cell empty.
            if (retailLineItem instanceof ISaleReturnLineItem) {
                saleLine = (ISaleReturnLineItem)retailLineItem;
            }
        }

        // The constant is on the left of equals, so a line with a null weight entry code simply
        // gets no marking.
        if (saleLine != null &&
            ItemWeightEntryMethodCode.KEYBOARD.name().equals(saleLine.getWeightEntryMethodCode())) {
            displayString =
                _formattables.getSimpleFormattable("_dtv.scale.manualentrymarking").toString(OutputContextType.VIEW);
        }

        return new CellContent(displayString);
    }

}
