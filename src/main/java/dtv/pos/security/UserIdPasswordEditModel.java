package dtv.pos.security;

import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicEditModel;
import dtv.util.crypto.EncString;

/**
 * An <code>IEditModel</code> implementation used in <code>PromptIdPasswordFormOp</code>
 * and other security operations.
 * 
 */
public class UserIdPasswordEditModel
    extends BasicEditModel {

    /**
     * These keys are passed to addField here and to setValue by callers, and each matches a getter
     * and setter pair in this class.
     */
    public static final String PROMPT_FIELD = "promptMessage";

    public static final String ID_FIELD = "employeeId";

    public static final String PASSWORD_FIELD = "password";

    public static final String ICON_FIELD = "icon";

    public static final String DESCRIPTION = "privilegeDescription";



    private String _employeeId;

    private String _icon;

    private EncString _password;

    private IFormattable _promptMessage;

    private IFormattable _description;

    /**
     * The title starts as the same translatable given to the base constructor. setModelTitle
     * replaces only this field, and getModelTitle returns it.
     */
    private IFormattable _title =
        UserIdPasswordEditModel.FF.getTranslatable("_uidPwdModelTitle");
    
    /**
     * Creates a new instance of <code>UserIdPasswordEditModel</code> with default title and
     * instructions.
     */
    public UserIdPasswordEditModel() {
        super(FF.getTranslatable("_uidPwdModelTitle"),
              FF.getTranslatable("_uidPwdModelInstructions"));
        
        addField(PROMPT_FIELD, IFormattable.class);
        addField(ID_FIELD, String.class);
        // The password field is registered as a String, but the String setter wraps the value into
        // an EncString at once.
        addField(PASSWORD_FIELD, String.class);
        addField(ICON_FIELD, String.class);
        addField(DESCRIPTION, IFormattable.class);

        // Initialize field state
        initializeFieldState();
    }

    /**
     * Get the employeeId for the model, can be null if it has not been entered yet
     * @return employeeId or null
     */
    public String getEmployeeId() {
        return _employeeId;
    }

    public String getIcon() {
        return _icon;
    }

    /** {@inheritDoc} */
    public IFormattable getModelDescription() {
        // The model description is the privilege description, so it is null until
        // setPrivilegeDescription is called.
        return getPrivilegeDescription();
    }

    /** {@inheritDoc} */
    public IFormattable getModelTitle() {
        return _title;
    }

    public String getPassword() {
        // Returns plain text. getPasswordEnc passes the value on without unwrapping it.
        return EncString.getSensitiveData(_password);
    }

    public EncString getPasswordEnc() {
        return _password;
    }

    public IFormattable getPrivilegeDescription() {
        return _description;
    }

    /**
     * Get the prompt message (if one has been set)
     * @return the prompt message, or <code>null</code> if one has not been set
     */
    public IFormattable getPromptMessage() {
        return _promptMessage;
    }

    /**
     * Set the employeeId used by security
     * @param employeeId the employee id
     */
    public void setEmployeeId(String employeeId) {
        _employeeId = employeeId;
    }

    public void setIcon(String argValue) {
        _icon = argValue;
    }

    public void setModelTitle(IFormattable argTitle) {
        _title = argTitle;
    }

    public void setPassword(EncString argValue) {
        _password = argValue;
    }

    /**
     * Password is immediately converted to EncString and should not be held in memory by this object 
     * @param password the plain password
     */
    public void setPassword(String password) {
        // Only the EncString is kept in the field, never the plain text.
        setPassword(EncString.valueOf(password)); 
    }
    
    public void setPrivilegeDescription(IFormattable argDescription) {
        _description = argDescription;
    }

    /**
     * Set the message to be displayed on the prompt.
     * @param promptMessage the prompt message
     */
    public void setPromptMessage(IFormattable promptMessage) {
        _promptMessage = promptMessage;
    }

}
