package oracle.retail.xstore.emailrcpt.properties;

/**
 * Names a property of a receipt part (e.g. the TRANSACTION or ITEM_LINE properties of a code).
 */
public interface IEmailReceiptProperty {
    /** @return the property code */
    String getPropertyCode();

    /** @return the property object */
    String getPropertyObject();
}
