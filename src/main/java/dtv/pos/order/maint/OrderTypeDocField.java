package dtv.pos.order.maint;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.order.IOrderReceiptSource;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderType;

import java.util.Locale;

/**
 * Prints the description of the order type of an order or an order receipt source.
 */
@SuppressWarnings("serial")
public class OrderTypeDocField extends AbstractDocBuilderField {

    /**
     * Constructs an instance of {@code OrderTypeDocField} with the specified arguments.
     *
     * @param argContents a {@code String} representing the field's contents
     * @param argStyle a {@code String} representing the field's style
     * @param argLocation the {@code Integer} location of the field in the document
     * @param argAlignment the {@code DocBuilderAlignmentType} representing the field's
     *            alignment
     * @param argPriority an {@code int} specifying relative priority of a document
     *            element
     * @param argFormatter the {@code IOutputFormatter} storing the format of the field
     *            contents
     */
    public OrderTypeDocField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * Resolves the order type from a receipt source (through its order) or from an order directly.
     * Any other source, or a type that OrderType.forName does not resolve, yields null instead of
     * a description.
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {

        OrderType orderType = null;

        // The receipt-source check comes first, so an object implementing both interfaces is read
        // through getOrder().
        if (argSource instanceof IOrderReceiptSource) {
            IOrderReceiptSource orderReceipt = (IOrderReceiptSource) argSource;
            orderType = OrderType.forName(orderReceipt.getOrder().getOrderType());
        } else if (argSource instanceof IOrder) {
            IOrder order = ((IOrder) argSource);
            orderType = OrderType.forName(order.getOrderType());
        }

        return orderType != null ? orderType.getDescription() : null;
    }
}
