package dtv.pos.order;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.Locale;

/**
 * {@link AbstractDocBuilderField DocBuilderField} which prints order line item status
 */
public class OrderLineStatusDocField extends AbstractDocBuilderField {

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
    public OrderLineStatusDocField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }
    

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        String orderLineStatus = null;
        if (argSource instanceof IOrderLineDetail) {
            IOrderLineDetail orderLine = (IOrderLineDetail) argSource;
            // NEW, POLLED and ACCEPTED all print the same ordered text.
            if (isTranslationItemOrdered(orderLine.getStatusCode())) {
                // Each status maps to a translation key rendered for document output. Adding a
                // status needs both a branch here and a matching translation.
                orderLineStatus = FormattableFactory.getInstance().getTranslatable("_orderItemOrdered")
                        .toString(OutputContextType.DOCUMENT);
            } else if ("CANCELLED".equals(orderLine.getStatusCode())) {
                orderLineStatus = FormattableFactory.getInstance().getTranslatable("_orderItemCancelled")
                        .toString(OutputContextType.DOCUMENT);
            } else if ("RESERVED".equals(orderLine.getStatusCode())) {
                orderLineStatus = FormattableFactory.getInstance().getTranslatable("_orderItemReserved")
                        .toString(OutputContextType.DOCUMENT);
            } else if ("IN_TRANSIT".equals(orderLine.getStatusCode())) {
                orderLineStatus = FormattableFactory.getInstance().getTranslatable("_orderItemInTransit")
                        .toString(OutputContextType.DOCUMENT);
            } else if ("RECEIVED".equals(orderLine.getStatusCode())) {
                orderLineStatus = FormattableFactory.getInstance().getTranslatable("_orderItemReceived")
                        .toString(OutputContextType.DOCUMENT);
            } else if ("FULFILLED".equals(orderLine.getStatusCode())) {
                orderLineStatus = FormattableFactory.getInstance().getTranslatable("_orderItemFulfilled")
                        .toString(OutputContextType.DOCUMENT);
            } else if ("UNFULFILLABLE".equals(orderLine.getStatusCode())) {
                orderLineStatus = FormattableFactory.getInstance().getTranslatable("_orderItemUnfulfillable")
                        .toString(OutputContextType.DOCUMENT);
            }
        }

        return orderLineStatus;
    }
    
    /**
     * Method to group order statuses that map to a translation item "Ordered"
     *
     * @param argItemStatus order line item status
     * @return boolean
     */
    private boolean isTranslationItemOrdered(String argItemStatus) {
        return "NEW".equals(argItemStatus)
                || "POLLED".equals(argItemStatus)
                || "ACCEPTED".equals(argItemStatus);
    }
}
