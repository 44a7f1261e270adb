package dtv.pos.employee;

import dtv.pos.framework.form.BasicEditModel;
import dtv.util.crypto.EncString;

/**
 * Model for new password entry. Contains information related to password.
 */
public class NewPasswordModel
        extends BasicEditModel {

    /**
     * Starts as a blank EncString rather than null, so both getters have a value before anything
     * is entered.
     */
    private EncString password_ = EncString.blank();

    private EncString passwordConfirmed_ = EncString.blank();

    /**
     * ctor
     */
    public NewPasswordModel() {
        super(FF.getTranslatable("_newPasswordTitle"), FF.getTranslatable("_newPasswordDescription"));
        // The fields are declared as String, so form binding goes through the String getters and
        // setters, which convert to and from EncString.
        addField("password", String.class);
        addField("passwordConfirmed", String.class);
        initializeFieldState();
    }

    /**
     * Gets the password based on what was first entered
     *
     * @return password
     */
    public String getPassword() {
        return EncString.getSensitiveData(password_);
    }

    /**
     * Returns the confirmation password
     *
     * @return confirmed password
     */
    public String getPasswordConfirmed() {
        return EncString.getSensitiveData(passwordConfirmed_);
    }

    public EncString getPasswordConfirmedObject() {
        return passwordConfirmed_;
    }

    public EncString getPasswordObject() {
        return password_;
    }
    /**
     * Set password.
     *
     * @param argPassword EncString
     */
    public void setPassword(EncString argPassword) {
        this.password_ = argPassword;
    }

    /**
     * Set password.  String will be converted to a EncString.
     *
     * @param password String
     */
    public void setPassword(String password) {
        // Wraps the plain text with EncString.valueOf, then stores it through the EncString
        // overload.
        setPassword(EncString.valueOf(password));
    }

    /**
     * Sets confirmed password.
     *
     * @param argPassword EncString
     */
    public void setPasswordConfirmed(EncString argPassword) {
        this.passwordConfirmed_ = argPassword;
    }

    /**
     * Set confirmed password.  String will be converted to a EncString.
     *
     * @param argPassword String
     */
    public void setPasswordConfirmed(String argPassword) {
        setPasswordConfirmed(EncString.valueOf(argPassword));
    }

}
