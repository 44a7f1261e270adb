package dtv.pos.security.cert;

/**
 * Holds certificate settings: where the file is (path plus file name), its keystore alias, and the
 * values needed to open it. Every field starts null and nothing here checks them.
 */
public class XCertificate {

    /**
     * The certificate password and keystore key are kept as plain Strings.
     */
    private String _password;

    private String _keyStoreKey;

    private String _alias;

    private String _path;

    private String _fileName;

    /**
     * Getter for alias.
     * @return the alias name of the certificate
     */
    public String getAlias() {
        return _alias;
    }

    /**
     * Getter for fileName.
     * @return the name of the certificate file
     */
    public String getFileName() {
        return _fileName;
    }

    /**
     * Getter for keyStoreKey.
     * @return the key store key value
     */
    public String getKeyStoreKey() {
        return _keyStoreKey;
    }

    /**
     * Getter for password.
     * @return the password of the certificate
     */
    public String getPassword() {
        return _password;
    }

    /**
     * Getter for path.
     * @return the file path
     */
    public String getPath() {
        return _path;
    }

    /**
     * Setter for alias.
     * @param argAlias the alias that will be used
     */
    public void setAlias(String argAlias) {
        _alias = argAlias;
    }

    /**
     * Setter for fileName.
     * @param argFileName the certificate file name
     */
    public void setFileName(String argFileName) {
        _fileName = argFileName;
    }

    /**
     * Setter for keyStoreKey.
     * @param argKeyStoreKey the key store key used for the certificate
     */
    public void setKeyStoreKey(String argKeyStoreKey) {
        _keyStoreKey = argKeyStoreKey;
    }

    /**
     * Setter for password.
     * @param argPassword the password used to open the certificate
     */
    public void setPassword(String argPassword) {
        _password = argPassword;
    }

    /**
     * Setter for path.
     * @param argPath the file path
     */
    public void setPath(String argPath) {
        _path = argPath;
    }
}
