package dtv.pos.security.cert;

/**
 * Holds keystore settings. Path, name and password start null, and nothing here checks them.
 */
public class XKeyStore {

    private String _path;

    private String _name;

    private String _password;

    /**
     * Validation is on unless set otherwise. Because the field is a Boolean object,
     * setValidate(null) makes getValidate return null, and unboxing that throws.
     */
    private Boolean _validate = true;

    /**
     * Getter for name.
     * @return the keystore name
     */
    public String getName() {
        return _name;
    }

    /**
     * Getter for password.
     * @return the password used to open the keystore
     */
    public String getPassword() {
        return _password;
    }

    /**
     * Getter for path.
     * @return the path to the key store
     */
    public String getPath() {
        return _path;
    }

    /**
     * Getter for validate.
     * @return the validate flag
     */
    public Boolean getValidate() {
        return _validate;
    }

    /**
     * Setter for name.
     * @param argName the keystore name
     */
    public void setName(String argName) {
        _name = argName;
    }

    /**
     * Setter for password.
     * @param argPassword the password to open the keystore
     */
    public void setPassword(String argPassword) {
        _password = argPassword;
    }

    /**
     * Setter for path.
     * @param argPath the key store path
     */
    public void setPath(String argPath) {
        _path = argPath;
    }

    /**
     * Setter for validate.
     * @param argValidate the validate flag
     */
    public void setValidate(Boolean argValidate) {
        _validate = argValidate;
    }

}
