package dtv.util.security;

/**
 * Gives the credentials (user name and password) the program signs on to a service with.
 */
public interface ICredentialProvider {
    /**
     * @param argServiceId the service (e.g. "SMTP")
     * @return its credentials
     */
    ServiceCredentials getCredentials(String argServiceId);

    /**
     * A user name and password for a service; either may be encrypted (see
     * dtv.util.crypto.IDtvDecrypter#decryptIfEncrypted).
     */
    class ServiceCredentials {
        private final String userName_;
        private final String password_;

        /**
         * @param argUserName the user name
         * @param argPassword the password
         */
        public ServiceCredentials(String argUserName, String argPassword) {
            userName_ = argUserName;
            password_ = argPassword;
        }

        /** @return the user name */
        public String getUserName() {
            return userName_;
        }

        /** @return the password */
        public String getPassword() {
            return password_;
        }
    }
}
