/*
 * Produces receipt document text for one order fee: the FeeType description, or the translated
 * unknown-fee text when the type code resolves to no FeeType.
 */
package dtv.pos.order;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.xom.impl.order.FeeType;

import java.util.Locale;

public class OrderFeeDocField extends AbstractDocBuilderField {

    public OrderFeeDocField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // Any source that is not an IOrderFee, including null, yields null content.
        if (argSource instanceof IOrderFee) {
            IOrderFee fee = (IOrderFee) argSource;
            FeeType feeType = FeeType.forName(fee.getTypeCode());
            String description = null;

            if (feeType == null) {
                // Uses the FormattableFactory singleton instead of an injected instance, and the
                // same translation key as the list-view cell handler.
                description = FormattableFactory.getInstance().getTranslatable("_orderUnknownFeeType")
                        .toString(OutputContextType.VIEW);
            } else {
                description = feeType.getDescription();
            }

            return description;
        }

        return null;
    }
}
