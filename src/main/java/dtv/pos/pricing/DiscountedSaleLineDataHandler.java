/*
 * Fills a list-view cell for a sale line with the default content only when at least one
 * non-voided price modifier on that line carries a discount reason code, and with an empty cell
 * otherwise.
 */
package dtv.pos.pricing;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.DefaultCellDataHandler;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

/**
 * Cell data handler that only shows the discount if there is a discount applied to the line.
 */
public class DiscountedSaleLineDataHandler extends DefaultCellDataHandler {

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, ISaleReturnLineItem.class);
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) argModel;
        // Voided modifiers are dropped before the reason check, so a line whose only discount was
        // voided shows an empty cell.
        boolean anyDiscounts = saleLine.getRetailPriceModifiers().stream()
                .filter(m -> !m.getVoid())
                .anyMatch(m -> RetailPriceModifierReasonCode.forName(m.getRetailPriceModifierReasonCode()).isDiscount());
        return anyDiscounts ? super.buildCellContent(argColConfig, argModel) : new CellContent("");
    }
}
