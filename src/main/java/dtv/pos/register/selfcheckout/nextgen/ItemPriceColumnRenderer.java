/*
 * Price column renderer that uses the discount text color when a sale line has a non-voided price
 * modifier whose reason code is a discount, and never strikes the price through.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.framework.ui.listview.ICustomStyleRenderer;
import dtv.pos.ui.plaf.component.PosPrettyListCellUI;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

/**
 * Cell renderer for item price.
 */
public class ItemPriceColumnRenderer extends PosPrettyListCellUI.DefaultColumnRenderer
    implements ICustomStyleRenderer {

    @Override
    public ICustomStyleRenderer.ColorInfo getCustomColor(Object argModel) {
        // Rejects models that are not sale lines before the cast.
        ICellDataHandler.checkIllegalArgument(argModel, ISaleReturnLineItem.class);
        ISaleReturnLineItem model = (ISaleReturnLineItem) argModel;
        boolean anyDiscounts = model.getRetailPriceModifiers().stream()
                .filter(m -> !m.getVoid())
                .anyMatch(m -> RetailPriceModifierReasonCode.forName(m.getRetailPriceModifierReasonCode()).isDiscount());
        // Returning null leaves the default color; for example, a line whose only discount was
        // voided gets null.
        return anyDiscounts ? new ICustomStyleRenderer.ColorInfo("--sco-text-color-discount") : null;
    }

    @Override
    public boolean getStrikeThru(Object argModel) {
        return false;
    }
}
