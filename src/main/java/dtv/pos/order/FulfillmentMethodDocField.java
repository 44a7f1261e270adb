/*
 * Document-builder field that uses the same pickup-versus-other label choice as the list-view
 * cell, rendered for document output. The constructor only forwards its arguments to the parent.
 */
package dtv.pos.order;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.FulfillmentMethod;

import java.util.Locale;

public class FulfillmentMethodDocField extends AbstractDocBuilderField {
    public FulfillmentMethodDocField(String argContents, String argStyle, Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // Any source that is not an order line detail, including null, produces null contents.
        if (argSource instanceof  IOrderLineDetail) {
            IOrderLineDetail orderLine = (IOrderLineDetail) argSource;
            FulfillmentMethod fulfillmentMethod = FulfillmentMethod.forName(orderLine.getFulfillmentType());
            // The shared FormattableFactory instance is used here rather than an injected one.
            FormattableFactory ff = FormattableFactory.getInstance();
            IFormattable full = null;

            // A pickup method gives the "at" label, and every other method gives the "to" label.
            if (fulfillmentMethod.isForPickup()){
                full = ff.getTranslatable("_orderDetailFulfillmentAt");
            } else {
                full = ff.getTranslatable("_orderDetailFulfillmentTo");
            }

            return full.toString(OutputContextType.DOCUMENT);
        }
        return null;
    }
}
