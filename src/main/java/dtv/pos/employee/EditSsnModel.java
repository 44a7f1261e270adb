package dtv.pos.employee;

import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.validators.DefaultEditModelFieldValidatorFactory;
import dtv.pos.framework.form.validators.IEditModelFieldValidatorFactory;
import dtv.util.crypto.EncString;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Handles data editing of a social security number.
 */
public class EditSsnModel extends BasicEditModel {

    /** Field name for social security number in the model. */
    public static final String SSN = "ssn";

    /** Field name for confirmed social security number in the model. */
    public static final String SSN_CONFIRMED = "ssnConfirmed";

    /**
     * Both values start blank, not null, so the object getters return a value before any setter is
     * called.
     */
    private EncString ssn_ = EncString.blank();
    private EncString ssnConfirmed_ = EncString.blank();

    /**
     * Injected by name. Until injection, getValidatorFactory returns null.
     */
    @Inject
    @Named("editSsnModelFieldValidatorFactory")
    private DefaultEditModelFieldValidatorFactory fieldValidatorFactory;

    /**
     * Creates an instance of this class.
     */
    public EditSsnModel() {
        super(FF.getTranslatable("_editSsnTitle"), FF.getTranslatable("_editSsnDescription"));
        // Fields are declared as String while the values are held as EncString. The String setters
        // wrap their input with EncString.valueOf.
        addField(SSN, String.class);
        addField(SSN_CONFIRMED, String.class);
        // Must run after both fields are added.
        initializeFieldState();
    }

    /** {@inheritDoc} */
    protected IEditModelFieldValidatorFactory getValidatorFactory() {
        return fieldValidatorFactory;
    }

    /**
     * Returns the social security number data.
     *
     * @return the social security number data
     */
    public String getSsn() {
        // Returns the plain value. Use getSsnObject to pass the number on without unwrapping it.
        return EncString.getSensitiveData(ssn_);
    }

    /**
     * Returns the confirmed social security number data.
     *
     * @return the confirmed social security number data
     */
    public String getSsnConfirmed() {
        return EncString.getSensitiveData(ssnConfirmed_);
    }

    /**
     * Returns the confirmed social security number data, as an {@link EncString}.
     *
     * @return the confirmed social security number data
     */
    public EncString getSsnConfirmedObject() {
        // Returns the stored instance itself, not a copy.
        return ssnConfirmed_;
    }

    /**
     * Returns the social security number data, as an {@link EncString}.
     *
     * @return the social security number data
     */
    public EncString getSsnObject() {
        return ssn_;
    }

    /**
     * Sets the social security number data.
     *
     * @param argSsn the ssn to set
     */
    public void setSsn(EncString argSsn) {
        ssn_ = argSsn;
    }

    /**
     * Sets the social security number data.
     *
     * @param argSsn the ssn to set
     */
    public void setSsn(String argSsn) {
        setSsn(EncString.valueOf(argSsn));
    }

    /**
     * Sets the confirmed social security number data.
     *
     * @param argSsn the confirmed ssn to set
     */
    public void setSsnConfirmed(EncString argSsn) {
        ssnConfirmed_ = argSsn;
    }

    /**
     * Sets the confirmed social security number data.
     *
     * @param argSsn the confirmed ssn to set
     */
    public void setSsnConfirmed(String argSsn) {
        setSsnConfirmed(EncString.valueOf(argSsn));
    }
}
