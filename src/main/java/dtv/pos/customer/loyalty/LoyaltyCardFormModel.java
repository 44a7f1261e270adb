package dtv.pos.customer.loyalty;

import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicEditModel;

/**
 * The form model for the scan loyalty card form.
 */
public class LoyaltyCardFormModel extends BasicEditModel {

    /** Loyalty number field. */
    public static final String LOYALTY_NUMBER_FIELD = "loyaltyNumber";

    private String loyaltyNumber_;

    /**
     * Creates an instance of LoyaltyCardFormModel. Initializes
     * the field state.
     */
    public LoyaltyCardFormModel() {
        // Builds an insert form titled with the registration text and no description.
        this(FF.getTranslatable("_loyaltyRegistrationTitle"), null, false);
    }

    /**
     * Creates an instance of LoyaltyCardFormModel. Initializes
     * the field state.
     *
     * @param argModelName The model name - required
     * @param argModelDescription The model description - optional
     * @param argIsUpdate Whether model is for update (true) or insert (false)
     */
    public LoyaltyCardFormModel(IFormattable argModelName, IFormattable argModelDescription, boolean argIsUpdate) {
        super(argModelName, argModelDescription);

        // The last argument is chosen by argIsUpdate: 2 for an update form, 0 for an insert form.
        addField(LOYALTY_NUMBER_FIELD, String.class, argIsUpdate ? 2 : 0);

        // Called after addField so the new field is included in the initial state.
        initializeFieldState();
    }

    /**
     * Returns the loyalty participant's card number
     *
     * @return The card number
     */
    public String getLoyaltyNumber() {
        return loyaltyNumber_;
    }

    /**
     * Sets the loyalty participant's card number
     *
     * @param argLoyaltyNumber The card number
     */
    public void setLoyaltyNumber(String argLoyaltyNumber) {
        loyaltyNumber_ = argLoyaltyNumber;
    }
}
