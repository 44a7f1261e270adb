package dtv.pos.customer.email;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;

/**
 * The ways in which a receipt can be delivered.
 */
public enum EmailRcptDeliveryType {

    /** Receipt is to be delivered as a printed receipt. */
    PAPER("_emailReceiptDeliveryPrint"),
    /** Receipt is to be delivered as an email. */
    EMAIL("_emailReceiptDeliveryEmail"),
    /** Receipt is not to be delivered. */
    NONE("_emailReceiptDeliveryNone");

    private final String _description;

    /**
     * Initializes a new instance of EmailRcptDeliveryType.
     * 
     * @param argDescription the translation key of the description
     */
    private EmailRcptDeliveryType(String argDescription) {
        // The description is translated once, when the enum class is initialized, using the log
        // output context. Later locale changes do not affect it.
        _description = FormattableFactory.getInstance().getSimpleFormattable(argDescription)
                .toString(OutputContextType.LOG);
    }

    public String getDescription() {
        return _description;
    }

}
