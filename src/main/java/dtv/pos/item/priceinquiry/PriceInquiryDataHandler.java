/*
 * Renders the price cell of the price inquiry list. It checks that the row model is a
 * PriceInquiryItemWrapper, pairs its price with its unit of measure code as a UnitPrice, and
 * formats that with the unit-price formatter for on-screen view.
 */
package dtv.pos.item.priceinquiry;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.UnitPrice;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Handler for prompting the price of the item with or without deal.
 */
public class PriceInquiryDataHandler implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Rejects any model that is not a PriceInquiryItemWrapper before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, PriceInquiryItemWrapper.class);
        PriceInquiryItemWrapper price = (PriceInquiryItemWrapper) argModel;

        BigDecimal preDealAmount = price.getPrice();
        // A null price is passed to the formatter as null instead of being wrapped in a UnitPrice.
        IFormattable priceFormattable =
                _formattables.getSimpleFormattable((preDealAmount != null)
                        ? new UnitPrice(preDealAmount, price.getUnitOfMeasureCode()) : null,
                                FormatterType.UNIT_PRICE);
        String formattedPrice = priceFormattable.toString(OutputContextType.VIEW);

        return new CellContent(formattedPrice);
    }
}
