package dtv.pos.customer.email;

import dtv.data2.access.DataPropertyUtils;
import dtv.data2.access.IHasDataProperty;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Utility class with methods for dealing with email receipts, particularly as they relate to
 * properties added to the transaction.
 */
public class EmailRcptHelper {

    /** {@value}. */
    private static final String TRN_RECEIPT_DELIVERY_METHOD = "RECEIPT_DELIVERY_METHOD";
    /** {@value}. */
    private static final String TRN_RECEIPT_EMAIL_ADDRESS = "RECEIPT_EMAIL_ADDRESS";
    /** {@value}. */
    private static final String TRN_CUSTOMER_EMAIL_UPDATED = "CUSTOMER_EMAIL_UPDATED";

    /**
     * Sets the flag stored as a property on the transaction indicating whether the customer's
     * updated email address was persisted to their customer record.
     * 
     * @param argTrans the transaction to which the property should be added
     * @param argEmailUpdated whether the customer's email address was updated
     */
    public static void setCustomerEmailUpdated(IPosTransaction argTrans, boolean argEmailUpdated) {
        // The transaction must implement IHasDataProperty, or the cast throws ClassCastException.
        // The same holds for the other setters in this class.
        DataPropertyUtils.setPropertyValue((IHasDataProperty) argTrans, TRN_CUSTOMER_EMAIL_UPDATED, argEmailUpdated);
    }

    /**
     * Sets the delivery method(s) for the receipt(s) being printed. Note that this does NOT impact
     * the underlying behavior of whether any specific receipt is sent to be printed or emailed. It
     * merely provides a method for persisting what choices the customer made. If <code>null</code>
     * or empty, no delivery method is added to the property.
     * 
     * @param argTrans the transaction to which the property should be added
     * @param argMethods the zero or more delivery methods for the receipt(s)
     */
    public static void
            setReceiptDeliveryMethods(IPosTransaction argTrans, EmailRcptDeliveryType... argMethods) {

        StringBuilder sb = new StringBuilder();

        if (argMethods == null || argMethods.length == 0) {
            sb.append(EmailRcptDeliveryType.NONE);
        } else {
            // join the methods with "+"
            final int n = argMethods.length;
            // Methods are joined by their enum names, not their descriptions. PAPER and EMAIL give
            // "PAPER+EMAIL", and a single EMAIL gives "EMAIL". Duplicates are kept, so EMAIL,
            // EMAIL gives "EMAIL+EMAIL".
            for (int i = 0; i < n; i++) {
                sb.append(argMethods[i]);
                if (i < n - 1) {
                    sb.append("+");
                }
            }

            DataPropertyUtils.setPropertyValue((IHasDataProperty) argTrans, TRN_RECEIPT_DELIVERY_METHOD,
                                               sb.toString());
        }
    }

    /**
     * Sets the address to which the email was sent. Note that this does NOT impact the underlying
     * delivery of the email. It merely provides a method for persisting what information the
     * customer requested the email be sent to.
     * 
     * @param argTrans the transaction to which the property should be added
     * @param argAddress the email address to which the receipt was sent
     */
    public static void setReceiptEmailAddress(IPosTransaction argTrans, String argAddress) {
        // This only records the address. The recipient the mail worker actually uses comes from
        // the scoped RECEIPT_EMAIL_ADDRESS value.
        DataPropertyUtils.setPropertyValue((IHasDataProperty) argTrans, TRN_RECEIPT_EMAIL_ADDRESS, argAddress);
    }

    private EmailRcptHelper() {
        // utility class, do not instantiate
    }

}
