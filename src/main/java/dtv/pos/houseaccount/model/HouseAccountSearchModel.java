package dtv.pos.houseaccount.model;

import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicEditModel;

/**
 * Search criteria for a house account. Both values are null until set.
 */
public class HouseAccountSearchModel extends BasicEditModel {
    public static final String ACCOUNT_NAME_FIELD = "accountName";
    public static final String PHONE_NUMBER_FIELD = "phoneNumber";

    private String accountName_;
    private String phoneNumber_;

    public HouseAccountSearchModel() {
        this(FF.getTranslatable("_houseAccountSearchTitle"),
             FF.getTranslatable("_houseAccountSearchDescription"));
    }

    /**
     * Constructs a new editable object {@code HouseAccountSearchModel} using the passed arguments to name the model and
     * describe the model.
     * 
     * @param argModelName
     *            The logical name for this model.
     * @param argModelDescription
     *            The description for this model.
     */
    public HouseAccountSearchModel(IFormattable argModelName, IFormattable argModelDescription) {
        super(argModelName, argModelDescription);
        addField(ACCOUNT_NAME_FIELD, String.class);
        addField(PHONE_NUMBER_FIELD, String.class);
        // Runs after both fields are registered so that each field gets its initial state.
        initializeFieldState();
    }

    public String getAccountName() {
        return accountName_;
    }

    public String getPhoneNumber() {
        return phoneNumber_;
    }

    public void setAccountName(String argName) {
        accountName_ = argName;
    }

    public void setPhoneNumber(String argNumber) {
        phoneNumber_ = argNumber;
    }

}
