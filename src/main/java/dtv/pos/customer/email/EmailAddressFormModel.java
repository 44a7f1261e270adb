package dtv.pos.customer.email;

import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.validators.DefaultEditModelFieldValidatorFactory;
import dtv.pos.framework.form.validators.IEditModelFieldValidatorFactory;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The model for capturing customer email addresses.
 */
public class EmailAddressFormModel extends BasicEditModel {

    /**
     * The customer's email address.
     */
    public static final String EMAIL_ADDRESS_FIELD = "emailAddress";

    /**
     * A flag for indicating whether or not to save the updated email address to the customer.
     */
    private static final String SAVE_EMAIL_ADDRESS_FIELD = "saveEmailAddress";

    /**
     * The getters and setters read and write only these two members, not the form fields
     * registered in the constructor.
     */
    private String _emailAddress;
    private Boolean _saveAddress;

    @Inject
    @Named("emailAddressModelFieldValidatorFactory")
    private DefaultEditModelFieldValidatorFactory _fieldValidatorFactory;

    /**
     * Creates a new EmailAddressFormModel instance.
     */
    public EmailAddressFormModel() {
        this(FF.getTranslatable("_emailAddressTitle"), null);
    }

    /**
     * Creates a new EmailAddressFormModel instance with the given model name and description.
     *
     * @param argModelName the name of the model
     * @param argModelDescription the description for the model
     */
    public EmailAddressFormModel(IFormattable argModelName, IFormattable argModelDescription) {
        // Fields must be registered before a value can be set on them. The save flag field starts
        // as TRUE, and field state is initialized only after that default is in place.
        super(argModelName, argModelDescription);

        addField(EMAIL_ADDRESS_FIELD, String.class);
        addField(SAVE_EMAIL_ADDRESS_FIELD, Boolean.class);
        setValue(SAVE_EMAIL_ADDRESS_FIELD, Boolean.TRUE);
        initializeFieldState();
    }

    /**
     * Creates a new EmailAddressFormModel instance.
     *
     * @param argEmail customer's email address.
     */
    public EmailAddressFormModel(String argEmail) {
        this();
        // Assigned after the chained constructor has registered the fields, then field state is
        // initialized again. A null argument leaves the address null.
        _emailAddress = argEmail;
        setValue(EMAIL_ADDRESS_FIELD, argEmail);
        initializeFieldState();
    }

    /**
     * Get customer's email address.
     *
     * @return customer's email address
     */
    public String getEmailAddress() {
        return _emailAddress;
    }

    /**
     * Get flag to save the email address to the customer.
     *
     * @return save email address flag
     */
    public Boolean getSaveEmailAddress() {
        return _saveAddress;
    }

    /**
     * Sets customer's email address.
     *
     * @param argEmailAddress email address
     */
    public void setEmailAddress(String argEmailAddress) {
        _emailAddress = argEmailAddress;
    }

    /**
     * Set flag to save the email address to the customer.
     *
     * @param argSaveAddress save email address flag
     */
    public void setSaveEmailAddress(Boolean argSaveAddress) {
        _saveAddress = argSaveAddress;
    }

    /**
     * Field validation uses the factory injected under the name
     * emailAddressModelFieldValidatorFactory.
     */
    @Override
    protected IEditModelFieldValidatorFactory getValidatorFactory() {
        return _fieldValidatorFactory;
    }
}
