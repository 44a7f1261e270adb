/*
 * Builds a list-view cell for a sale or return line by wrapping its pre-deal amount with the
 * item's unit of measure in a UnitPrice and formatting it for the view output context.
 */
package dtv.pos.pricing;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.register.returns.QuantityDataHandler;
import dtv.util.UnitPrice;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Custom <tt>IListViewDataHandler</tt> used to populate the <tt>SaleReturnLineItem</tt> unit price column with the formatted
 * pre-deal total item amount.
 */
public class UnitPriceDataHandler extends QuantityDataHandler {

	@Inject private FormattableFactory _formattables;

    /**
     * {@inheritDoc}
     */
	@Override
    protected CellContent handleCellColumn(ISaleReturnLineItem argSaleReturnLineItem, boolean argIsEJournal) {
        BigDecimal preDealAmount = argSaleReturnLineItem.getPreDealAmount();
        // With no pre-deal amount, null goes to the formatter instead of a UnitPrice, so the
        // item's options are read only when an amount exists.
        String formattedUnitPrice = _formattables.getSimpleFormattable(
            preDealAmount != null ? new UnitPrice(preDealAmount, argSaleReturnLineItem.getItem().getOptions().getUnitOfMeasureCode()) : null,
            FormatterType.UNIT_PRICE).toString(OutputContextType.VIEW);

        return new CellContent(formattedUnitPrice);
    }
}
