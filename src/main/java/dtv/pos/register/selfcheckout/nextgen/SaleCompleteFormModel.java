package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.framework.form.BasicEditModel;

/**
 * Specialization of BasicEditModel for the SelfCheckoutSaleComplete form, includes
 * model fields used for print gift receipt option.
 * @see dtv.pos.framework.form.BasicEditModel
 */
public class SaleCompleteFormModel extends BasicEditModel {
    /**
     * Model field name for print gift receipt prompt.
     */
    public static final String PRINT_GIFT_RECEIPT = "printGiftReceipt";
    /**
     * Starts as FALSE, so the getter returns false until the user answers the prompt.
     */
    private Boolean printGiftReceipt_ = Boolean.FALSE;

    /**
     * Creates a new instance of SaleCompleteFormModel.
     */
    public SaleCompleteFormModel() {
        // The registered field name matches the property name behind getPrintGiftReceipt and
        // setPrintGiftReceipt.
        addField(PRINT_GIFT_RECEIPT, Boolean.class);
    }

    /**
     * Retrieves the Boolean model field that holds the user's
     * response to the print gift receipt prompt.
     * @return Current value of the print gift receipt field.
     */
    public Boolean getPrintGiftReceipt() {
        return printGiftReceipt_;
    }

    /**
     * Sets the Boolean model field that will hold the user's
     * response to the print gift receipt prompt.
     * @param argPrintGiftReceipt Boolean value.
     */
    public void setPrintGiftReceipt(Boolean argPrintGiftReceipt) {
        // Null is stored as given; the FALSE default applies only while the setter has never been
        // called.
        printGiftReceipt_ = argPrintGiftReceipt;
    }

}
