package oracle.retail.xstore.passwd;

/**
 * Hashes secrets (passwords, challenge answers) one way and checks an entered secret against a stored hash.
 */
public interface IPasswordHasherSet {
    /**
     * Hashes a secret with a new random salt.
     * @param argSecret the secret
     * @return the stored form of the hash
     */
    String hash(char[] argSecret);

    /**
     * Checks an entered secret against a stored hash.
     * @param argStoredHash the stored form made by {@link #hash(char[])} (may be null)
     * @param argSecret the entered secret (may be null)
     * @return true if both are given and the secret gives the stored hash
     */
    boolean verify(String argStoredHash, char[] argSecret);
}
