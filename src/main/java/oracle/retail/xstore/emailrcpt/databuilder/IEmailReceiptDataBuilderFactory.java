package oracle.retail.xstore.emailrcpt.databuilder;

/**
 * Finds the e-mail receipt data builder of a name.
 */
public interface IEmailReceiptDataBuilderFactory {
    /**
     * Returns the builder of a name.
     * @param argName the name
     * @return the builder, or null
     */
    IEmailReceiptDataBuilder getEmailReceiptDataBuilder(String argName);
}
