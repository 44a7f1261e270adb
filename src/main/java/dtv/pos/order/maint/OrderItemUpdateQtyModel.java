package dtv.pos.order.maint;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicEditModel;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.math.BigDecimal;

/**
 * Prompt model for entering a quantity for an update of one order line.
 */
@SuppressWarnings("nls")
public class OrderItemUpdateQtyModel extends BasicEditModel {

    private static final String MESSAGE_FIELD = "message";
    private static final String QUANTITY_FIELD = "quantity";

    private String _message;
    private BigDecimal _quantity;

    /**
     * Creates an OrderItemUpdateQtyModel to get a quantity for an order item update
     * 
     * @param msgKey
     *            The resource key for a ArgFormattables message
     * @param argOrderLine
     *            The order line that is being updated
     */
    public OrderItemUpdateQtyModel(String msgKey, IOrderLineDetail argOrderLine) {
        super(FF.getTranslatable("_enterquantity"), null);

        // The message resource must take three arguments in this order: item id, item description,
        // line quantity. The message is built once here, so later changes to the line do not
        // update it.
        _message = FF.getTranslatable(msgKey, new IFormattable[] { FF.getLiteral(argOrderLine.getItemId()),
                FF.getSimpleFormattable(argOrderLine.getParentOrderLine().getItem().getDescription()),
                FF.getLiteral(argOrderLine.getQuantity()) })
                .toString(OutputContextType.VIEW);

        addField(MESSAGE_FIELD, String.class, 10);
        // The field is registered as Integer, which the Integer setter converts; getQuantity still
        // returns a BigDecimal.
        addField(QUANTITY_FIELD, Integer.class);
        initializeFieldState();
    }

    /**
     * Returns the message
     * 
     * @return the message
     */
    public String getMessage() {
        return _message;
    }

    /**
     * Returns the quantity
     * 
     * @return the quantity
     */
    public BigDecimal getQuantity() {
        // This stays null until one of the setters has run.
        return _quantity;
    }

    /**
     * Sets the quantity
     * 
     * @param argQuantity
     *            The quantity to set
     */
    public void setQuantity(Integer argQuantity) {
        // For example, 3 becomes a BigDecimal of 3 with scale 0.
        _quantity = new BigDecimal(argQuantity.intValue());
    }

    /**
     * Sets the quantity
     * 
     * @param argQuantity
     *            The quantity to set
     */
    public void setQuantity(BigDecimal argQuantity) {
        _quantity = argQuantity;
    }

}
