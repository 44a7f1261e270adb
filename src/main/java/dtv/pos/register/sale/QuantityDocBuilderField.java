/*
 * Doc builder field that renders a sale line's quantity using the item's quantity scale and unit
 * of measure code, through the configured output formatter. The source can be a sale/return line
 * or a customer item account detail whose retail line is one. Any other source, or a field with no
 * formatter, yields null.
 */
package dtv.pos.register.sale;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.Quantity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Locale;

/**
 * This field formats and displays the quantity for a given sale return
 * line item.
 *
 */
public class QuantityDocBuilderField
    extends AbstractDocBuilderField {

    public QuantityDocBuilderField(String argContents, String argStyle, Integer argLocation,
                                  DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        // All layout and formatting settings are passed straight to the base field.
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        ISaleReturnLineItem saleLine = null;
        if(argSource instanceof ISaleReturnLineItem) {
            saleLine = (ISaleReturnLineItem) argSource;
        } else if(argSource instanceof ICustomerItemAccountDetail) {
            IRetailTransactionLineItem retailLineItem = ((ICustomerItemAccountDetail) argSource).getRetailLineItem();
            // A detail whose retail line is not a sale/return line leaves saleLine null, so the
            // field yields null.
            if(retailLineItem instanceof ISaleReturnLineItem) {
                saleLine = (ISaleReturnLineItem) retailLineItem;
            }
        }
        if(saleLine != null) {
            IItem item = saleLine.getItem();
            // The Quantity pairs the line quantity with the item's scale and unit code, for
            // example 1.5 with scale 3 and its unit code, and the formatter decides the final text
            // for the locale.
            return (getFormatter() != null) ? getFormatter().format(new Quantity(saleLine.getQuantity(), item.getOptions().getQtyScale(), item.getOptions().getUnitOfMeasureCode()), argLocale) : null;
        }
        return null;
    }
}
