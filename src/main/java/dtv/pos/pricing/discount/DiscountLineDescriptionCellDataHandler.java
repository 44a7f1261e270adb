/*
 * Turns a discount line into a list-view cell by looking up its discount through the injected
 * helper, then rendering that discount's description through the injected formattable factory.
 */
package dtv.pos.pricing.discount;

import com.micros.xstore.config.listview.ListViewColumnType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IDiscountLineItem;
import javax.inject.Inject;

/**
 * Shows the name (description) of the discount of a transaction discount line; its code where the discount is not
 * found.
 */
public class DiscountLineDescriptionCellDataHandler implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;
    @Inject
    private DiscountHelper _discountHelper;

    /** {@inheritDoc} */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, IDiscountLineItem.class);
        IDiscountLineItem line = (IDiscountLineItem) argModel;
        Discount discount = _discountHelper.getDiscount(line);
        // When the helper finds no discount, the cell falls back to the line's own discount code
        // instead of failing.
        if (discount == null) {
            return new CellContent(line.getDiscountCode());
        }
        // The description becomes a simple formattable and is rendered for the VIEW output
        // context.
        return new CellContent(_formattables.getSimpleFormattable(discount.getDescription()).toString(OutputContextType.VIEW));
    }
}
