package dtv.pos.order;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.xom.impl.order.PaymentType;

import java.util.Locale;

/**
 * {@link AbstractDocBuilderField DocBuilderField} which prints order payment description
 */
public class OrderPaymentDocField extends AbstractDocBuilderField {

    /**
     * Constructs an instance of this class.
     *
     * @param argContents The field value. Typically this is a substitution variable.
     * @param argStyle The style that should be applied to this field. May be <code>null</code>.
     * @param argLocation An (optional) location within the section to display this field.
     * @param argAlignment The alignment that should be applied to this element. Represents a justification on the
     *            paper. 'Left Align' means that the contents should be aligned with the left side of the receipt.
     * @param argPriority The ordering of this field when rendering multiple fields to a docline.
     * @param argFormatter The (optional) formatter to apply to the field's contents.
     */
    public OrderPaymentDocField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }
    

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        String description = null;
        if (argSource instanceof IOrderPayment) {
            IOrderPayment payment = (IOrderPayment) argSource;
            PaymentType paymentType = PaymentType.forName(payment.getTypeCode());
            // Unknown payment type codes print a translated fallback for document output instead
            // of the raw code.
            if (paymentType == null) {
                description = FormattableFactory.getInstance().getTranslatable("_orderUnknownPaymentType")
                        .toString(OutputContextType.DOCUMENT);
            } else {
                description = paymentType.getDescription();
            }
        }
        return description;
    }
}
