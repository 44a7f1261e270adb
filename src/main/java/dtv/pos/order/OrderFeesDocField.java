/*
 * Produces the formatted total of an order's fees for a receipt document, reading the order from
 * an OrderReceiptSource or taking an IOrder directly.
 */
package dtv.pos.order;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderFee;

import java.math.BigDecimal;
import java.util.Locale;

public class OrderFeesDocField extends AbstractDocBuilderField {

    public OrderFeesDocField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        IOrder order = null;

        // Any other source, including null, yields null.
        if (argSource instanceof OrderReceiptSource) {
            order = ((OrderReceiptSource) argSource).getOrder();
        } else if (argSource instanceof IOrder) {
            order = (IOrder) argSource;
        } else {
            return null;
        }

        // Void fees are left out: fees of 5.00 and a voided 2.50 give 5.00, and an order with no
        // fees formats zero.
        BigDecimal feesTotal = BigDecimal.ZERO;
        for (IOrderFee fee : order.getFees()) {
            if (!fee.getVoid()) {
                feesTotal = feesTotal.add(fee.getAmount());
            }
        }

        // The total is formatted with this field's configured formatter in the locale passed in.
        return getFormatter().format(feesTotal, argLocale);
    }
}
